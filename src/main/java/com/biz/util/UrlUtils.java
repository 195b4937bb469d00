/*
 * Combined as addEndSeparator(base) + deleteBeginSeparator(path).
 */
package com.biz.util;

/**
 * Joins URL parts with exactly one "/".
 */
public class UrlUtils {

    /**
     * The text with one "/" at its end; null gives "/".
     */
    public static String addEndSeparator(String url) {
        if (url == null) {
            return "/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The text without its leading "/" characters; null gives "".
     */
    public static String deleteBeginSeparator(String path) {
        if (path == null) {
            return "";
        }
        int i = 0;
        // Strips every leading slash: "//v1/list" gives "v1/list", and "///" gives "".
        while (i < path.length() && path.charAt(i) == '/') {
            i++;
        }
        return path.substring(i);
    }
}
