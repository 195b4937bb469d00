/*
 * A TextView that styles itself in code and draws a GradientDrawable background whose colour can
 * be changed later.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A small round count badge (for example the cart's item count) in white on a coloured pill.
 */
public class BadgeView extends AppCompatTextView {
    /**
     * A single drawable instance, so changing its colour restyles the badge in place.
     */
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // TextView.setTextSize reads the plain number as sp.
        setTextSize(10);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // A 16 dp minimum width keeps a one-digit count roughly circular.
        setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
        // Any corner radius of at least half the height gives fully round ends; 100 dp covers any
        // badge height.
        mBackground.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        mBackground.setColor(Color.RED);
        setBackground(mBackground);
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
