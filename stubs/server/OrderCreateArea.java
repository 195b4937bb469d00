/* Part of the shop server's stand-in (see ShopServer): checkout. The preview (/cart/closeShopCart,
 * /mobileapi/cart/closeShopCart) and /order/createOrder price the same request: unit prices by
 * order type (NORMAL and FREE_FREIGHT at the sell price, ACTIVITY_GROUP_BUY at the group price,
 * ACTIVITY_PRESALE at the presale price with a deposit now and the balance later,
 * DEPOT_ACTIVITY_FORETASTE at the tasting activity's price), freight from the seed "freight" for
 * deliveries, and the user's coupons (State.userCoupons; one per kind, at or over the floor; a
 * gift coupon's seed "gifts" come free with the order, as its "giftProducts" too).
 * A preview offers both delivery types ("delivery") when its goods are the mall's (shipped) and
 * some depot sells and can supply them all (picked up there); a pickup depot must do so, and a
 * pickup with no depot chosen yet goes to the first such depot.
 * Creating checks the stock, takes it, marks the coupons used and takes the products out of the
 * cart; the order goes into State.orders (OrderArea.newOrder). Paying: /order/payNow (what is due
 * and how it can be paid), /order/orderPay (the payment's SDK parameters), /order/paymentStatus.
 * Like the payment services, a payment stays unpaid unless a test's own call
 * (ShopServer.markPaidForTest) marks it paid; then it moves the order on (OrderArea.paid), or, for
 * a presale's deposit, to its balance ("presaleStage" FINAL, "payableAmount" the balance). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OrderCreateArea {
    private static final Set<String> PAID_FOR_TEST = ConcurrentHashMap.newKeySet();
    private static final long FINAL_WINDOW = 48 * 3600_000L;
    private final State state;
    /** The payment last started for each order: paymentType, amount, paid. */
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();

    private OrderCreateArea(State state) {
        this.state = state;
    }

    static void register(ShopServer server) {
        OrderCreateArea area = new OrderCreateArea(server.state);
        server.on("/cart/closeShopCart", req -> area.quote(req, false));
        server.on("/mobileapi/cart/closeShopCart", req -> area.quote(req, false));
        server.on("/order/createOrder", area::create);
        server.on("/order/payNow", area::payNow);
        server.on("/order/orderPay", area::orderPay);
        server.on("/order/paymentStatus", area::paymentStatus);
    }

    /** Test hook: the next payment of this order counts as paid when its status is asked. */
    static void markPaid(String orderCode) {
        PAID_FOR_TEST.add(orderCode);
    }

    private static String key(Req req, boolean create, String preview, String created) {
        return req.str(create ? created : preview);
    }

    private static JsonObject seed(JsonArray list, String key, String value) throws ShopServer.Fail {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "活动不存在");
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(text);
        }
    }

    private static void open(JsonObject activity) throws ShopServer.Fail {
        long now = System.currentTimeMillis();
        if (now < time(activity.get("beginTime").getAsString()) || now > time(activity.get("endTime").getAsString())) {
            throw new ShopServer.Fail(1, "活动未开始或已结束");
        }
    }

    private static String money(long fen) {
        return String.format("¥%.2f", fen / 100.0);
    }

    /** The user's address by id, or with id 0 the default one (else the first); null if none. */
    private JsonObject address(long userId, long id) {
        JsonObject found = null;
        for (JsonObject a : state.addresses.getOrDefault(userId, new java.util.ArrayList<>())) {
            boolean match = id > 0 ? a.get("id").getAsLong() == id
                    : found == null || a.has("defaultAddress") && a.get("defaultAddress").getAsBoolean();
            found = match ? a : found;
        }
        return found;
    }

    /**
     * Prices a preview or create request into a PreviewEntity; with create it also carries the
     * order's own parts ("items" by product, "unit" prices, "coupons" used) for create().
     */
    Object quote(Req req, boolean create) throws ShopServer.Fail {
        JsonObject user = CartArea.user(state, req);
        long userId = user.get("userId").getAsLong();
        String orderType = req.str("orderType") == null ? "NORMAL" : req.str("orderType");
        String orderCode = req.str("orderCode");
        if (orderCode != null && "ACTIVITY_PRESALE".equals(orderType)) {
            return balance(userId, orderCode);
        }
        String type = key(req, create, "type", "shippingType");
        type = "TAKE_FROM_STORE".equals(type) ? type : "SHIPPING_BY_LOGISTICS";
        boolean pickup = "TAKE_FROM_STORE".equals(type);
        String depotCode = key(req, create, "depotCode", "takeDepotCode");
        JsonElement asked = req.body.isJsonObject() ? req.body.getAsJsonObject().get(create ? "items" : "productReqVos") : null;
        if (asked == null || !asked.isJsonArray() || asked.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(1, "请选择商品");
        }
        JsonObject product = state.seed.getAsJsonObject("product");
        JsonArray display = new JsonArray();
        JsonObject params = new JsonObject();
        params.addProperty("orderType", orderType);
        long total = 0;
        Map<String, Long> goods = new LinkedHashMap<>();
        boolean shipped = true;
        for (JsonElement e : asked.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            long quantity = item.get("quantity").getAsLong();
            String lineDepot = item.has("depotCode") ? item.get("depotCode").getAsString() : CartArea.STORE;
            if ("DEPOT_ACTIVITY_FORETASTE".equals(orderType)) {
                JsonObject activity = seed(state.seed.getAsJsonArray("activities"), "id", item.get("activityId").getAsString());
                open(activity);
                long id = activity.get("id").getAsLong();
                if (!DiscoverArea.orders(state, id, user).isEmpty()) {
                    throw new ShopServer.Fail(1, "您已报名该活动");
                }
                if (DiscoverArea.orders(state, id, null).size() + quantity > activity.get("quota").getAsLong()) {
                    throw new ShopServer.Fail(1, "名额已满");
                }
                long price = activity.has("price") ? activity.get("price").getAsLong() : 0;
                total += price * quantity;
                params.add("activityId", activity.get("id"));
                depotCode = activity.get("depotCode").getAsString();
                continue;
            }
            String productId = item.get("productId").getAsString();
            CartArea.checkStock(state, lineDepot, productId, quantity);
            if (pickup) {
                CartArea.checkStock(state, depotCode == null ? CartArea.STORE : depotCode, productId, quantity);
            }
            goods.merge(productId, quantity, Long::sum);
            shipped &= CartArea.STORE.equalsIgnoreCase(lineDepot);
            JsonObject p = CartArea.product(state, productId).deepCopy();
            long unit = p.get("sellPrice").getAsLong();
            String activityId = item.has("activityId") ? item.get("activityId").getAsString() : null;
            if ("ACTIVITY_GROUP_BUY".equals(orderType)) {
                JsonObject buy = seed(product.getAsJsonArray("groupBuys"), "activeId", activityId);
                open(buy);
                unit = buy.get("groupBuyPrice").getAsLong();
                params.add("groupBuyId", buy.get("activeId"));
                params.addProperty("groupBuyActivityId", item.has("groupBuyActivityId") ? item.get("groupBuyActivityId").getAsString() : "");
                params.addProperty("deliveryTips", "拼团成功后发货");
            } else if ("ACTIVITY_PRESALE".equals(orderType)) {
                JsonObject presale = seed(product.getAsJsonArray("presales"), "presaleId", activityId);
                open(presale);
                unit = presale.get("presalePrice").getAsLong();
                presaleParams(presale, quantity).entrySet().forEach(en -> params.add(en.getKey(), en.getValue()));
            }
            if (!productId.equals(p.get("id").getAsString()) || unit <= 0) {
                throw new ShopServer.Fail(1, "商品价格有误");
            }
            p.addProperty("quantity", quantity);
            p.addProperty("sellPrice", unit);
            p.addProperty("depotCode", lineDepot);
            display.add(p);
            total += unit * quantity;
        }
        JsonObject depot = !pickup ? null : depotCode != null && !CartArea.STORE.equalsIgnoreCase(depotCode)
                ? CartArea.depot(state, depotCode) : CartArea.stocking(state, goods).stream().findFirst()
                .orElseThrow(() -> new ShopServer.Fail(1, "没有可自提的门店"));
        double[] at = state.positions.get(userId);
        if (depot != null && at != null) {
            // how far the pickup depot is from where the user last looked for nearby stores
            depot = depot.deepCopy();
            depot.addProperty("distance", DiscoverArea.metres(at[0], at[1], depot.get("depotLatitude").getAsDouble(), depot.get("depotLongitude").getAsDouble()));
        }
        boolean presale = "ACTIVITY_PRESALE".equals(orderType);
        JsonObject freight = state.seed.getAsJsonObject("freight");
        long delivery = pickup || presale || "FREE_FREIGHT".equals(orderType) || "DEPOT_ACTIVITY_FORETASTE".equals(orderType)
                || total >= freight.get("freeAbove").getAsLong() ? 0 : freight.get("fee").getAsLong();
        String addressId = key(req, create, "addressId", "deliveryAddressId");
        JsonObject address = address(userId, addressId == null ? 0 : Long.parseLong(addressId));
        if (create && !pickup && address == null) {
            throw new ShopServer.Fail(1, "请选择收货地址");
        }
        // Coupons: none for activity orders; otherwise the user's unused ones that apply here.
        JsonArray groups = new JsonArray();
        JsonArray used = new JsonArray();
        JsonArray gifts = new JsonArray();
        long couponPrice = 0;
        if ("NORMAL".equals(orderType) || "FREE_FREIGHT".equals(orderType)) {
            JsonElement ids = req.body.getAsJsonObject().get("couponIds");
            Map<String, JsonObject> byKind = new LinkedHashMap<>();
            for (JsonObject held : state.userCoupons.getOrDefault(userId, new java.util.ArrayList<>())) {
                JsonObject c = seed(state.seed.getAsJsonArray("coupons"), "id", held.get("couponId").getAsString());
                boolean freightCoupon = "FREIGHT_COUPON".equals(c.get("type").getAsString());
                boolean fits = "UNUSED".equals(held.get("status").getAsString())
                        && (!held.has("expireTime") || held.get("expireTime").getAsLong() > System.currentTimeMillis())
                        && total >= c.get("floorSill").getAsLong() && (!freightCoupon || delivery > 0)
                        && (!c.has("depotCode") || pickup && c.get("depotCode").getAsString().equalsIgnoreCase(depot.get("depotCode").getAsString()));
                if (!fits) {
                    continue;
                }
                boolean chosen = false;
                for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                    chosen |= id.getAsLong() == held.get("id").getAsLong();
                }
                JsonObject view = new JsonObject();
                view.add("id", held.get("id"));
                view.addProperty("idStr", held.get("id").getAsString());
                view.add("couponType", c.get("type"));
                view.addProperty("type", freightCoupon ? "FREIGHT" : "GIFT_COUPON".equals(c.get("type").getAsString()) ? "GIFT" : "DOWN");
                view.add("name", c.get("name"));
                view.add("denomination", c.get("denomination"));
                view.add("floorSill", c.get("floorSill"));
                view.add("des", c.get("couponDescribe"));
                view.addProperty("selected", chosen);
                JsonObject group = byKind.computeIfAbsent(c.get("type").getAsString(), k -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("type", k);
                    g.addProperty("name", "FREIGHT_COUPON".equals(k) ? "运费券" : "商品券");
                    g.add("coupons", new JsonArray());
                    return g;
                });
                group.getAsJsonArray("coupons").add(view);
                if (chosen) {
                    for (JsonElement u : used) {
                        if (u.getAsJsonObject().get("couponType").equals(c.get("type"))) {
                            throw new ShopServer.Fail(1, "同类优惠券只能选择一张");
                        }
                    }
                    used.add(view);
                    long cap = freightCoupon ? delivery : total;
                    couponPrice += Math.min(cap, c.get("denomination").getAsLong());
                    // a gift coupon's products come free with the order
                    for (Map.Entry<String, JsonElement> g : c.has("gifts") ? c.getAsJsonObject("gifts").entrySet() : new JsonObject().entrySet()) {
                        JsonObject p = CartArea.product(state, g.getKey()).deepCopy();
                        p.add("quantity", g.getValue());
                        p.addProperty("sellPrice", 0);
                        p.addProperty("depotCode", CartArea.STORE);
                        p.addProperty("giftWithCoupon", true);
                        gifts.add(p);
                    }
                }
            }
            groups = ShopServer.GSON.toJsonTree(byKind.values()).getAsJsonArray();
        }
        display.addAll(gifts);
        long due = presale ? params.get("depositAmount").getAsLong() : total + delivery - couponPrice;
        JsonObject price = new JsonObject();
        price.addProperty("totalPrice", total);
        price.addProperty("deliveryAmount", delivery);
        price.addProperty("couponPrice", couponPrice);
        price.addProperty("discountsPrice", 0);
        price.addProperty("finalPrice", due);
        price.addProperty("productNumber", display.size());
        JsonObject preview = new JsonObject();
        preview.add("addressRespVo", address);
        preview.add("couponsResponceVos", groups);
        preview.addProperty("delivery", shipped && !goods.isEmpty() && !CartArea.stocking(state, goods).isEmpty());
        preview.add("depotRespVo", depot);
        preview.add("displayRespVos", display);
        preview.addProperty("submit", pickup || address != null);
        preview.addProperty("type", type);
        preview.add("priceRespVo", price);
        preview.addProperty("deliveryAmount", delivery);
        preview.add("activityParams", params);
        preview.add("deliveryTips", params.get("deliveryTips"));
        preview.add("giftProducts", gifts);
        preview.add("logisticsDesc", params.get("deliveryTips"));
        preview.add("usedCoupons", used);
        return preview;
    }

    /** A presale order's activityParams for a quantity of the presale: its deposit, the discount
     * the deposit counts as ("抵扣") against the price, and the balance: the price less that. */
    static JsonObject presaleParams(JsonObject presale, long quantity) {
        long deposit = presale.get("depositAmount").getAsLong() * quantity;
        long discount = presale.get("discountAmount").getAsLong() * quantity;
        long price = presale.get("presalePrice").getAsLong() * quantity;
        JsonObject params = new JsonObject();
        params.addProperty("orderType", "ACTIVITY_PRESALE");
        params.add("activityId", presale.get("presaleId"));
        params.add("depositSetting", presale.get("depositSetting"));
        params.add("activityType", presale.get("priceSetting"));
        params.add("priceSetting", presale.get("priceSetting"));
        params.add("deliveryTips", presale.get("logisticsDesc"));
        params.addProperty("finalPaymentStartTime", time(presale.get("finalPaymentStartTime").getAsString()));
        params.addProperty("depositAmount", deposit);
        params.addProperty("depositDiscount", discount);
        params.addProperty("finalAmount", price - discount);
        params.addProperty("originalAmount", price);
        params.addProperty("preSaleStepOne", "阶段1：" + (deposit > 0 ? "支付定金 " + money(deposit) : "预定，无需定金"));
        params.addProperty("preSaleStepTwo", "阶段2：支付尾款 " + money(price - discount));
        params.addProperty("activityTips", "尾款支付开始后请在48小时内支付");
        return params;
    }

    /** The preview of a presale order's balance. */
    private JsonObject balance(long userId, String orderCode) throws ShopServer.Fail {
        JsonObject order = own(userId, orderCode);
        if (!"FINAL".equals(OrderArea.str(order, "presaleStage")) || !"WAIT_PAID".equals(OrderArea.str(order, "status"))) {
            throw new ShopServer.Fail(1, "该订单当前不能支付尾款");
        }
        long due = order.get("payableAmount").getAsLong();
        JsonObject price = new JsonObject();
        price.addProperty("totalPrice", due);
        price.addProperty("finalPrice", due);
        price.addProperty("productNumber", order.getAsJsonArray("productListVos").size());
        JsonObject preview = new JsonObject();
        preview.add("addressRespVo", order.get("consignee"));
        preview.add("displayRespVos", order.get("productListVos"));
        preview.addProperty("submit", true);
        preview.add("type", order.get("shippingType"));
        preview.add("priceRespVo", price);
        preview.add("activityParams", order.get("activityParams"));
        preview.addProperty("orderCode", orderCode);
        preview.add("couponsResponceVos", new JsonArray());
        return preview;
    }

    private JsonObject own(long userId, String orderCode) throws ShopServer.Fail {
        JsonObject order = orderCode == null ? null : state.orders.get(orderCode);
        // a seed order is its owner's by mobile
        if (order == null || (order.has("userId") ? order.get("userId").getAsLong() != userId
                : !UserArea.account(state, userId).get("mobile").equals(order.get("mobile")))) {
            throw new ShopServer.Fail(1, "订单不存在");
        }
        return order;
    }

    private Object create(Req req) throws ShopServer.Fail {
        JsonObject user = CartArea.user(state, req);
        long userId = user.get("userId").getAsLong();
        JsonObject quote = (JsonObject) quote(req, true);
        if (quote.has("orderCode")) {
            return payInfo(own(userId, quote.get("orderCode").getAsString()));
        }
        JsonObject params = quote.getAsJsonObject("activityParams");
        String orderType = params.get("orderType").getAsString();
        if (params.has("groupBuyId")) {
            String group = ProductArea.joinGroup(state, params.get("groupBuyId").getAsLong(),
                    params.get("groupBuyActivityId").getAsString(), user);
            params.addProperty("groupActivityId", group);
            params.addProperty("activityId", Long.parseLong(group));
        }
        boolean pickup = "TAKE_FROM_STORE".equals(quote.get("type").getAsString());
        JsonObject items = new JsonObject();
        for (JsonElement e : quote.getAsJsonArray("displayRespVos")) {
            JsonObject p = e.getAsJsonObject();
            items.add(p.get("productCode").getAsString(), p.get("quantity"));
        }
        String code = "SO" + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", state.nextId() % 10000);
        JsonObject depot = quote.get("depotRespVo").isJsonNull() ? null : quote.getAsJsonObject("depotRespVo");
        JsonObject order = OrderArea.newOrder(state, code, items, quote.get("type").getAsString(),
                depot == null ? null : depot.get("depotCode").getAsString());
        JsonObject price = quote.getAsJsonObject("priceRespVo");
        order.addProperty("userId", userId);
        order.addProperty("orderType", orderType);
        order.add("productListVos", quote.get("displayRespVos"));
        order.add("productAmount", price.get("totalPrice"));
        order.add("deliveryAmount", price.get("deliveryAmount"));
        order.add("voucherAmount", price.get("couponPrice"));
        order.add("payableAmount", price.get("finalPrice"));
        order.add("activityParams", params);
        order.addProperty("userRemark", req.str("userRemark"));
        if (!pickup) {
            order.add("consignee", quote.get("addressRespVo"));
        }
        if ("DEPOT_ACTIVITY_FORETASTE".equals(orderType)) {
            order.addProperty("orderChannel", "门店");
            order.add("activityId", params.get("activityId"));
        }
        if ("ACTIVITY_PRESALE".equals(orderType)) {
            order.addProperty("presaleStage", params.get("depositAmount").getAsLong() > 0 ? "DEPOSIT" : "FINAL");
            if (params.get("depositAmount").getAsLong() == 0) {
                order.add("payableAmount", params.get("finalAmount"));
            }
        }
        for (JsonElement e : quote.getAsJsonArray("displayRespVos")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject seedProduct = CartArea.product(state, p.get("id").getAsString());
            seedProduct.addProperty("repertory", seedProduct.get("repertory").getAsLong() - p.get("quantity").getAsLong());
            if (!p.has("giftWithCoupon")) {
                CartArea.removeOrdered(state, userId, p.get("depotCode").getAsString(), p.get("id").getAsString());
            }
        }
        for (JsonElement e : quote.getAsJsonArray("usedCoupons")) {
            for (JsonObject held : state.userCoupons.get(userId)) {
                if (held.get("id").equals(e.getAsJsonObject().get("id"))) {
                    held.addProperty("status", "USED");
                }
            }
        }
        state.orders.put(code, order);
        return payInfo(order);
    }

    /** What is due now on an order and how it can be paid, as the app's OrderPayEntity. */
    private JsonObject payInfo(JsonObject order) throws ShopServer.Fail {
        if (!"WAIT_PAID".equals(OrderArea.str(order, "status"))) {
            throw new ShopServer.Fail(1, "订单不是待付款状态");
        }
        boolean balance = "FINAL".equals(OrderArea.str(order, "presaleStage"));
        long left = balance ? FINAL_WINDOW
                : order.get("createTimestamp").getAsLong() + OrderArea.PAY_WINDOW - System.currentTimeMillis();
        if (left <= 0) {
            throw new ShopServer.Fail(1, "订单已超时关闭");
        }
        JsonArray channels = new JsonArray();
        for (String[] c : new String[][]{{"WECHAT", "微信支付"}, {"ALIPAY", "支付宝支付"}}) {
            JsonObject channel = new JsonObject();
            channel.addProperty("paymentType", c[0]);
            channel.addProperty("channelName", c[1]);
            channels.add(channel);
        }
        JsonObject info = new JsonObject();
        info.add("channels", channels);
        info.add("orderCode", order.get("orderCode"));
        info.add("payableAmount", order.get("payableAmount"));
        info.addProperty("remainingTime", left);
        info.add("activityParams", order.get("activityParams"));
        if (order.has("depotCode") && !order.get("depotCode").isJsonNull()) {
            info.add("depotName", CartArea.depot(state, order.get("depotCode").getAsString()).get("name"));
        }
        return info;
    }

    private Object payNow(Req req) throws ShopServer.Fail {
        return payInfo(own(CartArea.user(state, req).get("userId").getAsLong(), req.need("orderCode")));
    }

    /** Starts a payment of what is due, returning the parameters the pay SDK takes. */
    private Object orderPay(Req req) throws ShopServer.Fail {
        JsonObject order = own(CartArea.user(state, req).get("userId").getAsLong(), req.need("orderCode"));
        String type = req.need("paymentType");
        if (!"WECHAT".equals(type) && !"ALIPAY".equals(type)) {
            throw new ShopServer.Fail(1, "不支持的支付方式");
        }
        payInfo(order);
        long amount = order.get("payableAmount").getAsLong();
        String tradeNo = "PAY" + state.nextId();
        JsonObject payment = new JsonObject();
        payment.addProperty("paymentType", type);
        payment.addProperty("amount", amount);
        payment.addProperty("tradeNo", tradeNo);
        payment.addProperty("paid", false);
        payments.put(order.get("orderCode").getAsString(), payment);
        String appId = req.str("appId") == null ? "" : req.str("appId");
        String params;
        if ("WECHAT".equals(type)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", appId);
            wx.addProperty("partnerid", "shop");
            wx.addProperty("prepayid", tradeNo);
            wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            // The sign here is only the hex hash code of the trade number joined with the amount,
            // and it uses no key. WeChat Pay computes the sign for these APP parameters from all
            // of them together with the merchant's API key, so a real WeChat Pay client would not
            // accept it.
            wx.addProperty("sign", Integer.toHexString((tradeNo + amount).hashCode()));
            params = wx.toString();
        } else {
            // The string carries out_trade_no and total_amount as top-level fields and has no
            // sign. Alipay's alipay.trade.app.pay order string puts those two inside biz_content
            // and also needs charset, sign_type, timestamp, version and a sign made with the
            // merchant's private key.
            params = "app_id=" + appId + "&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + String.format("%.2f", amount / 100.0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("paymentSdkParametersJson", params);
        return data;
    }

    /** Whether the order's last payment went through; a test's mark settles it. */
    private Object paymentStatus(Req req) throws ShopServer.Fail {
        String orderCode = req.need("orderCode");
        JsonObject order = own(CartArea.user(state, req).get("userId").getAsLong(), orderCode);
        JsonObject payment = payments.get(orderCode);
        if (payment != null && !payment.get("paid").getAsBoolean() && PAID_FOR_TEST.remove(orderCode)) {
            payment.addProperty("paid", true);
            if ("DEPOSIT".equals(OrderArea.str(order, "presaleStage"))) {
                order.addProperty("presaleStage", "FINAL");
                order.add("payableAmount", order.getAsJsonObject("activityParams").get("finalAmount"));
                order.addProperty("depositPaidTimestamp", System.currentTimeMillis());
                OrderArea.tell(state, order);
            } else {
                OrderArea.paid(state, order, payment.get("paymentType").getAsString());
            }
        }
        boolean paid = payment != null && payment.get("paid").getAsBoolean();
        String type = payment == null ? req.str("paymentType") : payment.get("paymentType").getAsString();
        JsonObject status = new JsonObject();
        status.addProperty("orderCode", orderCode);
        status.addProperty("paidSuccess", paid);
        status.addProperty("payAmount", payment == null ? order.get("payableAmount").getAsLong() : payment.get("amount").getAsLong());
        status.addProperty("paymentType", type);
        status.addProperty("paymentTypeName", "ALIPAY".equals(type) ? "支付宝支付" : "微信支付");
        status.addProperty("tips", paid ? "支付成功" : "支付未完成，可在订单中继续支付");
        if (paid && "DEPOT_ACTIVITY_FORETASTE".equals(OrderArea.str(order, "orderType"))) {
            // the tasting sign-up's success page reads "您已成功报名" + tips
            status.add("tips", seed(state.seed.getAsJsonArray("activities"), "id", order.get("activityId").getAsString()).get("name"));
        }
        status.add("orderType", order.get("orderType"));
        status.addProperty("pandaScore", 0);
        status.add("activityParams", order.get("activityParams"));
        status.add("shippingType", order.get("shippingType"));
        return status;
    }
}
