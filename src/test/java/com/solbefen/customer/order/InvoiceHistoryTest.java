/*
 * Makes an invoice for the received sample order through InvoiceModel, then follows the invoice
 * history to that invoice, to the orders it covers and to that order's detail. request builds the
 * body the way the invoice form does. Each screen is reached by a click on the one before, then
 * followed with next and filled.
 */
package com.solbefen.customer.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.model.InvoiceModel;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invoice history, an invoice and the orders it covers. */
public class InvoiceHistoryTest extends OrderAreaTest {

    @Test
    public void showsAnInvoiceAndItsOrders() throws Exception {
        signIn(CUSTOMER);
        // The invoice is added directly so the history starts with exactly one entry; data true
        // means the server accepted it.
        assertTrue(await(InvoiceModel.addOrderInvoice(GsonUtil.toJson(request("SO2403010001")))).data);
        Activity history = next(menuItem("开票历史"));
        RecyclerView invoices = filled(history.findViewById(android.R.id.content));
        // With one entry, the first child is that invoice.
        assertEquals("共1笔订单", text(invoices.getChildAt(0), R.id.tv_count));
        assertEquals("开票中", text(invoices.getChildAt(0), R.id.tv_tag));
        invoices.getChildAt(0).performClick();
        Activity invoice = next(history);
        // The detail text arrives after the screen starts, hence the wait.
        waitFor(() -> "1张发票 包含1笔订单".equals(text(invoice, R.id.tv_order)));
        assertEquals("王小二 13900000000", text(invoice, R.id.tv_name));
        invoice.findViewById(R.id.tv_order).performClick();
        Activity included = next(invoice);
        RecyclerView orders = filled(included.findViewById(android.R.id.content));
        assertEquals(Arrays.asList("SO2403010001"), codes(orders));
        orders.getChildAt(0).performClick();
        Activity order = next(included);
        waitFor(() -> "SO2403010001".equals(text(order, R.id.order_number)));
    }

    /** A personal invoice for these orders, as the invoice form sends it. */
    static InvoiceDetailEntity request(String... orderCodes) {
        InvoiceDetailEntity request = new InvoiceDetailEntity();
        request.orderCodes = Lists.newArrayList(orderCodes);
        request.headType = 2;
        request.invoiceHead = "王小二";
        request.invoiceRecipients = "王小二";
        // The phone is the seed customer's, which the detail screen shows after the name.
        request.phone = CUSTOMER;
        request.address = "示例省 示例市 河畔区";
        request.addressDetailed = "河畔路100号2栋301";
        return request;
    }
}
