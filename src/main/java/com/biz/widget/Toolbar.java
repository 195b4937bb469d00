/*
 * Adds at most one right-hand TextView to the support Toolbar; it is created by the first
 * addRightMenu call and reused after that.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's toolbar: the support Toolbar plus an optional text menu at its right end.
 */
public class Toolbar extends android.support.v7.widget.Toolbar {
    private TextView mRightMenu;

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addRightMenu(CharSequence text) {
        // Later calls only change the text, so the menu is never added twice.
        if (mRightMenu == null) {
            mRightMenu = new TextView(getContext());
            mRightMenu.setTextColor(Color.parseColor("#333333"));
            mRightMenu.setPadding(0, 0, (int) (12 * getResources().getDisplayMetrics().density), 0);
            // Toolbar.LayoutParams with END gravity pins the view to the right end, centred
            // vertically.
            addView(mRightMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        mRightMenu.setText(text);
    }

    /**
     * Null until addRightMenu has been called.
     */
    public TextView getRightMenu() {
        return mRightMenu;
    }
}
