/*
 * Turns fen amounts into yuan strings, either plain or as styled spannables for TextViews. The
 * plain formats are built from format and formatInteger. The styled variants come from style(),
 * which sizes the "¥" (plus any label) and the amount with separate dp spans and can colour the
 * whole text. Only the single-argument formatRMBStyle uses relative sizes instead.
 */
package com.biz.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Prices come from the server in fen (1/100 yuan) and are shown in yuan, with two decimals and the
 * "¥" sign unless a method says otherwise. Style sizes are in dp.
 */
public class PriceUtil {

    public static final String RMB = "\u00a5";

    /**
     * Yuan with two decimals, no sign: 550 gives "5.50".
     */
    public static String format(long fen) {
        // Locale.US keeps "." as the decimal separator on every device locale, which
        // formatRMBStyle depends on when it searches for the dot.
        return String.format(Locale.US, "%.2f", fen / 100d);
    }

    /**
     * Yuan with zero decimals dropped, no sign: 500 gives "5", 550 gives "5.5".
     */
    public static String formatInteger(long fen) {
        // BigDecimal keeps the division exact, and toPlainString avoids exponent form: 1000 strips
        // to 1E+1 but prints "10".
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String formatRMB(long fen) {
        return RMB + format(fen);
    }

    public static String formatRMBNoSymbol(long fen) {
        return format(fen);
    }

    public static String formatRMBInteger(long fen) {
        return RMB + formatInteger(fen);
    }

    /**
     * "¥" and the decimals a little smaller than the yuan part, in the view's own text size.
     */
    public static CharSequence formatRMBStyle(long fen) {
        SpannableStringBuilder sb = new SpannableStringBuilder(formatRMB(fen));
        float small = 0.75f;
        // For 1250 the text is "¥12.50": "¥" (indices 0 to 1) and ".50" from the dot onwards are
        // drawn at 75%, while "12" keeps the view's text size.
        sb.setSpan(new RelativeSizeSpan(small), 0, RMB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dot = sb.toString().indexOf('.');
        sb.setSpan(new RelativeSizeSpan(small), dot, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * "¥" at symbolSize dp and the amount at priceSize dp: 1250 gives ¥12.50.
     */
    public static CharSequence formatRMBStyle(long fen, int symbolSize, int priceSize) {
        return style(null, format(fen), symbolSize, priceSize, 0, false);
    }

    public static CharSequence formatRMBStyle(long fen, int symbolSize, int priceSize, int color) {
        return style(null, format(fen), symbolSize, priceSize, color, true);
    }

    /**
     * Like the sized style, after a label at symbolSize dp: "成交价¥12.50".
     */
    public static CharSequence formatRMBStyle(long fen, int symbolSize, int priceSize, String label) {
        return style(label, format(fen), symbolSize, priceSize, 0, false);
    }

    /**
     * Styles an amount that is already in yuan text ("5", "5.50"), all in the given colour.
     */
    public static CharSequence formatRMBNewStyle(String yuan, int symbolSize, int priceSize, int color) {
        return style(null, yuan == null ? "" : yuan, symbolSize, priceSize, color, true);
    }

    private static CharSequence style(String label, String amount, int symbolSize, int priceSize, int color, boolean colored) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(label)) {
            sb.append(label);
        }
        sb.append(RMB);
        // The span runs from 0, so a label appended before the sign is drawn at symbolSize too.
        sb.setSpan(new AbsoluteSizeSpan(symbolSize, true), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The amount's span starts where the sign ends, so the two sizes never overlap.
        int start = sb.length();
        sb.append(amount);
        // The true argument makes AbsoluteSizeSpan read the size as dp rather than pixels.
        sb.setSpan(new AbsoluteSizeSpan(priceSize, true), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (colored) {
            // The colour covers label, sign and amount. When colored is false, the color argument
            // (0) is ignored and the view's text colour applies.
            sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
