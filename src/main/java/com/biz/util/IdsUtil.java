/*
 * Splits a joined string on a literal separator and trims each piece, optionally dropping the
 * empty ones.
 */
package com.biz.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits joined id or keyword strings.
 */
public class IdsUtil {

    /**
     * The pieces of text between separators, trimmed, as an ArrayList; empty pieces are kept only
     * when keepEmpty is true. Null or empty text gives an empty list.
     */
    public static List<String> getList(String text, String separator, boolean keepEmpty) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // Pattern.quote makes a separator such as "." or "|" split literally. The -1 limit keeps
        // trailing empty pieces. For example, "1, 2,,3," split on "," gives [1, 2, 3], or [1, 2,
        // "", 3, ""] when keepEmpty is true.
        for (String piece : text.split(Pattern.quote(separator), -1)) {
            String s = piece.trim();
            if (keepEmpty || !s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }
}
