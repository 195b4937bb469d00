/*
 * Requests an invoice from the mine tab's invoice menu: the received order is selected, then the
 * form is filled with title, name, phone, address and the area picked in a dialog, and submitted.
 * The result is read back from the server. The new invoice comes first in the history with its
 * city and amount, and the order leaves the list of orders open for invoicing.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solbefen.customer.R;
import com.solbefen.customer.model.InvoiceModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Requesting an invoice for received orders, from the mine tab's invoice menu. */
public class InvoiceRequestTest extends OrderAreaTest {

    @Test
    public void requestsAnInvoiceForAReceivedOrder() throws Exception {
        signIn(CUSTOMER);
        Activity list = next(menuItem("开具发票"));
        RecyclerView orders = filled(list.findViewById(android.R.id.content));
        assertEquals(Arrays.asList("SO2403010001"), codes(orders));
        row(orders, "SO2403010001").findViewById(R.id.checkBox).performClick();
        list.findViewById(R.id.btn_next).performClick();
        Activity form = next(list);
        // The amount arrives asynchronously; the ¥119.00 shown here is stored as 11900 below, in
        // cents.
        waitFor(() -> "¥119.00".equals(text(form, R.id.tv_amount)));
        ((EditText) form.findViewById(R.id.edit_invoice_title)).setText("王小二");
        ((EditText) form.findViewById(R.id.edit_name)).setText("王小二");
        ((EditText) form.findViewById(R.id.edit_tel)).setText(CUSTOMER);
        ((EditText) form.findViewById(R.id.edit_address_detail)).setText("河畔路100号2栋301");
        // The area field is tapped again on each poll until a dialog with button1 is shown.
        waitFor(() -> {
            form.findViewById(R.id.edit_area).performClick();
            return shown(android.R.id.button1) != null;
        });
        // Confirming the picker without changing it fills the area text checked on the next line.
        shown(android.R.id.button1).findViewById(android.R.id.button1).performClick();
        assertEquals("示例省 示例市 河畔区", text(form, R.id.edit_area));
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);

        InvoiceDetailEntity invoice = await(InvoiceModel.invoiceHistoryList(1, 20)).data.content.get(0);
        assertEquals("示例市", invoice.cityName);
        assertEquals(11900, invoice.invoiceValue);
        // An order that has been invoiced no longer appears among those open for invoicing.
        assertTrue(await(OrderModel.invoiceList(1, 20)).data.content.isEmpty());
    }
}
