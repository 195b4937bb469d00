/* Part of the shop server's stand-in (see ShopServer): coupons. The user's mall and store coupons
 * (State.userCoupons; checkout uses them) by state, the coupon centre (free claims and exchanges
 * for panda stones, with stock and per-user limits, seed "couponCenter"), gifts to a friend by
 * phone, redeem codes, and the restaurant coupons of the nearby shops (seed "depotCoupons",
 * State.depotCouponHoldings): listed by distance, exchanged, given, shown as a QR code and used
 * when the shop scans it. /depot/coupon/consume stands in for the shop's scanner. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponArea {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final State state;
    /** Claims so far per coupon-centre coupon and per restaurant coupon (their stock used). */
    private final Map<Long, Integer> claimed = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();

    private CouponArea(State state) {
        this.state = state;
    }

    static void register(ShopServer server) {
        CouponArea area = new CouponArea(server.state);
        server.on("/coupon/coupon/useable/count", req -> area.usable(area.user(req)).size());
        server.on("/coupon/coupon/myCouponForMaxAmountThreeSheets", area::topThree);
        server.on("/coupon/coupon/getCouponPkg", area::couponPkg);
        server.on("/app/cms/coupon/list", area::centre);
        // Registered after HomeArea, replacing its list: the legacy centre shares the stock and limits.
        server.on("/appmall/homepage/column/coupons", area::legacyCentre);
        // This claim also serves the home zones' coupons (see claim).
        server.on("/coupon/coupon/commonGetCoupons", area::claim);
        server.on("/coupon/coupon/receiveCoupon", req -> area.claim(req) != null);
        server.on("/coupon/coupon/giveAsAPresent", area::give);
        server.on("/coupon/coupon/reKey", area::reKey);
        server.on("/depot/coupon/getNearDepotCoupons", area::nearDepotCoupons);
        server.on("/depot/coupon/getDepotCouponsByDepotId", req -> area.depotCoupons(req, server));
        server.on("/depot/coupon/receive", area::receiveDepotCoupon);
        server.on("/depot/coupon/getMyDepotCoupons", area::myDepotCoupons);
        server.on("/depot/coupon/getMyDepotCouponStatus/*", area::depotCouponStatus);
        server.on("/depot/coupon/transfer", area::transfer);
        server.on("/depot/coupon/consume", area::consume);
    }

    private long user(Req req) throws ShopServer.Fail {
        return UserArea.account(state, req.userId()).get("userId").getAsLong();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }

    private static JsonObject byId(JsonArray list, String key, long id) throws ShopServer.Fail {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "优惠券不存在");
    }

    private JsonObject coupon(long id) throws ShopServer.Fail {
        return byId(state.seed.getAsJsonArray("coupons"), "id", id);
    }

    private List<JsonObject> holdings(long userId) {
        return state.userCoupons.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** UNUSE (unused, in date), USED or EXPIRE (unused, out of date). */
    private static String status(JsonObject h) {
        if ("USED".equals(h.get("status").getAsString())) {
            return "USED";
        }
        return h.get("expireTime").getAsLong() > now() ? "UNUSE" : "EXPIRE";
    }

    private List<JsonObject> usable(long userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : holdings(userId)) {
            if ("UNUSE".equals(status(h))) {
                list.add(h);
            }
        }
        return list;
    }

    /** How the coupon lists label a coupon's use: FREIGHT, GIFT (its "gifts" come with the order) or CASH. */
    private static String useType(JsonObject c) {
        String type = c.get("type").getAsString();
        return "FREIGHT_COUPON".equals(type) ? "FREIGHT" : "GIFT_COUPON".equals(type) ? "GIFT" : "CASH";
    }

    private static String channel(JsonObject c) {
        return c.has("depotCode") ? "CHANNEL_DEPOT" : "CHANNEL_MALL";
    }

    // ---- the user's coupons

    /** Puts a coupon into the account and tells the user by a CP mail. */
    private JsonObject put(long userId, JsonObject c) {
        JsonObject h = new JsonObject();
        h.addProperty("id", state.nextId());
        h.add("couponId", c.get("id"));
        h.addProperty("status", "UNUSED");
        h.addProperty("receiveTime", now());
        h.addProperty("expireTime", now() + c.get("validDays").getAsLong() * DAY);
        holdings(userId).add(h);
        JsonObject attach = new JsonObject();
        attach.addProperty("couponCount", 1);
        attach.addProperty("couponAmount", c.get("denomination").getAsLong() / 100f);
        HomeArea.mail(state, userId, "CP", "CP001", "优惠券到账", "优惠券到账",
                "您的「" + c.get("name").getAsString() + "」已放入账户，请在有效期内使用。", attach);
        return h;
    }

    /** A held coupon as the coupon lists read it (MineCouponEntity, and the old CouponEntity). */
    private JsonObject mine(JsonObject h) throws ShopServer.Fail {
        JsonObject c = coupon(h.get("couponId").getAsLong());
        JsonObject m = new JsonObject();
        long floor = c.get("floorSill").getAsLong();
        long expire = h.get("expireTime").getAsLong();
        m.add("id", h.get("id"));
        m.add("couponId", c.get("id"));
        m.add("name", c.get("name"));
        m.add("denomination", c.get("denomination"));
        m.addProperty("effectiveTime", day(h.has("receiveTime") ? h.get("receiveTime").getAsLong() : expire - c.get("validDays").getAsLong() * DAY));
        m.addProperty("loseTime", day(expire));
        m.addProperty("type_floorSill", floor > 0 ? "满" + floor / 100 + "元可用" : "无门槛");
        m.add("couponDescribe", c.get("couponDescribe"));
        m.add("des", c.get("couponDescribe"));
        m.addProperty("productTypeName", c.get("name").getAsString());
        m.addProperty("couponCategoryName", "FREIGHT_COUPON".equals(c.get("type").getAsString()) ? "运费券" : "优惠券");
        m.addProperty("warn", "UNUSE".equals(status(h)) && expire - now() < 3 * DAY);
        m.addProperty("couponChannel", channel(c));
        m.addProperty("useType", useType(c));
        return m;
    }

    private Object couponPkg(Req req) throws ShopServer.Fail {
        long userId = user(req);
        String status = req.str("status") == null ? "UNUSE" : req.str("status");
        String channel = req.str("couponChannel");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject h : holdings(userId)) {
            JsonObject c = coupon(h.get("couponId").getAsLong());
            if (status.equals(status(h)) && (channel == null || channel.equals(channel(c)))) {
                list.add(mine(h));
            }
        }
        list.sort(Comparator.comparing(o -> -o.get("id").getAsLong()));
        return page(list, UserArea.number(req, "page", 1), UserArea.number(req, "size", 20));
    }

    /** The three usable coupons worth most, and how many usable ones carry no amount. */
    private Object topThree(Req req) throws ShopServer.Fail {
        int none = 0;
        List<JsonObject> valued = new ArrayList<>();
        for (JsonObject h : usable(user(req))) {
            JsonObject c = coupon(h.get("couponId").getAsLong());
            if (c.get("denomination").getAsLong() <= 0) {
                none++;
                continue;
            }
            JsonObject b = new JsonObject();
            b.add("id", h.get("id"));
            b.add("name", c.get("name"));
            b.add("denomination", c.get("denomination"));
            b.add("floorSill", c.get("floorSill"));
            b.addProperty("effectiveTime", h.has("receiveTime") ? h.get("receiveTime").getAsLong() : now());
            b.add("loseTime", h.get("expireTime"));
            b.add("couponDesc", c.get("couponDescribe"));
            valued.add(b);
        }
        valued.sort(Comparator.comparing(o -> -o.get("denomination").getAsLong()));
        JsonObject d = new JsonObject();
        d.addProperty("noDenomination", none);
        JsonArray top = new JsonArray();
        valued.stream().limit(3).forEach(top::add);
        d.add("haveDenomination", top);
        return d;
    }

    /** Hands an unused coupon to a registered friend by phone. */
    private Object give(Req req) throws ShopServer.Fail {
        long userId = user(req);
        JsonObject friend = state.usersByMobile.get(req.need("phone"));
        if (friend == null) {
            throw new ShopServer.Fail(1, "该手机号未注册");
        }
        if (friend.get("userId").getAsLong() == userId) {
            throw new ShopServer.Fail(1, "不能转赠给自己");
        }
        long id = UserArea.number(req, "recordingId", 0);
        for (JsonObject h : usable(userId)) {
            if (h.get("id").getAsLong() == id) {
                holdings(userId).remove(h);
                holdings(friend.get("userId").getAsLong()).add(h);
                return true;
            }
        }
        throw new ShopServer.Fail(1, "优惠券不可转赠");
    }

    /** A redeem code gives its coupon, once per user. */
    private Object reKey(Req req) throws ShopServer.Fail {
        long userId = user(req);
        String key = req.need("key").trim().toUpperCase();
        for (JsonElement e : state.seed.getAsJsonObject("couponCenter").getAsJsonArray("redeemCodes")) {
            if (key.equals(e.getAsJsonObject().get("code").getAsString())) {
                if (!redeemed.add(userId + "|" + key)) {
                    throw new ShopServer.Fail(1, "该兑换码已使用");
                }
                put(userId, coupon(e.getAsJsonObject().get("couponId").getAsLong()));
                return true;
            }
        }
        throw new ShopServer.Fail(1, "兑换码无效");
    }

    // ---- coupon centre

    private JsonObject entry(long couponId) {
        for (JsonElement e : state.seed.getAsJsonObject("couponCenter").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("couponId").getAsLong() == couponId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private int held(long userId, long couponId) {
        int n = 0;
        for (JsonObject h : holdings(userId)) {
            n += h.get("couponId").getAsLong() == couponId ? 1 : 0;
        }
        return n;
    }

    /** A centre coupon as the lists read it (MailCouponEntity), with the caller's state:
     * 0 may get, 1 got and may get more, 2 got up to the limit, 3 sold out, 4 short of stones. */
    private JsonObject centreView(JsonObject e, long userId) throws ShopServer.Fail {
        JsonObject c = coupon(e.get("couponId").getAsLong());
        long id = c.get("id").getAsLong();
        int stock = e.get("stock").getAsInt();
        int sold = claimed.getOrDefault(id, 0);
        int limit = e.get("limitPerUser").getAsInt();
        int cost = e.has("pandaScore") ? e.get("pandaScore").getAsInt() : 0;
        int held = userId > 0 ? held(userId, id) : 0;
        int status = stock >= 0 && sold >= stock ? 3 : held >= limit ? 2 : held > 0 ? 1
                : userId > 0 && cost > UserArea.pandaScore(state, userId) ? 4 : 0;
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(id));
        m.addProperty("couponId", id);
        m.add("couponName", c.get("name"));
        m.addProperty("couponCode", "C" + id);
        m.add("couponShowName", c.get("name"));
        m.addProperty("couponUseType", useType(c));
        m.add("denomination", c.get("denomination"));
        m.addProperty("limitCount", stock);
        m.add("couponChannel", e.get("channel"));
        m.add("couponDesc", c.get("couponDescribe"));
        m.add("days", c.get("validDays"));
        m.addProperty("loseType", 1);
        m.add("floorSill", c.get("floorSill"));
        m.addProperty("receiveLimit", String.valueOf(limit));
        m.addProperty("recieveStatus", held > 0);
        m.addProperty("couponStatus", status);
        m.addProperty("registerSum", sold);
        m.addProperty("amonut", cost);
        return m;
    }

    private Object centre(Req req) throws ShopServer.Fail {
        long userId = req.userId() > 0 ? user(req) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("couponCenter").getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("channel").getAsString().equals(req.str("couponChannel"))
                    && o.get("exchangeType").getAsString().equals(req.str("exchangeType"))) {
                list.add(centreView(o, userId));
            }
        }
        return page(list, UserArea.number(req, "pageNumber", 1), UserArea.number(req, "pageSize", 10));
    }

    /** The old home's coupon centre (CouponCenterEntity): the free mall coupons, each with its
     * stock, the claims so far and whether the caller holds as many as allowed. */
    private Object legacyCentre(Req req) throws ShopServer.Fail {
        long userId = req.userId() > 0 ? user(req) : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("couponCenter").getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            if ("CHANNEL_MALL".equals(o.get("channel").getAsString()) && "FREE_EXCHANGE".equals(o.get("exchangeType").getAsString())) {
                JsonObject c = coupon(o.get("couponId").getAsLong());
                JsonObject v = new JsonObject();
                v.add("id", c.get("id"));
                v.addProperty("idS", c.get("id").getAsString());
                v.add("name", c.get("name"));
                v.addProperty("couponTypes", "FREIGHT_COUPON".equals(c.get("type").getAsString()) ? "运费券" : "满减券");
                v.addProperty("denomination", c.get("denomination").getAsLong() / 100.0);
                v.add("floorSill", c.get("floorSill"));
                v.add("couponDesc", c.get("couponDescribe"));
                v.addProperty("loseType", 0);
                v.addProperty("effectiveTime", now());
                v.addProperty("loseTime", now() + c.get("validDays").getAsLong() * DAY);
                int stock = o.get("stock").getAsInt();
                v.addProperty("limitSum", stock < 0 ? Integer.MAX_VALUE : stock);
                v.addProperty("registerSum", claimed.getOrDefault(c.get("id").getAsLong(), 0));
                v.addProperty("hasReceive", userId > 0 && held(userId, c.get("id").getAsLong()) >= o.get("limitPerUser").getAsInt());
                v.addProperty("enable", true);
                list.add(v);
            }
        }
        return page(list, UserArea.number(req, "page", 1), UserArea.number(req, "size", 200));
    }

    /** Claims a coupon: a centre coupon within its stock and per-user limit, taking its price in
     * panda stones; any other coupon (the home zones') up to its own per-user limit. */
    private Object claim(Req req) throws ShopServer.Fail {
        long userId = user(req);
        JsonObject c = coupon(UserArea.number(req, "couponId", 0));
        long id = c.get("id").getAsLong();
        JsonObject e = entry(id);
        if (e == null) {
            int limit = c.has("limitPerUser") ? c.get("limitPerUser").getAsInt() : 1;
            if (held(userId, id) >= limit) {
                throw new ShopServer.Fail(1, "您已领取过该优惠券");
            }
            put(userId, c);
            JsonObject d = new JsonObject();
            d.addProperty("couponStatus", 1);
            return d;
        }
        int status = centreView(e, userId).get("couponStatus").getAsInt();
        if (status == 3) {
            throw new ShopServer.Fail(1, "优惠券已抢光");
        }
        if (status == 2) {
            throw new ShopServer.Fail(1, "已达到领取上限");
        }
        if (e.has("pandaScore")) {
            UserArea.spendPanda(state, userId, e.get("pandaScore").getAsInt(), "兑换优惠券「" + c.get("name").getAsString() + "」");
        }
        claimed.merge(id, 1, Integer::sum);
        put(userId, c);
        return centreView(e, userId);
    }

    // ---- restaurant coupons

    private JsonArray depotCouponSeed() {
        return state.seed.getAsJsonArray("depotCoupons");
    }

    private JsonObject depot(String code) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            if (e.getAsJsonObject().get("depotCode").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "门店不存在");
    }

    private static int depotId(JsonObject depot) {
        return Integer.parseInt(depot.get("depotCode").getAsString().replaceAll("\\D", ""));
    }

    /** Metres between the request's position (latitude, longitude) and the depot; 0 without one. */
    private static int distance(Req req, JsonObject depot) {
        if (req.str("latitude") == null || req.str("longitude") == null) {
            return 0;
        }
        double lat1 = Math.toRadians(Double.parseDouble(req.str("latitude")));
        double lat2 = Math.toRadians(depot.get("depotLatitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(depot.get("depotLongitude").getAsDouble() - Double.parseDouble(req.str("longitude")));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private List<JsonObject> depotHoldings(long userId) {
        return state.depotCouponHoldings.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private int heldDepot(long userId, long couponId) {
        int n = 0;
        for (JsonObject h : depotHoldings(userId)) {
            n += h.get("couponId").getAsLong() == couponId ? 1 : 0;
        }
        return n;
    }

    /** A restaurant coupon as RestaurantCouponEntity reads it. Offered ones carry the caller's
     * state (1 may exchange, 2 got and may get more, 3 got up to the limit, 4 sold out, 5 got
     * but short of stones); held ones (h) carry their own id, dates and use. */
    private JsonObject depotView(JsonObject c, long userId, JsonObject h) throws ShopServer.Fail {
        JsonObject depot = depot(c.get("depotCode").getAsString());
        long id = c.get("id").getAsLong();
        int sold = claimed.getOrDefault(id, 0);
        int held = userId > 0 ? heldDepot(userId, id) : 0;
        boolean poor = userId > 0 && c.get("scoreAmount").getAsInt() > UserArea.pandaScore(state, userId);
        int status = sold >= c.get("allSum").getAsInt() ? 4 : held >= c.get("limitPerUser").getAsInt() ? 3
                : held > 0 ? (poor ? 5 : 2) : 1;
        JsonObject v = new JsonObject();
        v.add("id", c.get("id"));
        v.add("couponAmount", c.get("couponAmount"));
        v.add("couponName", c.get("couponName"));
        v.add("couponCode", c.get("code"));
        v.addProperty("depotId", depotId(depot));
        v.add("depotName", depot.get("name"));
        v.add("depotCode", depot.get("depotCode"));
        v.add("thresholdAmount", c.get("thresholdAmount"));
        v.add("useRange", c.get("useRange"));
        v.add("useRuleDesc", c.get("useRuleDesc"));
        v.add("scoreAmount", c.get("scoreAmount"));
        v.add("allSum", c.get("allSum"));
        v.addProperty("receiveSum", sold);
        v.addProperty("recordStatus", status);
        v.addProperty("startTime", h == null ? now() : h.get("receiveTime").getAsLong());
        v.addProperty("endTime", h == null ? now() + c.get("validDays").getAsLong() * DAY : h.get("expireTime").getAsLong());
        if (h != null) {
            v.addProperty("recordCouponId", h.get("id").getAsString());
            v.addProperty("isSoonOverdue", "UNUSED".equals(h.get("status").getAsString())
                    && h.get("expireTime").getAsLong() - now() < 3 * DAY ? 1 : 0);
        }
        return v;
    }

    /** A depot with its coupons, as DepotAppVo reads it. */
    private JsonObject depotVo(JsonObject depot, Req req, JsonArray coupons) {
        JsonObject vo = new JsonObject();
        vo.addProperty("depotId", depotId(depot));
        for (String key : new String[]{"depotCode", "name", "address", "beginBusiness", "endBusiness",
                "depotLatitude", "depotLongitude"}) {
            vo.add(key, depot.get(key));
        }
        vo.add("telPhone", depot.get("telephone"));
        vo.addProperty("distance", distance(req, depot));
        vo.add("couponList", coupons);
        return vo;
    }

    /** The depots near the caller that offer restaurant coupons: within "distance" km (0: the
     * caller's city), sorted by sortType (1 nearest, 2 highest value, 3 fewest stones). */
    private Object nearDepotCoupons(Req req) throws ShopServer.Fail {
        long userId = req.userId() > 0 ? user(req) : 0;
        int km = UserArea.number(req, "distance", 0);
        int sort = UserArea.number(req, "sortType", 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            JsonObject depot = e.getAsJsonObject();
            int metres = distance(req, depot);
            boolean near = km > 0 ? metres <= km * 1000
                    : req.str("cityName") == null || req.str("cityName").equals(depot.get("cityBaiduName").getAsString());
            JsonArray coupons = new JsonArray();
            int value = 0;
            int stones = Integer.MAX_VALUE;
            for (JsonElement ce : depotCouponSeed()) {
                JsonObject c = ce.getAsJsonObject();
                if (near && c.get("depotCode").getAsString().equals(depot.get("depotCode").getAsString())) {
                    coupons.add(depotView(c, userId, null));
                    value = Math.max(value, c.get("couponAmount").getAsInt());
                    stones = Math.min(stones, c.get("scoreAmount").getAsInt());
                }
            }
            if (coupons.size() > 0) {
                JsonObject vo = depotVo(depot, req, coupons);
                vo.addProperty("sortValue", sort == 2 ? -value : sort == 3 ? stones : metres);
                list.add(vo);
            }
        }
        list.sort(Comparator.comparing(o -> o.get("sortValue").getAsInt()));
        list.forEach(o -> o.remove("sortValue"));
        return page(list, UserArea.number(req, "page", 1), UserArea.number(req, "pageSize", 10));
    }

    /** A depot with its coupons and its open activities (the store detail). */
    private Object depotCoupons(Req req, ShopServer server) throws ShopServer.Fail {
        long userId = req.userId() > 0 ? user(req) : 0;
        int id = UserArea.number(req, "depotId", 0);
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            if (depotId(e.getAsJsonObject()) == id) {
                JsonArray coupons = new JsonArray();
                for (JsonElement ce : depotCouponSeed()) {
                    if (ce.getAsJsonObject().get("depotCode").getAsString().equals(e.getAsJsonObject().get("depotCode").getAsString())) {
                        coupons.add(depotView(ce.getAsJsonObject(), userId, null));
                    }
                }
                JsonObject vo = depotVo(e.getAsJsonObject(), req, coupons);
                vo.add("activityList", DiscoverArea.openActivities(server, e.getAsJsonObject(), req));
                return vo;
            }
        }
        throw new ShopServer.Fail(1, "门店不存在");
    }

    /** Exchanges a restaurant coupon (by its code) for its price in panda stones. */
    private Object receiveDepotCoupon(Req req) throws ShopServer.Fail {
        long userId = user(req);
        String code = req.need("couponCode");
        JsonObject c = null;
        for (JsonElement e : depotCouponSeed()) {
            c = code.equals(e.getAsJsonObject().get("code").getAsString()) ? e.getAsJsonObject() : c;
        }
        if (c == null) {
            throw new ShopServer.Fail(1, "优惠券不存在");
        }
        int status = depotView(c, userId, null).get("recordStatus").getAsInt();
        if (status == 4) {
            throw new ShopServer.Fail(1, "优惠券已抢光");
        }
        if (status == 3) {
            throw new ShopServer.Fail(1, "已达到兑换上限");
        }
        if (c.get("scoreAmount").getAsInt() > 0) {
            UserArea.spendPanda(state, userId, c.get("scoreAmount").getAsInt(), "兑换「" + c.get("couponName").getAsString() + "」");
        }
        claimed.merge(c.get("id").getAsLong(), 1, Integer::sum);
        JsonObject h = new JsonObject();
        h.addProperty("id", state.nextId());
        h.add("couponId", c.get("id"));
        h.addProperty("status", "UNUSED");
        h.addProperty("receiveTime", now());
        h.addProperty("expireTime", now() + c.get("validDays").getAsLong() * DAY);
        depotHoldings(userId).add(h);
        JsonObject v = depotView(c, userId, h);
        v.addProperty("recordStatus", depotView(c, userId, null).get("recordStatus").getAsInt());
        return v;
    }

    /** The caller's restaurant coupons by depot: status 1 unused, 2 used, 3 expired. */
    private Object myDepotCoupons(Req req) throws ShopServer.Fail {
        long userId = user(req);
        int status = UserArea.number(req, "status", 1);
        Map<String, JsonArray> byDepot = new java.util.LinkedHashMap<>();
        for (JsonObject h : depotHoldings(userId)) {
            boolean used = "USED".equals(h.get("status").getAsString());
            boolean expired = !used && h.get("expireTime").getAsLong() <= now();
            if ((status == 1 && !used && !expired) || (status == 2 && used) || (status == 3 && expired)) {
                JsonObject c = byId(depotCouponSeed(), "id", h.get("couponId").getAsLong());
                byDepot.computeIfAbsent(c.get("depotCode").getAsString(), k -> new JsonArray()).add(depotView(c, userId, h));
            }
        }
        JsonArray list = new JsonArray();
        List<JsonObject> depots = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byDepot.entrySet()) {
            depots.add(depotVo(depot(e.getKey()), req, e.getValue()));
        }
        depots.sort(Comparator.comparing(o -> o.get("distance").getAsInt()));
        depots.forEach(list::add);
        return list;
    }

    private JsonObject holding(long userId, long id) throws ShopServer.Fail {
        for (JsonObject h : depotHoldings(userId)) {
            if (h.get("id").getAsLong() == id) {
                return h;
            }
        }
        throw new ShopServer.Fail(1, "优惠券不存在");
    }

    /** Whether the shop has scanned the coupon yet: usedType 1 with the amount it took off. */
    private Object depotCouponStatus(Req req) throws ShopServer.Fail {
        long userId = user(req);
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        JsonObject h = holding(userId, id.matches("\\d{1,18}") ? Long.parseLong(id) : 0);
        JsonObject d = new JsonObject();
        boolean used = "USED".equals(h.get("status").getAsString());
        d.addProperty("usedType", used ? 1 : 0);
        d.addProperty("offsetAmount", used ? byId(depotCouponSeed(), "id", h.get("couponId").getAsLong()).get("couponAmount").getAsFloat() : 0);
        d.addProperty("msg", used ? "使用成功" : "等待商家扫码");
        return d;
    }

    private Object transfer(Req req) throws ShopServer.Fail {
        long userId = user(req);
        JsonObject friend = state.usersByMobile.get(req.need("userAccount"));
        if (friend == null) {
            throw new ShopServer.Fail(1, "该手机号未注册");
        }
        if (friend.get("userId").getAsLong() == userId) {
            throw new ShopServer.Fail(1, "不能转赠给自己");
        }
        JsonObject h = holding(userId, UserArea.number(req, "couponId", 0));
        if (!"UNUSED".equals(h.get("status").getAsString()) || h.get("expireTime").getAsLong() <= now()) {
            throw new ShopServer.Fail(1, "优惠券不可转赠");
        }
        depotHoldings(userId).remove(h);
        depotHoldings(friend.get("userId").getAsLong()).add(h);
        return true;
    }

    /** The shop's scanner: takes the QR code's JSON (userId, couponId) and the depot scanning; the
     * coupon must be the holder's, unused, in date and of that depot. */
    private Object consume(Req req) throws ShopServer.Fail {
        long userId = UserArea.number(req, "userId", 0);
        JsonObject h = holding(userId, UserArea.number(req, "couponId", 0));
        JsonObject c = byId(depotCouponSeed(), "id", h.get("couponId").getAsLong());
        if (!c.get("depotCode").getAsString().equalsIgnoreCase(req.need("depotCode"))) {
            throw new ShopServer.Fail(1, "该券不能在本店使用");
        }
        if (!"UNUSED".equals(h.get("status").getAsString()) || h.get("expireTime").getAsLong() <= now()) {
            throw new ShopServer.Fail(1, "优惠券已使用或已过期");
        }
        h.addProperty("status", "USED");
        h.addProperty("usedTime", now());
        return true;
    }

    static JsonObject page(List<JsonObject> all, int page, int size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        JsonArray content = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            content.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("number", page);
        d.addProperty("size", size);
        d.addProperty("totalElements", all.size());
        d.addProperty("totalPages", (all.size() + size - 1) / size);
        d.addProperty("numberOfElements", content.size());
        d.add("content", content);
        return d;
    }
}
