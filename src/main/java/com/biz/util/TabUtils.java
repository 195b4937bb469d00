/*
 * Adjusts the layout of the tab views inside a TabLayout.
 */
package com.biz.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout tweaks.
 */
public class TabUtils {

    /**
     * Narrows each tab, and so its indicator, by marginDp on both sides. Call it after the tabs
     * exist (the callers post it).
     */
    public static void setIndicator(TabLayout tabLayout, int marginDp) {
        // The first child of a TabLayout is expected to be the strip that holds the tab views;
        // without it, nothing is changed.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // Utils.dip2px rounds to the nearest pixel; for example, 10 dp at density 3 gives 30 px.
        int margin = Utils.dip2px(tabLayout.getContext(), marginDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Clearing the side padding keeps the margins as the only horizontal inset.
            tab.setPadding(0, tab.getPaddingTop(), 0, tab.getPaddingBottom());
            // Width 0 with weight 1 gives every tab an equal share of the strip, which replaces
            // the original layout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = margin;
            params.rightMargin = margin;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
