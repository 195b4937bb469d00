/*
 * A piece of text paired with the style spans to apply to it, built through Builder; SpanUtil
 * reads the fields directly.
 */
package com.biz.span;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of text with the styles it is shown in; SpanUtil joins pieces into one text.
 */
public class Span {
    final CharSequence text;
    /**
     * The same list object as the builder's, so styles added to the builder after build() also
     * appear in this Span.
     */
    final List<Object> styles;

    private Span(Builder builder) {
        text = builder.text;
        styles = builder.styles;
    }

    public static class Builder {
        private final CharSequence text;
        private final List<Object> styles = new ArrayList<>();

        public Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * color is a resolved ARGB value, not a resource id.
         */
        public Builder foregroundColor(int color) {
            styles.add(new ForegroundColorSpan(color));
            return this;
        }

        /** size in dp. */
        public Builder absoluteSize(int size) {
            // The true flag makes AbsoluteSizeSpan read size as density-independent.
            styles.add(new AbsoluteSizeSpan(size, true));
            return this;
        }

        public Span build() {
            return new Span(this);
        }
    }
}
