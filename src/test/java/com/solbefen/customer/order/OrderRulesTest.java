/*
 * Checks the order rules through direct model calls, with no screens involved. Another user can
 * neither see nor count the customer's orders, and each action is refused outside the order states
 * it allows. Reminders, reviews and invoices succeed once and are refused after that, with the
 * refusal carried in msg rather than in an exception.
 */
package com.solbefen.customer.order;

import com.biz.util.GsonUtil;
import com.solbefen.customer.model.InvoiceModel;
import com.solbefen.customer.model.OrderModel;
import com.solbefen.customer.model.entity.CommentParam;
import com.solbefen.customer.model.entity.InvoiceDetailEntity;
import com.solbefen.customer.model.order.OrderCountEntity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the order jobs rest on: whose orders, in which state, and what is taken only once. */
public class OrderRulesTest extends OrderAreaTest {

    @Test
    public void actionsApplyToTheOwnersOrdersInTheirStates() throws Exception {
        signIn("13900000001");
        // Signed in as a different number, the customer's order is reported as not existing rather
        // than forbidden, and that user's list is empty.
        assertEquals("订单不存在", await(OrderModel.orderNewDetail("SO2403080002")).msg);
        assertEquals(0, await(OrderModel.orderList("", 0, 1, 20)).data.totalElements);

        signIn(CUSTOMER);
        // Cancelling is refused for the order that is awaiting shipment.
        assertEquals("订单待发货，不能这样操作", await(OrderModel.orderAbolish("SO2403090003", "不想要了")).msg);
        assertTrue(await(OrderModel.confirmReceive("SO2403080002")).data);
        // The second confirmation fails because the first one has already moved the order to
        // received.
        assertEquals("订单已收货，不能这样操作", await(OrderModel.confirmReceive("SO2403080002")).msg);
        // Once received, the order reports 127 points, the same figure the completed page shows in
        // OrderCompleteTest.
        assertEquals(127, await(OrderModel.orderSuccessXms("SO2403080002")).data.pandaScore);
        Map<?, ?> first = await(OrderModel.orderRemind("SO2403090003")).data;
        Map<?, ?> again = await(OrderModel.orderRemind("SO2403090003")).data;
        // Success comes back in the operationalSuccess entry of the data map. A second reminder
        // for the same order reports false there.
        assertEquals(true, first.get("operationalSuccess"));
        assertEquals(false, again.get("operationalSuccess"));
        OrderCountEntity count = await(OrderModel.orderCount()).data;
        assertEquals(2, count.waitPaid);
        // Since SO2403080002 was received above, no order is left waiting for receipt.
        assertEquals(0, count.waitReceive);
        assertEquals(2, count.waitAppraise);
    }

    @Test
    public void reviewsAndInvoicesAreTakenOnce() throws Exception {
        signIn(CUSTOMER);
        CommentParam review = new CommentParam();
        review.setOrderCode("SO2403010001");
        review.setProductId("P010");
        review.setContent("松软");
        assertTrue(await(OrderModel.comment(GsonUtil.toJson(review))).data);
        // The same order and product pair can be reviewed only once, and the repeat is refused by
        // message.
        assertEquals("已经评论过了", await(OrderModel.comment(GsonUtil.toJson(review))).msg);
        review.setOrderCode("SO2403090003");
        review.setProductId("P003");
        // Reviewing a product of an order that has not yet shipped is refused because of the
        // order's state.
        assertEquals("订单待发货，不能这样操作", await(OrderModel.comment(GsonUtil.toJson(review))).msg);

        InvoiceDetailEntity company = InvoiceHistoryTest.request("SO2403010001");
        company.headType = 1;
        // With headType set to 1, the request must carry a taxpayerId, which the request from the
        // shared helper lacks.
        assertEquals("缺少参数 taxpayerId", await(InvoiceModel.addOrderInvoice(GsonUtil.toJson(company))).msg);
        assertTrue(await(InvoiceModel.addOrderInvoice(GsonUtil.toJson(InvoiceHistoryTest.request("SO2403010001")))).data);
        // After the first invoice succeeds, the order cannot be invoiced again, and the history
        // holds exactly one entry.
        assertEquals("订单 SO2403010001 不能开票",
                await(InvoiceModel.addOrderInvoice(GsonUtil.toJson(InvoiceHistoryTest.request("SO2403010001")))).msg);
        assertEquals(1, await(InvoiceModel.invoiceHistoryList(1, 20)).data.totalElements);
    }
}
