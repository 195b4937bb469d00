/* Part of the shop server's stand-in (see ShopServer): orders once they are made (lists by state,
 * detail, cancel, delete, remind shipping, confirm receipt, refund, logistics, counts), the points
 * an order earns, product reviews, after-sales and invoices. Orders come from the cart area's
 * /order/createOrder and from the seed ("orders": a sample history owned by the account of its
 * "mobile", shipped with the waybills of its "logistics"). Their states move only by the actions
 * here and by payment (paid()): WAIT_PAID -pay-> WAIT_SHIPPING (WAIT_TAKE when picked up at the
 * store), shipped -> WAIT_RECEIVE -confirm-> RECEIVED; WAIT_PAID -cancel, or the pay window
 * closing-> CANCELED; WAIT_SHIPPING -refund-> RETURN_MONEY. Each move is told to the order's owner by
 * an ORDER mail (tell()). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class OrderArea {
    static final String MALL = "美味商城";
    /** How long an order may stay unpaid. */
    static final long PAY_WINDOW = 30 * 60 * 1000L;
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final List<String> DONE = Arrays.asList("RECEIVED", "FINISHED");
    /** Each status's text, and each button's. */
    private static final Map<String, String> DESC = pairs("WAIT_PAID", "待付款", "WAIT_SHIPPING", "待发货",
            "WAIT_TAKE", "待提货", "WAIT_RECEIVE", "待收货", "RECEIVED", "已收货", "FINISHED", "已完成",
            "CANCELED", "交易关闭", "RETURN_MONEY", "已退款");
    private static final Map<String, String> BUTTONS = pairs("PAY_NOW", "立即付款", "ABOLISH_ORDER", "取消订单",
            "REMIND_SHIPPING", "提醒发货", "RETURN_MONEY_NOW", "立即退款", "LINK_SERVER", "联系客服",
            "VIEW_TAKE_CODE", "查看提货码", "CONFIRM_RECEIVE", "确认收货", "VIEW_LOGISTICS", "查看物流",
            "REVIEW_ORDER", "评价晒单", "BUY_AGAIN", "再次购买", "AFTER_SALE", "申请售后", "DELETE_ORDER", "删除订单",
            "PRESALE_PAY_FINAL_AMOUNT", "支付尾款");

    private final State state;
    private final JsonObject logistics;
    /** Invoice applications by id, each in the app's InvoiceDetailEntity shape plus "userId". */
    private final Map<Integer, JsonObject> invoices = new LinkedHashMap<>();

    private OrderArea(State state) {
        this.state = state;
        JsonObject seed = state.seed.getAsJsonObject("orders");
        logistics = seed.getAsJsonObject("logistics");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("list")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonObject order = newOrder(state, s.get("orderCode").getAsString(), s.getAsJsonObject("items"),
                    s.has("shippingType") ? s.get("shippingType").getAsString() : "SHIPPING_BY_LOGISTICS", str(s, "depotCode"));
            order.add("mobile", seed.get("mobile"));
            order.addProperty("createTimestamp", now - s.get("createdMinutesAgo").getAsLong() * 60000);
            if (!"SHIPPING_BY_LOGISTICS".equals(str(order, "shippingType"))) {
                order.remove("consignee");
            } else {
                order.add("consignee", seed.get("consignee"));
            }
            for (String key : new String[]{"orderType", "orderChannel", "waybills", "takeCode"}) {
                if (s.has(key)) {
                    order.add(key, s.get(key));
                }
            }
            if (s.has("activityId")) {
                activity(order, s.get("activityId").getAsLong());
            }
            if (s.has("presaleId")) {
                presale(order, s, now);
            }
            if (!"WAIT_PAID".equals(str(s, "status"))) {
                paid(state, order, "微信支付");
                order.addProperty("paidTimestamp", order.get("createTimestamp").getAsLong() + 60000);
                order.add("status", s.get("status"));
            }
            state.orders.put(str(order, "orderCode"), order);
        }
    }

    static void register(ShopServer server) {
        OrderArea area = new OrderArea(server.state);
        server.on("/order/orderList", area::orderList);
        server.on("/order/canAfterSaleOrder", area::canAfterSaleOrder);
        server.on("/order/newOrderDetail", area::detail);
        server.on("/order/orderDetail", area::detail);
        server.on("/order/orderAbolish", area::abolish);
        server.on("/order/orderDelete", area::delete);
        server.on("/order/orderStatistics", area::statistics);
        server.on("/order/remindShip", area::remindShip);
        server.on("/order/orderConfirmReceive", area::confirmReceive);
        server.on("/order/orderReturn", area::orderReturn);
        server.on("/order/orderLogisticsInfo", area::logisticsInfo);
        server.on("/order/findByInvoiceStatus", area::invoiceable);
        server.on("/users/wallet/quantityPandaScore", area::pandaScore);
        server.on("/comments/shop/add", area::comment);
        server.on("/aftermarket/saveAftermarket", area::applyAfterSale);
        server.on("/aftermarket/applyForSale", area::applyAfterSale);
        server.on("/aftermarket/findAfterSalesList", area::afterSales);
        server.on("/aftermarket/getAftermarketInfo", area::afterSaleInfo);
        server.on("/invoice/getInvoiceAddPageData", area::invoicePage);
        server.on("/invoice/invoiceApplication", area::applyInvoice);
        server.on("/invoice/selectByUserId", area::invoiceHistory);
        server.on("/invoice/getOne", area::invoice);
        server.on("/geo/provinces", req -> server.state.seed.get("geo"));
    }

    /**
     * A new unpaid order of the user in the stored shape: products from the seed catalogue with
     * their quantities (items: productCode to quantity), amounts in fen, freight by the seed's rule
     * (none for store pickup or above freeAbove).
     */
    static JsonObject newOrder(State state, String orderCode, JsonObject items, String shippingType, String depotCode) {
        JsonArray products = new JsonArray();
        long amount = 0;
        long quantity = 0;
        for (String code : items.keySet()) {
            JsonObject p = product(state, code).deepCopy();
            long q = items.get(code).getAsLong();
            p.addProperty("productId", code);
            p.addProperty("quantity", q);
            p.addProperty("depotCode", depotCode == null ? "STORE" : depotCode);
            p.addProperty("onSale", true);
            products.add(p);
            amount += p.get("sellPrice").getAsLong() * q;
            quantity += q;
        }
        JsonObject freight = state.seed.getAsJsonObject("freight");
        long delivery = "TAKE_FROM_STORE".equals(shippingType) || amount >= freight.get("freeAbove").getAsLong()
                ? 0 : freight.get("fee").getAsLong();
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", orderCode);
        order.addProperty("status", "WAIT_PAID");
        order.addProperty("orderType", "NORMAL");
        order.addProperty("orderChannel", MALL);
        order.addProperty("shippingType", shippingType);
        order.addProperty("depotCode", depotCode);
        order.add("productListVos", products);
        order.addProperty("productQuantity", quantity);
        order.addProperty("productAmount", amount);
        order.addProperty("deliveryAmount", delivery);
        order.addProperty("voucherAmount", 0);
        order.addProperty("promotionDiscountsAmount", 0);
        order.addProperty("payableAmount", amount + delivery);
        order.addProperty("createTimestamp", System.currentTimeMillis());
        return order;
    }

    /** Payment of an order: moves it on to WAIT_SHIPPING, or WAIT_TAKE with a pickup code. */
    static void paid(State state, JsonObject order, String paymentType) {
        boolean pickup = "TAKE_FROM_STORE".equals(str(order, "shippingType"));
        order.addProperty("status", pickup ? "WAIT_TAKE" : "WAIT_SHIPPING");
        order.addProperty("paymentType", paymentType);
        order.addProperty("paidTimestamp", System.currentTimeMillis());
        if (pickup && !order.has("takeCode")) {
            order.addProperty("takeCode", String.valueOf(100000 + Math.abs(str(order, "orderCode").hashCode()) % 900000));
        }
        tell(state, order);
    }

    /** Tells the order's owner of its new state by an ORDER mail (a seed order's owner once signed up). */
    static void tell(State state, JsonObject order) {
        JsonObject owner = order.has("userId") ? null : state.usersByMobile.get(str(order, "mobile"));
        long userId = order.has("userId") ? order.get("userId").getAsLong() : owner == null ? 0 : owner.get("userId").getAsLong();
        if (userId > 0) {
            String desc = balanceDue(order) ? "待付尾款" : DESC.get(str(order, "status"));
            JsonObject attach = new JsonObject();
            attach.add("orderCode", order.get("orderCode"));
            attach.add("orderType", order.get("orderType"));
            HomeArea.mail(state, userId, "ORDER", "ORDER_" + str(order, "status"), desc, "订单" + desc,
                    "您的订单" + str(order, "orderCode") + "状态更新为：" + desc, attach);
        }
    }

    // ---- orders

    private Object orderList(Req req) throws ShopServer.Fail {
        String status = req.str("status");
        String channel = req.str("orderChannel");
        JsonElement types = req.body.isJsonObject() ? req.body.getAsJsonObject().get("orderTypes") : null;
        List<JsonObject> list = mine(req, o -> (status == null || status.equals(str(o, "status"))
                || "RECEIVED".equals(status) && DONE.contains(str(o, "status")))
                && (channel == null ? !MALL.equals(str(o, "orderChannel")) : channel.equals(str(o, "orderChannel")))
                && (types == null || !types.isJsonArray() || types.getAsJsonArray().contains(o.get("orderType"))));
        for (JsonObject o : list) {
            group(o);
        }
        return page(req, list);
    }

    /** A group-buy order's row: its group's id on the product and the time the group has left; paid
     * while the group still gathers, it is PARTIAL_PAID (its friends can be invited). */
    private void group(JsonObject o) throws ShopServer.Fail {
        JsonObject params = o.getAsJsonObject("activityParams");
        JsonObject group = params == null || !params.has("groupActivityId") ? null : state.groups.get(str(params, "groupActivityId"));
        if (group == null) {
            return;
        }
        int missing = ProductArea.groupBuy(state, group.get("groupBuyId").getAsLong()).get("singleGroupPeoples").getAsInt()
                - group.getAsJsonArray("members").size();
        long left = group.get("endTime").getAsLong() - System.currentTimeMillis();
        params.addProperty("activityStopTtl", missing > 0 && left > 0 ? left : 0);
        for (JsonElement p : o.getAsJsonArray("productListVos")) {
            p.getAsJsonObject().add("activityId", params.get("activityId"));
        }
        if ("WAIT_SHIPPING".equals(str(o, "status")) && missing > 0 && left > 0) {
            o.addProperty("status", "PARTIAL_PAID");
            o.addProperty("statusDesc", "拼团中，差" + missing + "人");
        }
    }

    /** Received mall orders with no after-sales application yet; the one button is AFTER_SALE. */
    private Object canAfterSaleOrder(Req req) throws ShopServer.Fail {
        List<JsonObject> list = mine(req, this::canAfterSale);
        for (JsonObject o : list) {
            o.add("buttons", buttons("AFTER_SALE"));
        }
        return page(req, list);
    }

    private Object detail(Req req) throws ShopServer.Fail {
        return view(order(req));
    }

    private Object abolish(Req req) throws ShopServer.Fail {
        JsonObject order = order(req, "WAIT_PAID");
        order.addProperty("abolishReason", req.need("abolishReason"));
        order.addProperty("status", "CANCELED");
        restock(state, order);
        tell(state, order);
        return true;
    }

    private Object delete(Req req) throws ShopServer.Fail {
        order(req, "CANCELED", "RECEIVED", "FINISHED", "RETURN_MONEY").addProperty("deleted", true);
        return true;
    }

    private Object statistics(Req req) throws ShopServer.Fail {
        JsonObject data = new JsonObject();
        data.addProperty("waitPaid", mine(req, o -> "WAIT_PAID".equals(str(o, "status"))).size());
        data.addProperty("waitShipping", mine(req, o -> "WAIT_SHIPPING".equals(str(o, "status"))).size());
        data.addProperty("waitReceive", mine(req, o -> "WAIT_RECEIVE".equals(str(o, "status"))).size());
        data.addProperty("afterSale", mine(req, o -> o.has("afterSale")).size());
        data.addProperty("waitAppraise", mine(req, o -> DONE.contains(str(o, "status")) && !unreviewed(o).isEmpty()).size());
        return data;
    }

    /** The shop is told once a day; a second reminder that day only answers with a tip. */
    private Object remindShip(Req req) throws ShopServer.Fail {
        JsonObject order = order(req, "WAIT_SHIPPING");
        long now = System.currentTimeMillis();
        boolean first = !order.has("remindedAt") || now - order.get("remindedAt").getAsLong() > DAY;
        if (first) {
            order.addProperty("remindedAt", now);
        }
        JsonObject data = new JsonObject();
        data.addProperty("operationalSuccess", first);
        data.addProperty("tips", first ? "已提醒商家尽快发货" : "今天已经提醒过商家了，请耐心等待");
        return data;
    }

    /** Receipt earns a point per whole yuan paid. */
    private Object confirmReceive(Req req) throws ShopServer.Fail {
        JsonObject order = order(req, "WAIT_RECEIVE");
        order.addProperty("status", "RECEIVED");
        order.addProperty("receivedTimestamp", System.currentTimeMillis());
        order.addProperty("pandaScore", order.get("payableAmount").getAsLong() / 100);
        tell(state, order);
        return true;
    }

    /** A paid order not yet shipped is refunded in full. */
    private Object orderReturn(Req req) throws ShopServer.Fail {
        JsonObject order = order(req, "WAIT_SHIPPING");
        order.addProperty("status", "RETURN_MONEY");
        order.addProperty("refundTimestamp", System.currentTimeMillis());
        restock(state, order);
        tell(state, order);
        return true;
    }

    private Object logisticsInfo(Req req) throws ShopServer.Fail {
        String no = req.need("waybillNo");
        for (JsonObject o : mine(req, o -> true)) {
            for (JsonElement w : array(o, "waybills")) {
                if (no.equals(str(w.getAsJsonObject(), "waybillNo"))) {
                    JsonObject ship = logistics.getAsJsonObject(no);
                    JsonObject data = new JsonObject();
                    data.add("transNo", ship.get("transNo"));
                    data.add("transCompany", ship.get("transCompany"));
                    data.add("logisticsInfoVoList", ship.get("traces"));
                    return data;
                }
            }
        }
        throw new ShopServer.Fail(1, "没有该运单");
    }

    private Object pandaScore(Req req) throws ShopServer.Fail {
        JsonObject order = order(req);
        JsonObject data = new JsonObject();
        data.addProperty("pandaScore", order.has("pandaScore") ? order.get("pandaScore").getAsLong() : 0);
        return data;
    }

    // ---- reviews

    private Object comment(Req req) throws ShopServer.Fail {
        JsonObject order = order(req, "RECEIVED", "FINISHED");
        String productId = req.need("productId");
        String content = req.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ShopServer.Fail(1, "请填写评价内容");
        }
        if (!unreviewed(order).contains(productId)) {
            throw new ShopServer.Fail(1, "已经评论过了");
        }
        JsonArray reviewed = array(order, "reviewed");
        reviewed.add(productId);
        order.add("reviewed", reviewed);
        String mobile = user(req).get("mobile").getAsString();
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(state.nextId()));
        c.addProperty("productId", productId);
        c.addProperty("userName", mobile.substring(0, 3) + "****" + mobile.substring(7));
        c.addProperty("portraitUrl", "/img/avatar.png");
        c.addProperty("content", content.trim());
        c.addProperty("createTime", System.currentTimeMillis());
        c.add("images", req.body.getAsJsonObject().has("images") ? req.body.getAsJsonObject().get("images") : new JsonArray());
        state.comments.add(c);
        return true;
    }

    // ---- after-sales

    private Object applyAfterSale(Req req) throws ShopServer.Fail {
        JsonObject order = order(req);
        if (!canAfterSale(order)) {
            throw new ShopServer.Fail(1, "该订单不能申请售后");
        }
        String description = req.need("description");
        JsonArray images = req.body.getAsJsonObject().has("images") ? req.body.getAsJsonObject().getAsJsonArray("images") : new JsonArray();
        if (description.length() > 200 || images.size() > 6) {
            throw new ShopServer.Fail(1, "问题描述最多200字，图片最多6张");
        }
        JsonObject cause = new JsonObject();
        cause.addProperty("type", "1".equals(req.str("type")) ? "replace" : "refundAndReturn");
        cause.addProperty("cause", description);
        cause.add("images", images);
        JsonObject sale = new JsonObject();
        sale.addProperty("returnCode", "AS" + state.nextId());
        sale.addProperty("applicationTime", System.currentTimeMillis());
        sale.addProperty("process", "审核中");
        sale.add("cause", cause);
        order.add("afterSale", sale);
        return true;
    }

    /** Orders with an application, newest application first, showing its progress. */
    private Object afterSales(Req req) throws ShopServer.Fail {
        List<JsonObject> list = mine(req, o -> o.has("afterSale"));
        list.sort(Comparator.comparingLong((JsonObject o) -> o.getAsJsonObject("afterSale").get("applicationTime").getAsLong()).reversed());
        for (JsonObject o : list) {
            o.add("statusDesc", o.getAsJsonObject("afterSale").get("process"));
            o.add("buttons", buttons("LINK_SERVER"));
        }
        return page(req, list);
    }

    private Object afterSaleInfo(Req req) throws ShopServer.Fail {
        JsonObject order = order(req);
        if (!order.has("afterSale")) {
            throw new ShopServer.Fail(1, "该订单没有售后申请");
        }
        JsonObject data = order.getAsJsonObject("afterSale").deepCopy();
        data.add("productListVos", order.get("productListVos"));
        data.add("reQuantity", order.get("productQuantity"));
        data.add("refund", order.get("payableAmount"));
        return data;
    }

    // ---- invoices

    private Object invoiceable(Req req) throws ShopServer.Fail {
        return page(req, mine(req, this::invoiceable));
    }

    /** The form's start: the orders' total, and the title and address of the user's last invoice. */
    private Object invoicePage(Req req) throws ShopServer.Fail {
        List<JsonObject> orders = invoiceOrders(req);
        JsonObject data = new JsonObject();
        long user = req.userId();
        JsonObject last = invoices.values().stream().filter(i -> i.get("userId").getAsLong() == user)
                .reduce((a, b) -> b).orElse(null);
        if (last != null) {
            for (String key : new String[]{"headType", "invoiceHead", "taxpayerId", "invoiceRecipients", "phone",
                    "address", "provinceName", "cityName", "districtName", "addressDetailed"}) {
                data.add(key, last.get(key));
            }
        } else {
            data.addProperty("headType", 2);
        }
        data.addProperty("invoiceContent", "商品明细");
        data.addProperty("invoiceValue", orders.stream().mapToLong(o -> o.get("payableAmount").getAsLong()).sum());
        data.addProperty("orderNumber", orders.size());
        return data;
    }

    private Object applyInvoice(Req req) throws ShopServer.Fail {
        List<JsonObject> orders = invoiceOrders(req);
        JsonObject b = req.body.getAsJsonObject();
        int headType = "1".equals(req.str("headType")) ? 1 : 2;
        String taxpayerId = headType == 1 ? req.need("taxpayerId") : "";
        if (headType == 1 && !taxpayerId.matches("[0-9A-Z]{15,20}")) {
            throw new ShopServer.Fail(1, "纳税人识别号格式不正确");
        }
        if (!req.need("phone").matches("1\\d{10}")) {
            throw new ShopServer.Fail(1, "手机号格式不正确");
        }
        JsonObject invoice = new JsonObject();
        int id = (int) state.nextId();
        invoice.addProperty("id", id);
        invoice.addProperty("userId", req.userId());
        invoice.addProperty("headType", headType);
        invoice.addProperty("invoiceHead", req.need("invoiceHead"));
        invoice.addProperty("taxpayerId", taxpayerId);
        invoice.addProperty("invoiceContent", "商品明细");
        invoice.addProperty("invoiceRecipients", req.need("invoiceRecipients"));
        invoice.addProperty("phone", req.str("phone"));
        invoice.addProperty("addressDetailed", req.need("addressDetailed"));
        invoice.add("address", b.get("address"));
        String[] area = req.str("address") == null ? new String[0] : req.str("address").trim().split("\\s+");
        String[] keys = {"provinceName", "cityName", "districtName"};
        for (int i = 0; i < keys.length && i < area.length; i++) {
            invoice.addProperty(keys[i], area[i]);
        }
        invoice.addProperty("invoiceValue", orders.stream().mapToLong(o -> o.get("payableAmount").getAsLong()).sum());
        invoice.addProperty("state", 0);
        invoice.addProperty("stateDesc", "开票中");
        long now = System.currentTimeMillis();
        invoice.addProperty("createTimestamp", now);
        invoice.addProperty("updateTimestamp", now);
        invoice.addProperty("orderNumber", orders.size());
        JsonArray codes = new JsonArray();
        for (JsonObject o : orders) {
            codes.add(str(o, "orderCode"));
            state.orders.get(str(o, "orderCode")).addProperty("invoiceId", id);
        }
        invoice.add("orderCodes", codes);
        invoices.put(id, invoice);
        return true;
    }

    private Object invoiceHistory(Req req) throws ShopServer.Fail {
        long user = user(req).get("userId").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        invoices.values().stream().filter(i -> i.get("userId").getAsLong() == user).forEach(i -> list.add(0, i));
        return page(req, list);
    }

    private Object invoice(Req req) throws ShopServer.Fail {
        JsonObject invoice = invoices.get(Integer.parseInt(req.need("id")));
        if (invoice == null || invoice.get("userId").getAsLong() != user(req).get("userId").getAsLong()) {
            throw new ShopServer.Fail(1, "没有该发票");
        }
        JsonObject data = invoice.deepCopy();
        JsonArray orders = new JsonArray();
        for (JsonElement code : invoice.getAsJsonArray("orderCodes")) {
            orders.add(view(state.orders.get(code.getAsString())));
        }
        data.add("orderBaseRespVOS", orders);
        return data;
    }

    /** The orders of an invoice request ("orderCodes"): the user's, received and not invoiced. */
    private List<JsonObject> invoiceOrders(Req req) throws ShopServer.Fail {
        JsonElement codes = req.body.isJsonObject() ? req.body.getAsJsonObject().get("orderCodes") : null;
        if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(1, "请选择订单");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement code : codes.getAsJsonArray()) {
            List<JsonObject> found = mine(req, o -> code.getAsString().equals(str(o, "orderCode")) && invoiceable(o));
            if (found.isEmpty()) {
                throw new ShopServer.Fail(1, "订单 " + code.getAsString() + " 不能开票");
            }
            list.addAll(found);
        }
        return list;
    }

    // ---- the rules on one order

    private boolean canAfterSale(JsonObject o) {
        return DONE.contains(str(o, "status")) && MALL.equals(str(o, "orderChannel")) && !o.has("afterSale");
    }

    private boolean invoiceable(JsonObject o) {
        return DONE.contains(str(o, "status")) && !o.has("invoiceId") && o.get("payableAmount").getAsLong() > 0;
    }

    private static List<String> unreviewed(JsonObject o) {
        List<String> list = new ArrayList<>();
        for (JsonElement p : o.getAsJsonArray("productListVos")) {
            String id = str(p.getAsJsonObject(), "productId");
            if (!array(o, "reviewed").contains(p.getAsJsonObject().get("productId")) && !list.contains(id)) {
                list.add(id);
            }
        }
        return list;
    }

    /** The order as the app reads it: state text, buttons, time left to pay, depot and shipments. */
    private JsonObject view(JsonObject order) {
        JsonObject o = order.deepCopy();
        String status = str(o, "status");
        o.addProperty("statusDesc", DESC.get(status));
        long left = o.get("createTimestamp").getAsLong() + PAY_WINDOW - System.currentTimeMillis();
        o.addProperty("displayRemainingTime", "WAIT_PAID".equals(status) && !balanceDue(o));
        o.addProperty("remainingTime", Math.max(left, 0));
        if ("ACTIVITY_PRESALE".equals(str(o, "orderType")) && o.has("activityParams")) {
            // a presale order's countdown reads this
            o.getAsJsonObject("activityParams").addProperty("activityStopTtl", Math.max(left, 0));
        }
        JsonArray reviewed = array(o, "reviewed");
        for (JsonElement p : o.getAsJsonArray("productListVos")) {
            p.getAsJsonObject().addProperty("contentStatus", reviewed.contains(p.getAsJsonObject().get("productId")));
        }
        JsonObject depot = depot(str(o, "depotCode"));
        if (depot != null) {
            o.add("depot", depot);
            o.add("depotName", depot.get("name"));
        } else {
            o.addProperty("depotName", str(o, "orderChannel"));
        }
        JsonArray waybills = new JsonArray();
        JsonArray packages = new JsonArray();
        JsonArray sent = new JsonArray();
        for (JsonElement e : array(o, "waybills")) {
            String no = str(e.getAsJsonObject(), "waybillNo");
            JsonObject ship = logistics.getAsJsonObject(no);
            JsonObject newest = ship.getAsJsonArray("traces").get(0).getAsJsonObject();
            JsonObject w = new JsonObject();
            w.addProperty("waybillNo", no);
            w.addProperty("waybillName", "包裹" + (waybills.size() + 1));
            w.add("transNo", ship.get("transNo"));
            w.addProperty("transStatus", 1);
            w.add("newestLogistics", newest.get("context"));
            w.add("newestLogisticsTime", newest.get("refreshTime"));
            JsonArray products = new JsonArray();
            for (JsonElement p : o.getAsJsonArray("productListVos")) {
                if (e.getAsJsonObject().getAsJsonArray("items").contains(p.getAsJsonObject().get("productId"))) {
                    products.add(p);
                }
            }
            w.add("productListVos", products);
            waybills.add(w);
            JsonObject pack = new JsonObject();
            pack.add("waybillName", w.get("waybillName"));
            pack.addProperty("waybillNo", no);
            packages.add(pack);
            JsonObject s = new JsonObject();
            s.add("transNo", ship.get("transNo"));
            s.add("transCompany", ship.get("transCompany"));
            s.add("sendTime", o.get("paidTimestamp"));
            sent.add(s);
        }
        if (waybills.size() > 0) {
            o.add("waybillList", waybills);
            o.add("packages", packages);
            o.add("logisticsInfoRespVos", sent);
            o.add("orderShip", sent.get(0));
        }
        o.add("buttons", buttons(buttonTypes(o)));
        return o;
    }

    private String[] buttonTypes(JsonObject o) {
        switch (str(o, "status")) {
            case "WAIT_PAID":
                return balanceDue(o) ? new String[]{"PRESALE_PAY_FINAL_AMOUNT", "LINK_SERVER"}
                        : new String[]{"PAY_NOW", "ABOLISH_ORDER"};
            case "WAIT_SHIPPING":
                return new String[]{"REMIND_SHIPPING", "RETURN_MONEY_NOW", "LINK_SERVER"};
            case "WAIT_TAKE":
                return new String[]{"VIEW_TAKE_CODE", "LINK_SERVER"};
            case "WAIT_RECEIVE":
                return new String[]{"CONFIRM_RECEIVE", "VIEW_LOGISTICS", "LINK_SERVER"};
            case "RECEIVED":
            case "FINISHED":
                List<String> list = new ArrayList<>();
                if (!unreviewed(o).isEmpty()) {
                    list.add("REVIEW_ORDER");
                }
                list.add("BUY_AGAIN");
                if (canAfterSale(o)) {
                    list.add("AFTER_SALE");
                }
                if (o.has("waybills")) {
                    list.add("VIEW_LOGISTICS");
                }
                list.add("DELETE_ORDER");
                return list.toArray(new String[0]);
            default:
                return new String[]{"BUY_AGAIN", "DELETE_ORDER"};
        }
    }

    private static JsonArray buttons(String... types) {
        JsonArray list = new JsonArray();
        for (String type : types) {
            JsonObject b = new JsonObject();
            b.addProperty("type", type);
            b.addProperty("desc", BUTTONS.get(type));
            list.add(b);
        }
        return list;
    }

    // ---- finding the caller's orders

    private JsonObject user(Req req) throws ShopServer.Fail {
        long id = req.userId();
        for (JsonObject u : state.usersByMobile.values()) {
            if (id > 0 && u.get("userId").getAsLong() == id) {
                return u;
            }
        }
        throw new ShopServer.Fail(401, "请先登录");
    }

    /** The caller's orders that pass the test, newest first, as the app reads them. */
    private List<JsonObject> mine(Req req, Predicate<JsonObject> test) throws ShopServer.Fail {
        JsonObject user = user(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : state.orders.values()) {
            expire(o);
            boolean owner = o.has("userId") ? o.get("userId").getAsLong() == user.get("userId").getAsLong()
                    : user.get("mobile").getAsString().equals(str(o, "mobile"));
            if (owner && !o.has("deleted") && test.test(o)) {
                list.add(view(o));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTimestamp").getAsLong()).reversed());
        return list;
    }

    /** The stored order the request names, when it is the caller's and in one of these states. */
    private JsonObject order(Req req, String... states) throws ShopServer.Fail {
        String code = req.need("orderCode");
        if (mine(req, o -> code.equals(str(o, "orderCode"))).isEmpty()) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        JsonObject order = state.orders.get(code);
        if (states.length > 0 && !Arrays.asList(states).contains(str(order, "status"))) {
            throw new ShopServer.Fail(1, "订单" + DESC.get(str(order, "status")) + "，不能这样操作");
        }
        return order;
    }

    /** A presale at its balance (its deposit paid, or none needed), due in the final payment's window. */
    private static boolean balanceDue(JsonObject o) {
        return "FINAL".equals(str(o, "presaleStage"));
    }

    /** An order left unpaid past its pay window closes (a presale's balance has its own window). */
    private void expire(JsonObject o) {
        if ("WAIT_PAID".equals(str(o, "status")) && !balanceDue(o)
                && System.currentTimeMillis() > o.get("createTimestamp").getAsLong() + PAY_WINDOW) {
            o.addProperty("status", "CANCELED");
            o.addProperty("abolishReason", "超时未支付");
            restock(state, o);
            tell(state, o);
        }
    }

    /** An order made at checkout took its products' stock; cancelled or refunded unshipped, it
     * gives it back. */
    private static void restock(State state, JsonObject order) {
        if (order.has("userId")) {
            for (JsonElement e : order.getAsJsonArray("productListVos")) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement s : state.seed.getAsJsonArray("products")) {
                    if (s.getAsJsonObject().get("productCode").equals(p.get("productCode"))) {
                        JsonObject stock = s.getAsJsonObject();
                        stock.addProperty("repertory", stock.get("repertory").getAsLong() + p.get("quantity").getAsLong());
                    }
                }
            }
        }
    }

    private static JsonObject page(Req req, List<JsonObject> all) {
        int page = Math.max(1, req.str("page") == null ? 1 : Integer.parseInt(req.str("page")));
        int size = Math.max(1, req.str("size") == null ? 20 : Integer.parseInt(req.str("size")));
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            content.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("number", page);
        data.addProperty("size", size);
        data.addProperty("totalElements", all.size());
        data.addProperty("totalPages", (all.size() + size - 1) / size);
        data.addProperty("numberOfElements", content.size());
        data.add("content", content);
        return data;
    }

    // ---- seed data

    private static JsonObject product(State state, String code) {
        for (JsonElement p : state.seed.getAsJsonArray("products")) {
            if (code.equals(str(p.getAsJsonObject(), "productCode"))) {
                return p.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no product " + code);
    }

    private JsonObject depot(String code) {
        for (JsonElement d : state.seed.getAsJsonArray("depots")) {
            if (code != null && code.equals(str(d.getAsJsonObject(), "depotCode"))) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** Makes the order one for a tasting activity: the activity as its one (free) product, and its
     * place and time window. */
    private void activity(JsonObject order, long activityId) {
        for (JsonElement e : state.seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsLong() == activityId) {
                JsonObject product = new JsonObject();
                product.addProperty("productId", "A" + activityId);
                product.add("productShowName", a.get("name"));
                product.add("productLogo", a.get("pictureUrl"));
                product.addProperty("sellPrice", 0);
                product.addProperty("quantity", 1);
                product.add("depotCode", a.get("depotCode"));
                order.getAsJsonArray("productListVos").add(product);
                order.addProperty("productQuantity", 1);
                JsonObject p = new JsonObject();
                p.addProperty("activityId", activityId);
                p.add("depotAddress", depot(str(a, "depotCode")).get("address"));
                p.addProperty("startTime", time(str(a, "beginTime")));
                p.addProperty("endTime", time(str(a, "endTime")));
                p.add("orderType", a.get("type"));
                p.addProperty("originalAmount", 0);
                order.add("activityParams", p);
                return;
            }
        }
        throw new IllegalArgumentException("no activity " + activityId);
    }

    /** Makes the order one of the seed presale "presaleId" whose deposit is paid and whose balance
     * is due, its balance period opened "balanceOpenedMinutesAgo". */
    private void presale(JsonObject order, JsonObject s, long now) {
        JsonObject presale = null;
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("presales")) {
            presale = e.getAsJsonObject().get("presaleId").equals(s.get("presaleId")) ? e.getAsJsonObject() : presale;
        }
        JsonObject params = OrderCreateArea.presaleParams(presale, order.get("productQuantity").getAsLong());
        params.addProperty("finalPaymentStartTime", now - s.get("balanceOpenedMinutesAgo").getAsLong() * 60000);
        for (JsonElement p : order.getAsJsonArray("productListVos")) {
            p.getAsJsonObject().add("sellPrice", presale.get("presalePrice"));
        }
        order.add("activityParams", params);
        order.addProperty("presaleStage", "FINAL");
        order.addProperty("depositPaidTimestamp", order.get("createTimestamp").getAsLong() + 60000);
        order.add("productAmount", params.get("originalAmount"));
        order.addProperty("deliveryAmount", 0);
        order.add("payableAmount", params.get("finalAmount"));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static Map<String, String> pairs(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }
}
