/*
 * All the public overloads funnel into show(), which drops null contexts and empty text and picks
 * the thread to display on.
 */
package com.biz.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts that tolerate a null context or empty text (a screen already gone shows nothing). A call
 * from a background thread is posted to the main thread.
 */
public class ToastUtils {

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        // The null check comes before getString, which would otherwise throw on a null context.
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_LONG);
        }
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    private static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Uses the application context so a toast still queued after an activity closes does not
        // hold that activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Toasts must be created on a thread with a Looper, so calls from other threads are posted
        // to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, duration).show());
        }
    }
}
