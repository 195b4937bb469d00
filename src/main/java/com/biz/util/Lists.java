/*
 * Static helpers that never throw on a null collection or a null varargs array.
 */
package com.biz.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * List helpers: null-safe sizes and ArrayList construction.
 */
public class Lists {

    /**
     * Size of the collection; null counts as empty.
     */
    public static int getLength(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * A new ArrayList holding the given elements in order (none gives an empty list).
     */
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>();
        // Calling newArrayList((Object[]) null) passes a null array; this check turns that into an
        // empty list.
        if (elements != null) {
            Collections.addAll(list, elements);
        }
        return list;
    }
}
