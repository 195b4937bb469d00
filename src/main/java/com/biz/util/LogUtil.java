/*
 * Writes debug messages to logcat under the tag "LogUtil".
 */
package com.biz.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void print(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.d.
        Log.d(TAG, String.valueOf(msg));
    }
}
