/*
 * Adds an InputFilter that walks the inserted text by code point and drops emoji and related
 * symbols. Filters already on the field are kept, and the new filter is appended after them.
 */
package com.biz.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Input filters for EditText.
 */
public class EditTextCharValidateUtil {

    /**
     * Drops emoji (and other symbols outside the Basic Multilingual Plane or in the emoji blocks)
     * from typed or pasted text, keeping the field's existing filters.
     */
    public static void setProhibitEmoji(EditText editText) {
        // Returning null accepts the inserted text unchanged; returning a string replaces it.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            // Stepping by code point keeps the two halves of a surrogate pair together.
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    changed = true;
                } else {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            // Null is returned when nothing was dropped, so ordinary typing passes through
            // untouched.
            return changed ? kept.toString() : null;
        };
        // Appending keeps existing filters, such as a length limit, working.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = emojiFilter;
        editText.setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        // Code points above 0xFFFF are all supplementary characters. The ranges cover
        // Miscellaneous Symbols, Dingbats, Miscellaneous Symbols and Arrows, the emoji variation
        // selector and the zero-width joiner.
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0xFE0F || cp == 0x200D;
    }
}
