/*
 * Runs one Rx subscription per view. start() always stops the previous one, shows the full time at
 * once, then an interval ticks once a second for exactly the whole seconds there are. Each tick
 * rechecks the view's tag, redraws the remaining time and, on reaching zero, stops and runs onEnd
 * on the main thread. Detaching the view also stops it, so a row scrolled off screen holds no
 * timer.
 */
package com.biz.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Counts down from start to end (ms on one clock) once a second, showing what is left, and runs
 * onEnd when nothing is left, at once if less than a second is. A row reused for another order
 * (its tag no longer the given tag) stops counting.
 */
public class CountDownView extends AppCompatTextView {
    /** 12分05秒 */
    public static final int HAS_UNIT = 0;
    /** 12:05 */
    public static final int NO_UNIT = 1;

    private Subscription mSubscription;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shown as "剩余12分05秒". */
    public void start(long startTime, long endTime, Action0 onEnd, String tag) {
        start(startTime, endTime, onEnd, tag, HAS_UNIT, "剩余", "秒");
    }

    /**
     * prefix and suffix (either may be null) go around the time; with HAS_UNIT the suffix is the
     * seconds' unit.
     */
    public void start(long startTime, long endTime, Action0 onEnd, String tag, int unit, String prefix, String suffix) {
        stop();
        // Whole seconds, rounded down, and a negative span counts as 0: 1999 ms gives 1, while 999
        // ms gives 0 and ends at once.
        long total = Math.max(0, endTime - startTime) / 1000;
        show(total, unit, prefix, suffix);
        if (total <= 0) {
            if (onEnd != null) {
                onEnd.call();
            }
            return;
        }
        // take(total) ends the stream after the last second; onBackpressureLatest drops stale
        // ticks if the main thread falls behind and keeps only the newest.
        mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take((int) total)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Only a non-null tag on both sides that differs stops the count; a null tag
                    // on either side never does.
                    if (tag != null && getTag() != null && !tag.equals(getTag())) {
                        stop();
                        return;
                    }
                    // Tick n arrives n+1 seconds in: with total 3, ticks 0, 1 and 2 show 2, 1 and
                    // 0, and the last one runs onEnd.
                    long left = total - tick - 1;
                    show(left, unit, prefix, suffix);
                    if (left <= 0) {
                        stop();
                        if (onEnd != null) {
                            onEnd.call();
                        }
                    }
                });
    }

    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public boolean isRun() {
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    private void show(long seconds, int unit, String prefix, String suffix) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time;
        if (unit == HAS_UNIT) {
            // 725 s gives 0 h, 12 min and 5 s, so "12分05", and the default suffix adds "秒"; 3725 s
            // gives "1时02分05". Hours appear only when non-zero and are not padded.
            time = (hours > 0 ? hours + "时" : "") + String.format(Locale.CHINA, "%02d分%02d", minutes, secs);
        } else {
            time = (hours > 0 ? hours + ":" : "") + String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
        }
        setText((prefix == null ? "" : prefix) + time + (suffix == null ? "" : suffix));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
