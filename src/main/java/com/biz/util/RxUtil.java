/*
 * Turns view clicks and text edits into RxJava 1 Observables, using RxBinding, and subscribes work
 * on a new thread.
 */
package com.biz.util;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Rx helpers for views and background work.
 */
public class RxUtil {

    private static final long QUICK_CLICK_MS = 500;

    /**
     * Every click on the view, emitting the view.
     */
    public static Observable<View> click(View view) {
        // RxBinding emits a placeholder for each click; mapping to the view lets merged streams
        // tell the clicked view apart.
        return RxView.clicks(view).map(v -> view);
    }

    /**
     * Clicks on any of the views, emitting the clicked view; repeats within 500 ms of the last
     * accepted click are dropped. Null views (ids a row's layout lacks) are passed over.
     */
    public static Observable<View> clickQuick(View... views) {
        // With no views at all, or only null ones, merge receives an empty list and the result
        // never emits.
        List<Observable<View>> clicks = new ArrayList<>();
        for (View view : views) {
            if (view != null) {
                clicks.add(click(view));
            }
        }
        // throttleFirst passes the first click and ignores the rest for 500 ms, timed on the
        // main-thread scheduler. The window is shared by all merged views, so a tap on a second
        // view within it is dropped too.
        return Observable.merge(clicks).throttleFirst(QUICK_CLICK_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * The current text, then every change, as strings.
     */
    public static Observable<String> textChanges(TextView textView) {
        return RxTextView.textChanges(textView).map(CharSequence::toString);
    }

    /**
     * Subscribes on a new thread; the callbacks run there too. Errors are dropped.
     */
    public static <T> Subscription newThreadSubscribe(Observable<T> observable, Action1<? super T> onNext) {
        // In RxJava 1, subscribing without an error action turns an error into
        // OnErrorNotImplementedException; the empty lambda swallows it instead.
        return newThreadSubscribe(observable, onNext, throwable -> {
        });
    }

    public static <T> Subscription newThreadSubscribe(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        // There is no observeOn, so onNext and onError run on the worker thread and must not touch
        // views directly.
        return observable.subscribeOn(Schedulers.newThread()).subscribe(onNext, onError);
    }
}
