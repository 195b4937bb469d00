/*
 * Builds request URLs from an API host that is looked up once and cached, and can be replaced at
 * run time through setHost. getUrl joins that host with a path. getBaiduUrl moves an absolute URL
 * onto the configured Baidu base. Both go through join, which puts exactly one slash between the
 * parts.
 */
package com.biz.http;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Where requests go. The API host is a setting: the system property "api.host" (for example
 * http://127.0.0.1:8080/), else in debug builds the file HostFragment writes, else empty. The
 * Baidu web-API base comes from the system property "baidu.api.host".
 */
public class BaseRequest {

    /**
     * Null until the first lookup, and read and written only under the class lock in getHost and
     * setHost.
     */
    private static String sHost;

    public static boolean isDebug() {
        return com.biz.ui.BuildConfig.DEBUG;
    }

    /**
     * File under external storage that HostFragment writes the debug host to.
     */
    public static String getDefConfigUrl() {
        return "api_host.txt";
    }

    public static synchronized String getHost() {
        if (sHost == null) {
            // The value is trimmed so stray spaces never reach URLs, and an empty result means no
            // host was set.
            sHost = System.getProperty("api.host", "").trim();
            if (sHost.isEmpty()) {
                sHost = readHostFile();
            }
        }
        return sHost;
    }

    public static synchronized void setHost(String host) {
        // null becomes "", and getHost keeps that value, because only null starts a fresh lookup.
        sHost = host == null ? "" : host.trim();
    }

    /**
     * Joins the API host and a path that may or may not start with "/".
     */
    public static String getUrl(String path) {
        return join(getHost(), path);
    }

    /**
     * Replaces the scheme and authority of an absolute Baidu URL with the "baidu.api.host"
     * setting; the URL is returned unchanged when the setting is empty.
     */
    public static String getBaiduUrl(String absoluteUrl) {
        // Read on every call rather than cached, so a changed property applies from the next URL.
        String base = System.getProperty("baidu.api.host", "").trim();
        int start = absoluteUrl.indexOf("://");
        if (base.isEmpty() || start < 0) {
            return absoluteUrl;
        }
        // For an absolute URL whose path is /v1/x?q=1 and a base of B/, the result is B/v1/x?q=1;
        // a URL with nothing after the authority yields the base alone.
        int end = absoluteUrl.indexOf('/', start + 3);
        return join(base, end < 0 ? "" : absoluteUrl.substring(end));
    }

    private static String join(String host, String path) {
        // One trailing slash on the host is dropped and one slash is added back only when the path
        // lacks it: join("h/", "a") and join("h", "/a") both give "h/a".
        String h = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        if (path == null || path.isEmpty()) {
            return h;
        }
        return path.startsWith("/") ? h + path : h + "/" + path;
    }

    /**
     * Reads the host HostFragment stored, as HostFragment itself does: debug builds only, and an
     * empty string when the file is absent or unreadable.
     */
    private static String readHostFile() {
        // Release builds never read the file.
        if (!isDebug()) {
            return "";
        }
        try {
            File file = new File(Environment.getExternalStorageDirectory(), getDefConfigUrl());
            if (file.exists()) {
                // The content is trimmed so a trailing newline in the file does not end up in
                // URLs.
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
        }
        return "";
    }
}
