/*
 * Gives the app's activities a toolbar reference, a full-screen progress overlay and toast error
 * messages. onContentChanged refreshes the toolbar and forgets the overlay whenever the content is
 * replaced. setProgressVisible builds the overlay on its first show and then only toggles it, and
 * error always hides it before showing a message.
 */
package com.biz.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.biz.ui.R;
import com.biz.util.ToastUtils;

/**
 * Base of the app's activities: its toolbar, a progress overlay and error messages.
 */
public class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolbar;
    private View mProgressView;

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Null when the new layout has no view with the id toolbar.
        mToolbar = findViewById(R.id.toolbar);
        // Setting new content empties the content frame, so the old overlay is no longer attached,
        // and clearing the reference makes the next show build a fresh one.
        mProgressView = null;
    }

    /**
     * A spinner over the content that also swallows touches while shown.
     */
    public void setProgressVisible(boolean visible) {
        if (mProgressView == null) {
            // Hiding before any overlay exists needs nothing built.
            if (!visible) {
                return;
            }
            FrameLayout layout = new FrameLayout(this);
            layout.setClickable(true);
            ProgressBar progressBar = new ProgressBar(this);
            // The spinner sits centred in the layer, and the layer is then added last to the
            // content frame at full size, so it draws above every view already there.
            layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) findViewById(android.R.id.content)).addView(layout,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mProgressView = layout;
        }
        mProgressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void error(String error) {
        // The overlay is hidden even when the message is null or empty, so a failed request always
        // ends the spinner.
        setProgressVisible(false);
        if (error != null && error.length() > 0) {
            ToastUtils.showLong(this, error);
        }
    }
}
