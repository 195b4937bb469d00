/*
 * One test walks the order buttons on the list pages, finding each button by its tag and checking
 * the server's new status or the toast the app shows. Orders move between pages as they change: a
 * canceled order shows as closed on the all page and can then be deleted. Calling service starts a
 * dial intent, and buying again opens the main screen on tab 3.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.biz.ui.BaseMainActivity;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order buttons of the list: cancel, remind shipping, refund, delete, call service, buy again. */
public class OrderActionTest extends OrderAreaTest {

    @Test
    public void orderButtonsMoveTheOrders() throws Exception {
        signIn(CUSTOMER);
        Activity mall = orders(1, 0);
        // Page 1 lists the order to cancel; the dialog's ok button confirms.
        tap(row(page(mall, 1), "SO2403100005"), "ABOLISH_ORDER");
        dialog(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowToast.showedToast("取消订单成功"));
        assertEquals("CANCELED", status("SO2403100005"));

        RecyclerView shipping = page(mall, 2);
        // Page 2 lists the order that waits for shipping.
        tap(row(shipping, "SO2403090003"), "REMIND_SHIPPING");
        waitFor(() -> ShadowToast.showedToast("已提醒商家尽快发货"));
        tap(row(shipping, "SO2403090003"), "RETURN_MONEY_NOW");
        // The refund also needs confirming, this time through the dialog's del button.
        dialog(R.id.del).findViewById(R.id.del).performClick();
        waitFor(() -> ShadowToast.showedToast("提交成功"));
        assertEquals("RETURN_MONEY", status("SO2403090003"));

        RecyclerView all = page(mall, 0);
        // The all page shows the new status only after it refreshes, so the wait comes before the
        // delete button is looked for.
        waitFor(() -> "交易关闭".equals(text(row(all, "SO2403100005"), R.id.tv_status)));
        tap(row(all, "SO2403100005"), "DELETE_ORDER");
        dialog(R.id.del).findViewById(R.id.del).performClick();
        // Deleting removes the order from the adapter's data.
        waitFor(() -> !codes(all).contains("SO2403100005"));

        tap(row(all, "SO2403090004"), "LINK_SERVER");
        // The dial intent is taken without waiting, since it is already queued when tap returns.
        Intent dial = shadowOf(mall).getNextStartedActivity();
        assertEquals("tel:400-000-0000", dial.getDataString());

        tap(row(all, "SO2403010001"), "BUY_AGAIN");
        // The start is polled with peek and only then taken.
        waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        Intent cart = shadowOf(mall).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // 0 is the default when the extra is missing, so a missing tab fails the check.
        assertEquals(3, cart.getIntExtra(BaseMainActivity.KEY_TAB, 0));
    }
}
