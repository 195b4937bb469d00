/*
 * Appends each piece's text in list order and attaches that piece's styles to just the range it
 * occupies in the result.
 */
package com.biz.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.List;

/**
 * Joins styled pieces of text into one text, each piece keeping its own styles.
 */
public class SpanUtil {

    public static CharSequence getFormattedText(List<Span> spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Span span : spans) {
            // start is taken before the append, so the range covers only this piece: after "¥"
            // (length 1), appending "12" styles the range 1 to 3.
            int start = builder.length();
            builder.append(span.text);
            for (Object style : span.styles) {
                // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the range does
                // not take the style. An empty list returns an empty text.
                builder.setSpan(style, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
