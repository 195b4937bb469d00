/*
 * Small static helpers for building drawables and colour lists in code. Each call returns a new
 * object, except getDefaultBackground, which returns a resource id taken from the given context's
 * theme. Colour lists are resolved through the application context.
 */
package com.biz.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.biz.application.BaseApplication;

/**
 * Drawables and colour lists built in code.
 */
public class DrawableHelper {

    /**
     * Read once when the class loads, since the SDK level does not change while the app runs.
     */
    public static final boolean LOLLIPOP_GE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Text colour that turns to selectedColorRes while the view is selected (or pressed).
     */
    public static ColorStateList newColorStateList(int normalColorRes, int selectedColorRes) {
        // The application context is used, so colours are resolved against the app's resources and
        // not an activity theme.
        Context context = BaseApplication.getAppContext();
        int normal = ContextCompat.getColor(context, normalColorRes);
        int selected = ContextCompat.getColor(context, selectedColorRes);
        // Android picks the first state set that matches, so the empty set must come last as the
        // fallback. A view that is either selected or pressed gets the selected colour.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selected, selected, normal});
    }

    /**
     * The drawable with its bounds set to its intrinsic size, ready for setCompoundDrawables.
     */
    public static Drawable getDrawableWithBounds(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // Without bounds a drawable passed to setCompoundDrawables draws nothing. A null
            // drawable is returned as it is.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * A rectangle filled with fillColor (0 for none) and outlined strokeWidth px in strokeColor.
     */
    public static Drawable createShapeWithStrokeDrawable(int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        // A strokeWidth of 0 draws no outline.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * The theme's selectableItemBackground resource, the usual touch feedback for a button.
     */
    public static int getDefaultBackground(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true the attribute is followed to its final value; resourceId stays 0
        // if that value is not a resource.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }
}
