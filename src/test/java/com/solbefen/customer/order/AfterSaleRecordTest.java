/*
 * Checks the after-sales screens reached from the refund list. The list of orders still open for
 * after-sales leads to an application, and after that the record list shows the order under
 * review, along with its notes dialog. Screens are opened through IntentBuilder and followed with
 * next, and toolbar menu items are triggered by id 0.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.biz.util.IntentBuilder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.order.list.OrderRefundFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The orders open for after-sales, the application records and the after-sales notes. */
public class AfterSaleRecordTest extends OrderAreaTest {

    @Test
    public void listsOrdersForAfterSalesAndTheRecords() throws Exception {
        signIn(CUSTOMER);
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        IntentBuilder.Builder().startParentActivity(main, OrderRefundFragment.class);
        Activity refund = next(main);
        RecyclerView open = filled(refund.findViewById(android.R.id.content));
        // Only the received sample order is open for after-sales.
        assertEquals(Arrays.asList("SO2403010001"), codes(open));
        tap(row(open, "SO2403010001"), "AFTER_SALE");
        Activity apply = next(refund);
        ((EditText) apply.findViewById(R.id.sales_ed_content)).setText("少发了一袋");
        apply.findViewById(R.id.apply_button).performClick();
        // The apply screen finishes only once the submission is done.
        waitFor(apply::isFinishing);

        ((Toolbar) refund.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // The refund list's menu item 0 opens the records.
        Activity records = next(refund);
        RecyclerView list = filled(records.findViewById(android.R.id.content));
        assertEquals("审核中", text(row(list, "SO2403010001"), R.id.tv_status));
        Toolbar toolbar = records.findViewById(R.id.toolbar);
        // The menu tap is repeated on every poll until a dialog holding apply_linear is shown and
        // its content begins with the expected notes.
        waitFor(() -> {
            toolbar.getMenu().performIdentifierAction(0, 0);
            Dialog notes = shown(R.id.apply_linear);
            return notes != null && text(notes.findViewById(R.id.apply_linear), R.id.apply_content).startsWith("签收后七日内");
        });
    }
}
