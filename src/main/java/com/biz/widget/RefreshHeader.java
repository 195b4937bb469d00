/*
 * Implements SmartRefreshLayout's header interface with a view built in code. The layout calls
 * onPullingDown and onReleasing as the header moves, onStartAnimator when refreshing starts and
 * onFinish when it ends. Each call updates the spinner and text and passes the event on to the
 * optional HomeRefreshListener. mShown tracks whether the header is in sight, so onShow and onHide
 * fire only when that changes.
 */
package com.biz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.biz.ui.R;
import com.biz.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The pull-to-refresh header of the shared list: a spinner and a line that says what releasing
 * does. A listener (the home page uses one to fade its toolbar) hears the pull and the refresh.
 */
public class RefreshHeader extends LinearLayout implements com.scwang.smartrefresh.layout.api.RefreshHeader {

    public interface HomeRefreshListener {
        void onFinish();

        void onHide();

        void onShow();

        void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

        void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
    }

    private final ProgressBar mProgress;
    private final TextView mTitle;
    private HomeRefreshListener mListener;
    /**
     * Whether the last offset was above zero; it starts false, so the first pull past zero calls
     * onShow.
     */
    private boolean mShown;

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = Utils.dip2px(context, 12);
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(Utils.dip2px(context, 20), Utils.dip2px(context, 20)));
        mTitle = new TextView(context);
        mTitle.setTextColor(0xff999999);
        mTitle.setTextSize(13);
        mTitle.setPadding(Utils.dip2px(context, 8), 0, 0, 0);
        mTitle.setText(R.string.text_refresh_pull);
        addView(mTitle);
    }

    public void setListener(HomeRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        show(offset);
        // A percent of 1 or more means the pull has reached the header height, and the text
        // changes to the release prompt.
        mTitle.setText(percent >= 1f ? R.string.text_refresh_release : R.string.text_refresh_pull);
        if (mListener != null) {
            mListener.onPullingDown(percent, offset, headerHeight, extendHeight);
        }
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        show(offset);
        if (mListener != null) {
            mListener.onReleasing(percent, offset, headerHeight, extendHeight);
        }
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        mProgress.setVisibility(VISIBLE);
        mTitle.setText(R.string.text_refresh_loading);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitle.setText(R.string.text_refresh_finish);
        if (mListener != null) {
            mListener.onFinish();
        }
        // The layout waits this many milliseconds, with the finished text showing, before it
        // closes the header.
        return 300;
    }

    /** Tells the listener when the header comes into sight and when it is gone again. */
    private void show(int offset) {
        boolean shown = offset > 0;
        if (shown == mShown) {
            return;
        }
        mShown = shown;
        // Once the header is out of sight, the text goes back to the pull prompt, ready for the
        // next pull.
        if (!shown) {
            mTitle.setText(R.string.text_refresh_pull);
        }
        if (mListener != null) {
            if (shown) {
                mListener.onShow();
            } else {
                mListener.onHide();
            }
        }
    }
}
