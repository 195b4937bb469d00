/*
 * Small helpers that animate views or change their size in code.
 */
package com.biz.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View tweaks done in code.
 */
public class UiUtils {

    /**
     * Turns a drop-down arrow: open (false) points it up, close (true) points it back down.
     */
    public static void rotateArrow(View arrow, boolean close) {
        // The rotation is absolute (0 or 180 degrees), so repeating a call in the same state does
        // not spin the arrow further. The animation lasts 200 ms.
        arrow.animate().rotation(close ? 0f : 180f).setDuration(200).start();
    }

    public static int dipConvertPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent has no layout params; this creates params with
        // MATCH_PARENT width and the requested height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
