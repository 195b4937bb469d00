/*
 * Drives the countdown with an Rx interval that ticks on a timer thread and is moved to the main
 * thread before it touches the TextView. start() draws the first tick at once and then one tick
 * per interval. cancel() unsubscribes and may be called at any time, also when nothing runs.
 * onTick and onFinish are protected, so a subclass can change how the button looks.
 */
package com.biz.widget;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The resend countdown of an SMS-code button: once started, the button is disabled and shows the
 * seconds left (countText, e.g. "%1$s秒后重发") at each tick, then is enabled again with its
 * normal text. It stops when the activity finishes.
 */
public class CodeCountDownTimer {
    private final Activity mActivity;
    private final TextView mView;
    private final int mNormalText;
    private final int mCountText;
    private final long mMillisInFuture;
    private final long mInterval;
    private Subscription mSubscription;

    public CodeCountDownTimer(Activity activity, TextView view, @StringRes int normalText, @StringRes int countText,
                              long millisInFuture, long countDownInterval) {
        mActivity = activity;
        mView = view;
        mNormalText = normalText;
        mCountText = countText;
        mMillisInFuture = millisInFuture;
        mInterval = countDownInterval;
    }

    /** Starts again from the full time. */
    public void start() {
        // Drops any running subscription first, so pressing again restarts from the full time
        // instead of running two counts into the same view.
        cancel();
        // Interval emits its first value only after one interval, so the full time is shown here
        // right away.
        onTick(mMillisInFuture);
        mSubscription = Observable.interval(mInterval, TimeUnit.MILLISECONDS)
                .take((int) (mMillisInFuture / mInterval))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    // Emission i is the (i+1)-th tick: with 60000 ms in 1000 ms steps, i = 0
                    // leaves 59000 and i = 59 leaves 0, which ends the count.
                    long left = mMillisInFuture - (i + 1) * mInterval;
                    // A finishing activity stops the count without enabling the view again.
                    if (mActivity.isFinishing()) {
                        cancel();
                    } else if (left > 0) {
                        onTick(left);
                    } else {
                        onFinish();
                    }
                });
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    protected void onTick(long millisLeft) {
        mView.setEnabled(false);
        // Rounds the seconds up, so the label never shows 0 while time is left: 59500 ms gives
        // (59500 + 999) / 1000 = 60.
        mView.setText(mActivity.getString(mCountText, String.valueOf((millisLeft + 999) / 1000)));
    }

    protected void onFinish() {
        mView.setEnabled(true);
        mView.setText(mNormalText);
    }
}
