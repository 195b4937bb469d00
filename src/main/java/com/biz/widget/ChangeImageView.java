/*
 * Draws the marker's state as a fresh oval drawable on every toggle call and mirrors it in the
 * view's selected state; the view starts in the off state.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A tab's marker that shows whether its tab is chosen: a filled green dot when on, a grey ring
 * when off.
 */
public class ChangeImageView extends AppCompatImageView {
    private static final int COLOR_ON = 0xFF009285;
    private static final int COLOR_OFF = 0xFF999999;

    public ChangeImageView(Context context) {
        this(context, null);
    }

    public ChangeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        toggle(false);
    }

    public void toggle(boolean on) {
        setSelected(on);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        if (on) {
            dot.setColor(COLOR_ON);
        } else {
            // Off draws only an outline 1.5 dp wide, truncated to whole pixels: density 1.5 gives
            // 2.25, so a 2 px ring.
            dot.setStroke((int) (1.5f * getResources().getDisplayMetrics().density), COLOR_OFF);
        }
        setImageDrawable(dot);
    }
}
