/*
 * A ViewFlipper with one row per GroupRunningEntity. setData rebuilds the rows, each a round
 * Glide-loaded avatar and a single message line, and starts the flipper's timer only when there is
 * more than one row. The flipper swaps rows every INTERVAL ms with a slide-up pair of animations
 * set once in the constructor.
 */
package com.biz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.biz.model.entity.GroupRunningEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * The ticker of running groups: one "who just joined" line with the user's round avatar at a
 * time, sliding up to the next each second. Detaching it stops the ticker.
 */
public class SmoothScrollLayout extends ViewFlipper {
    private static final int INTERVAL = 1000;

    public SmoothScrollLayout(Context context) {
        this(context, null);
    }

    public SmoothScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void setData(List<GroupRunningEntity> list) {
        // Stopping and clearing first lets new data replace the rows without duplicates and
        // without flipping through a half-built list.
        stopFlipping();
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (GroupRunningEntity entity : list) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            ImageView avatar = new ImageView(getContext());
            row.addView(avatar, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
            // Glide loads the avatar into the row asynchronously, and circleCropTransform crops it
            // to a circle.
            Glide.with(getContext()).load(entity.getPortraitUrl()).apply(RequestOptions.circleCropTransform()).into(avatar);
            TextView text = new TextView(getContext());
            text.setText(entity.getMessage());
            text.setSingleLine();
            text.setTextColor(Color.parseColor("#666666"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            text.setPadding((int) (6 * density), 0, 0, 0);
            row.addView(text);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the flipper's timer when the view leaves the window.
        stopFlipping();
    }

    private static TranslateAnimation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, fromY,
                TranslateAnimation.RELATIVE_TO_SELF, toY);
        // Half the interval, 500 ms, so each slide ends before the next flip starts.
        animation.setDuration(INTERVAL / 2);
        return animation;
    }
}
