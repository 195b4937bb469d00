/*
 * Returns the formatted text of a Date built from epoch milliseconds.
 */
package com.biz.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the device's time zone.
 */
public class TimeUtil {

    public static String format(long millis, String pattern) {
        // Builds a new SimpleDateFormat on every call because the class is not thread-safe;
        // Locale.CHINA decides how month and weekday names print.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
