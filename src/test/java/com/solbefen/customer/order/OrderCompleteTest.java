/*
 * Drives the receipt confirmation of order SO2403080002 from the page that lists it, through the
 * confirmation dialog. It then checks that the next screen shows the 127 points the order earned
 * and that the order's status has become RECEIVED.
 */
package com.solbefen.customer.order;

import android.app.Activity;

import com.solbefen.customer.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Confirming receipt opens the completed-order page with the points the order earned. */
public class OrderCompleteTest extends OrderAreaTest {

    @Test
    public void confirmReceiptShowsThePointsEarned() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(3, 0);
        tap(row(page(mall, 3), "SO2403080002"), "CONFIRM_RECEIVE");
        dialog(R.id.go).findViewById(R.id.go).performClick();
        // Waits until the mall screen has queued a started activity, so that next has an intent to
        // follow.
        waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Activity done = next(mall);
        waitFor(() -> "127个熊猫石".equals(text(done, R.id.panda_get_tv_02)));
        assertEquals("RECEIVED", status("SO2403080002"));
    }
}
