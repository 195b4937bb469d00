/*
 * Creates an empty HashMap, with its type arguments inferred from the caller.
 */
package com.biz.util;

import java.util.HashMap;

/**
 * Map helpers.
 */
public class Maps {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
