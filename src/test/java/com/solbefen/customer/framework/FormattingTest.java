/*
 * Checks the shared formatters as the screens use them. PriceUtil turns amounts in fen into yuan
 * strings and a sized Spanned. TimeUtil formats in the default time zone, which is pinned and then
 * restored. CountDownView counts down, renders its text and calls back at zero. The countdown test
 * drives time through advance() and follows one view across three start calls. This shows that a
 * tag change stops the count, and that a start with under a second left ends at once.
 */
package com.solbefen.customer.framework;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.biz.util.PriceUtil;
import com.biz.util.TimeUtil;
import com.biz.widget.CountDownView;
import com.solbefen.customer.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Prices, times and the pay-by countdown as the screens show them.
 */
public class FormattingTest extends AppTest {

    @Test
    public void pricesInYuanFromFen() {
        // Amounts are in fen, so 550 becomes ¥5.50 and 5 becomes ¥0.05.
        assertEquals("¥5.50", PriceUtil.formatRMB(550));
        assertEquals("¥0.05", PriceUtil.formatRMB(5));
        // The integer form drops zero decimals: 500 gives ¥5, and 550 keeps one digit as ¥5.5.
        assertEquals("¥5", PriceUtil.formatRMBInteger(500));
        assertEquals("¥5.5", PriceUtil.formatRMBInteger(550));
        // format() has no currency sign and always shows two decimals: 123400 fen gives 1234.00.
        assertEquals("1234.00", PriceUtil.format(123400));

        // The product page's price: the label and sign small, the amount large.
        CharSequence price = PriceUtil.formatRMBStyle(3990, 14, 24, "成交价");
        assertEquals("成交价¥39.90", price.toString());
        Spanned spanned = (Spanned) price;
        // The first character carries the 14 size and the last digit carries the 24 size.
        assertEquals(14, spanned.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(24, spanned.getSpans(price.length() - 1, price.length(), AbsoluteSizeSpan.class)[0].getSize());
    }

    @Test
    public void timesInTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // The default zone is global to the JVM, so it is set for the check and restored in
            // finally even when an assertion fails.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            // 2024-03-02 10:20:05 in Beijing.
            long millis = 1709346005000L;
            assertEquals("2024-03-02 10:20:05", TimeUtil.format(millis, "yyyy-MM-dd HH:mm:ss"));
            assertEquals("03月02日", TimeUtil.format(millis, "MM月dd日"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void payCountdownTicksAndEnds() {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        view.setTag("O1");
        boolean[] ended = {false};
        // 15 * 60 * 1000 is 900000 ms. The order id "O1" matches the view's tag, so the ticks keep
        // updating this view.
        view.start(0, 15 * 60 * 1000, () -> ended[0] = true, "O1", CountDownView.HAS_UNIT, "(还剩", "秒)");
        assertEquals("(还剩15分00秒)", view.getText().toString());
        advance(1000);
        assertEquals("(还剩14分59秒)", view.getText().toString());
        assertTrue(view.isRun());
        advance(15 * 60 * 1000);
        assertEquals("(还剩00分00秒)", view.getText().toString());
        assertTrue(ended[0]);
        assertFalse(view.isRun());

        // A list row reused for another order stops counting for the old one.
        view.start(0, 3 * 3600 * 1000 + 5000, null, "O1", CountDownView.NO_UNIT, null, null);
        assertEquals("3:00:05", view.getText().toString());
        // The tag no longer matches "O1", so the next tick stops the count and leaves the old text
        // in place.
        view.setTag("O2");
        advance(1000);
        assertFalse(view.isRun());
        assertEquals("3:00:05", view.getText().toString());

        // An order with less than a second left ends at once.
        ended[0] = false;
        // 500 ms is below one second, so the text reads zero and the callback runs within start
        // itself.
        view.start(0, 500, () -> ended[0] = true, "O2", CountDownView.HAS_UNIT, "(还剩", "秒)");
        assertEquals("(还剩00分00秒)", view.getText().toString());
        assertTrue(ended[0]);
    }
}
