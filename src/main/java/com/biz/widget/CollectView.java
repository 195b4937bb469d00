/*
 * Builds the popup's content as a single TextView styled from the ICollectView constants and sized
 * to its text, with no background and not touchable, so taps go through to what lies under it.
 */
package com.biz.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The popup of a short text (such as "收藏成功") shown over the favourite button, in the
 * ICollectView defaults.
 */
public class CollectView extends PopupWindow implements ICollectView {

    public CollectView(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(TEXT);
        text.setTextSize(TEXT_SIZE);
        text.setTextColor(TEXT_COLOR);
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setTouchable(false);
    }
}
