/*
 * Each call opens the named file with MODE_PRIVATE, and each setter commits with apply().
 */
package com.biz.util;

import android.content.Context;

/**
 * String and boolean values kept in named SharedPreferences files.
 */
public class SharedPreferencesUtil {

    /**
     * The stored string, or "" when nothing is stored.
     */
    public static String get(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void set(Context context, String fileName, String key, String value) {
        // apply() writes to disk in the background but updates the in-memory copy at once, so a
        // get right after a set sees the new value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        // defValue is returned when the key is absent.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
