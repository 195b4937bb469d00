/*
 * Serialises objects to JSON and parses them back, through a single Gson instance that all callers
 * share.
 */
package com.biz.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for request bodies, caches and push payloads.
 */
public class GsonUtil {

    /**
     * A Gson instance is thread-safe, so it can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Parses json into the given type; throws JsonSyntaxException on malformed input.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
