/*
 * Stateless helpers apart from the click guard, whose last-click time is a static field shared by
 * every caller in the process.
 */
package com.biz.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;

import com.biz.application.BaseApplication;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Locale;

/**
 * Small shared helpers: dp conversion, distances, lenient number parsing, clipboard, click guard.
 */
public class Utils {

    private static final long FAST_CLICK_MS = 500;
    /**
     * Starts at 0 and is shared app-wide, so a fast click on one screen also blocks a click on
     * another within 500 ms.
     */
    private static long sLastClickTime;

    public static int dip2px(float dp) {
        // Uses the application context from BaseApplication, so it can be called without a view at
        // hand.
        return dip2px(BaseApplication.getAppContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Distance in metres as shown in shop lists: under 1000 in metres ("850m"), otherwise in
     * kilometres with one decimal ("1.2km").
     */
    public static String getDistance(int meters) {
        if (meters < 1000) {
            // Negative distances print as "0m".
            return Math.max(meters, 0) + "m";
        }
        // For example, 1234 m gives "1.2km".
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    /**
     * Distance in metres for the discover (v4) screens: under 1000 in metres, otherwise in
     * kilometres with up to two decimals, zeros dropped ("3km", "1.25km").
     */
    public static String getDistance2(int meters) {
        if (meters < 1000) {
            return Math.max(meters, 0) + "m";
        }
        // The "0.##" pattern drops trailing zeros: 3000 gives "3km" and 1500 gives "1.5km".
        return new DecimalFormat("0.##").format(meters / 1000d) + "km";
    }

    /**
     * Parses text as an integer; null, blank or non-numeric text gives 0.
     */
    public static Integer getInteger(String text) {
        try {
            // A null text throws NullPointerException at trim(); that, like NumberFormatException
            // for bad text or values beyond int range, is caught below.
            return Integer.valueOf(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses text as a long; null, blank or non-numeric text gives 0.
     */
    public static Long getLong(String text) {
        try {
            return Long.valueOf(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True unless the previous accepted click was less than 500 ms ago.
     */
    public static boolean isNotFastClick() {
        // elapsedRealtime counts from boot and is unaffected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < FAST_CLICK_MS) {
            return false;
        }
        // Only an accepted click moves the window, so steady tapping every 300 ms is accepted at
        // most every other tap.
        sLastClickTime = now;
        return true;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A null text is stored as an empty clip rather than passed to ClipData.
            cm.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
        }
    }
}
