/*
 * A ViewFlipper whose children are one TextView per line, rebuilt by startWithList; the flipper's
 * own timer swaps them every INTERVAL ms using two slide animations set once in the constructor.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One line at a time from a list, each sliding up to the next every few seconds.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Offsets are fractions of the view's own height: the new line comes up from one height
        // below while the old one leaves one height upward, both over ANIM_DURATION, well inside
        // the 3000 ms interval.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /** Replaces the lines; more than one line starts them turning. */
    public void startWithList(List<String> lines) {
        // Stopping and clearing first lets the list be replaced any number of times without lines
        // piling up.
        stopFlipping();
        removeAllViews();
        for (String line : lines) {
            TextView text = new TextView(getContext());
            text.setText(line);
            text.setSingleLine();
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(Color.parseColor("#666666"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            text.setPadding(padding, 0, padding, 0);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one line or none, nothing turns.
        if (lines.size() > 1) {
            startFlipping();
        }
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
