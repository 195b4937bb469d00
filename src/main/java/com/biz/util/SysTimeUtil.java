/*
 * Returns System.currentTimeMillis, so changing the device clock moves it.
 */
package com.biz.util;

import android.content.Context;

/**
 * The clock that count-downs measure against, in epoch milliseconds.
 */
public class SysTimeUtil {

    public static long getSysTime(Context context) {
        return System.currentTimeMillis();
    }
}
