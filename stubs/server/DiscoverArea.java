/* Part of the shop server's stand-in (see ShopServer): the nearby stores. Depots (seed "depots")
 * near the caller's position (latitude, longitude; distances in metres on the globe), their
 * products and categories, the legacy store list and map, the discover page's surprise banners,
 * and the depots' tasting activities (seed "activities", with the extras of seed "discover"):
 * places taken counted from the activity orders in State.orders; a free sign-up makes such an
 * order (paid ones go through /order/createOrder). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DiscoverArea {
    /** How far a depot still counts as near, in metres. */
    static final int NEAR = 20000;
    private final ShopServer server;
    private final State state;
    private final JsonObject seed;

    private DiscoverArea(ShopServer server) {
        this.server = server;
        this.state = server.state;
        this.seed = state.seed.getAsJsonObject("discover");
    }

    static void register(ShopServer server) {
        DiscoverArea area = new DiscoverArea(server);
        server.on("/depot/getNearDepotInfo", req -> area.nearDepots(req, false));
        server.on("/depot/getNearDepotProduct", req -> area.nearDepots(req, true));
        server.on("/product/findNearDepotProductsByIds", area::productsByIds);
        server.on("/depot/findNearDepotProduct", area::legacyNearDepots);
        server.on("/depot/findNearDepotAllApp", area::allNearDepots);
        server.on("/mobileapi/depot/getByDepotCodeFRdb", req -> area.legacyDepot(area.depot(req.need("depotCode")), req));
        server.on("/mobileapi/product/getCategoryAndProductLists", area::categories);
        server.on("/mobileapi/api/h5content/h5banner", req -> area.absolute(area.seed.get("h5banner")));
        server.on("/app/cms/column/surpriseBanner", area::surpriseBanner);
        server.on("/depot/activity/getNearDepotActivitys", area::nearActivities);
        server.on("/depot/activity/getDetail/*", area::activityDetail);
        server.on("/depot/activity/join", area::join);
        for (String page : new String[]{"/activity/", "/groupshop/", "/download/aboutus.html", "/protocol/invoice.html"}) {
            server.on(page, area::h5);
        }
        server.on("/appmall/discpage/discover/columns", req -> area.absolute(area.seed.get("legacy")));
        server.on("/appmall/discpage/discover/raiders", req -> CouponArea.page(area.list(area.seed.getAsJsonArray("raiders")),
                UserArea.number(req, "page", 1), UserArea.number(req, "size", 10)));
    }

    // ---- depots and their products

    /** Metres between two points. */
    static int metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private int distance(Req req, JsonObject depot) throws ShopServer.Fail {
        String lat = req.str("latitude");
        String lng = req.str("longitude");
        if (lat == null || lng == null) {
            throw new ShopServer.Fail(1, "无法获取您的位置");
        }
        return metres(Double.parseDouble(lat), Double.parseDouble(lng),
                depot.get("depotLatitude").getAsDouble(), depot.get("depotLongitude").getAsDouble());
    }

    /** The depots within NEAR of the caller, nearest first, each with its "distance". */
    private List<JsonObject> near(Req req) throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            int d = distance(req, e.getAsJsonObject());
            if (d <= NEAR) {
                JsonObject depot = e.getAsJsonObject().deepCopy();
                depot.addProperty("distance", d);
                list.add(depot);
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        if (req.userId() > 0) {
            state.positions.put(req.userId(), new double[]{Double.parseDouble(req.str("latitude")), Double.parseDouble(req.str("longitude"))});
        }
        return list;
    }

    private JsonObject depot(String code) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            if (e.getAsJsonObject().get("depotCode").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        throw new ShopServer.Fail(1, "门店不存在");
    }

    /** A depot as the discover lists' DepotAppVo reads it (its id: the digits of its code). */
    private JsonObject depotVo(JsonObject depot) {
        JsonObject vo = new JsonObject();
        vo.addProperty("depotId", Integer.parseInt(depot.get("depotCode").getAsString().replaceAll("\\D", "")));
        for (String key : new String[]{"depotCode", "name", "address", "beginBusiness", "endBusiness",
                "depotLatitude", "depotLongitude", "distance"}) {
            vo.add(key, depot.get(key));
        }
        vo.add("telPhone", depot.get("telephone"));
        vo.addProperty("logo", server.base() + "/img/depot.png");
        return vo;
    }

    /** A depot as the legacy DepotEntity reads it. */
    private JsonObject legacyDepot(JsonObject depot, Req req) throws ShopServer.Fail {
        JsonObject d = depot.deepCopy();
        d.remove("products");
        d.addProperty("depotSign", server.base() + "/img/depot.png");
        d.add("description", depot.get("address"));
        d.addProperty("status", "ENABLE");
        if (!d.has("distance") && req.str("latitude") != null) {
            d.addProperty("distance", distance(req, depot));
        }
        return d;
    }

    /** A catalogue product as the app's ProductEntity reads it, sold by the depot. */
    private JsonObject product(String id, String depotCode, int distance) {
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("productId", id);
                p.add("quantity", p.get("repertory"));
                p.add("note", p.get("productIndroduction"));
                p.addProperty("productLogo", server.base() + p.get("productLogo").getAsString());
                p.addProperty("depotCode", depotCode);
                p.addProperty("distance", distance);
                return p;
            }
        }
        throw new IllegalArgumentException("no product " + id);
    }

    private JsonArray products(JsonObject depot) {
        JsonArray list = new JsonArray();
        for (JsonElement id : depot.getAsJsonArray("products")) {
            list.add(product(id.getAsString(), depot.get("depotCode").getAsString(), depot.get("distance").getAsInt()));
        }
        return list;
    }

    /** The nearby depots, a page of them; each with its products' ids only, or with the products. */
    private Object nearDepots(Req req, boolean full) throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject depot : near(req)) {
            JsonArray products = products(depot);
            if (!full) {
                products = new JsonArray();
                for (JsonElement id : depot.getAsJsonArray("products")) {
                    JsonObject p = new JsonObject();
                    p.add("productId", id);
                    products.add(p);
                }
            }
            JsonObject row = new JsonObject();
            row.add("depotAppVo", depotVo(depot));
            row.add("productListVos", products);
            list.add(row);
        }
        return CouponArea.page(list, UserArea.number(req, "page", 1), UserArea.number(req, "size", 10));
    }

    /** The products of one depot by id, for the row at "position" of the caller's list. */
    private Object productsByIds(Req req) throws ShopServer.Fail {
        JsonObject depot = depot(req.need("depotCode"));
        int distance = UserArea.number(req, "distance", 0);
        JsonObject body = req.body.getAsJsonObject();
        JsonArray products = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("productIds")) {
            if (!depot.getAsJsonArray("products").contains(id)) {
                throw new ShopServer.Fail(1, "该门店没有此商品");
            }
            products.add(product(id.getAsString(), depot.get("depotCode").getAsString(), distance));
        }
        depot.addProperty("distance", distance);
        JsonObject d = new JsonObject();
        d.add("depotAppVo", depotVo(depot));
        d.add("productListVos", products);
        d.addProperty("position", UserArea.number(req, "position", -1));
        return d;
    }

    /** The legacy store list: nearby depots whose name or address, or one of whose products, has
     * the key word, with their products (only the matching ones when a product matched). */
    private Object legacyNearDepots(Req req) throws ShopServer.Fail {
        String key = req.str("keyWord") == null ? "" : req.str("keyWord").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject depot : near(req)) {
            boolean depotMatch = key.isEmpty() || depot.get("name").getAsString().contains(key)
                    || depot.get("address").getAsString().contains(key);
            JsonArray products = new JsonArray();
            for (JsonElement p : products(depot)) {
                if (depotMatch || p.getAsJsonObject().get("productShowName").getAsString().contains(key)) {
                    products.add(p);
                }
            }
            if (products.size() > 0) {
                JsonObject row = new JsonObject();
                row.add("depotAppVo", legacyDepot(depot, req));
                row.add("productListVos", products);
                list.add(row);
            }
        }
        return CouponArea.page(list, UserArea.number(req, "page", 1), UserArea.number(req, "size", 10));
    }

    private Object allNearDepots(Req req) throws ShopServer.Fail {
        JsonArray list = new JsonArray();
        for (JsonObject depot : near(req)) {
            list.add(legacyDepot(depot, req));
        }
        return list;
    }

    /** A depot's products by category (seed "categories", first level), as a one-page list. */
    private Object categories(Req req) throws ShopServer.Fail {
        JsonObject depot = depot(req.need("depotCode"));
        depot.addProperty("distance", 0);
        JsonArray products = products(depot);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : state.seed.getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.add("categoryId", c.getAsJsonObject().get("id"));
            category.add("categoryCode", c.getAsJsonObject().get("code"));
            category.add("categoryName", c.getAsJsonObject().get("name"));
            JsonArray in = new JsonArray();
            for (JsonElement p : products) {
                if (p.getAsJsonObject().get("oneLevelId").getAsString().equals(c.getAsJsonObject().get("id").getAsString())) {
                    in.add(p);
                }
            }
            category.add("productListVoList", in);
            if (in.size() > 0) {
                list.add(category);
            }
        }
        return CouponArea.page(list, 1, Math.max(1, list.size()));
    }

    private Object surpriseBanner(Req req) throws ShopServer.Fail {
        String columnId = req.need("columnId");
        for (JsonElement e : seed.getAsJsonArray("surpriseBanners")) {
            if (columnId.equals(e.getAsJsonObject().get("columnId").getAsString())) {
                return absolute(e);
            }
        }
        return null;
    }

    // ---- tasting activities

    private JsonObject extras(JsonObject activity) {
        JsonObject extras = seed.getAsJsonObject("activities").getAsJsonObject(activity.get("id").getAsString());
        return extras == null ? new JsonObject() : extras;
    }

    /** The live (not closed) activity orders of the activity; of one user when userId > 0. */
    static List<JsonObject> orders(State state, long activityId, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : state.orders.values()) {
            JsonObject params = o.getAsJsonObject("activityParams");
            boolean mine = user == null || (o.has("userId") ? o.get("userId").equals(user.get("userId"))
                    : o.has("mobile") && o.get("mobile").equals(user.get("mobile")));
            if (params != null && params.has("activityId") && params.get("activityId").getAsLong() == activityId && mine
                    && !"CANCELED".equals(OrderArea.str(o, "status"))) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject user(Req req) {
        try {
            return req.userId() > 0 ? UserArea.account(state, req.userId()) : null;
        } catch (ShopServer.Fail e) {
            return null;
        }
    }

    /** An activity as DepotActivity reads it: amounts in yuan, times in ms, the places taken and
     * the caller's state (1 may sign up, 3 signed up, 4 full). */
    private JsonObject activityVo(JsonObject a, JsonObject depot, JsonObject user) throws ShopServer.Fail {
        JsonObject extras = extras(a);
        long id = a.get("id").getAsLong();
        long price = a.has("price") ? a.get("price").getAsLong() : 0;
        int taken = orders(state, id, null).size();
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("activityCode", String.valueOf(id));
        v.add("activityName", a.get("name"));
        v.add("depotCode", a.get("depotCode"));
        v.add("address", depot.get("address"));
        v.addProperty("activityAmount", price / 100.0);
        v.add("originalAmount", extras.get("originalAmount"));
        v.addProperty("startTime", time(a.get("beginTime").getAsString()));
        v.addProperty("endTime", time(a.get("endTime").getAsString()));
        v.addProperty("receiveSum", taken);
        v.add("allSum", a.get("quota"));
        v.addProperty("recordStatus", user != null && !orders(state, id, user).isEmpty() ? 3 : taken >= a.get("quota").getAsInt() ? 4 : 1);
        v.addProperty("isNeedPay", price > 0 ? 1 : 0);
        v.add("useRuleDesc", extras.has("useRuleDesc") ? extras.get("useRuleDesc") : a.get("description"));
        v.add("procedures", extras.get("procedures"));
        if (depot.has("distance")) {
            v.add("distance", depot.get("distance"));
        }
        return v;
    }

    private JsonObject activity(long id) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "活动不存在");
    }

    /** Nearby depots that hold open activities, nearest first, each with its activity list. */
    private Object nearActivities(Req req) throws ShopServer.Fail {
        JsonObject user = user(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject depot : near(req)) {
            JsonArray activities = openActivities(depot, user);
            if (activities.size() > 0) {
                JsonObject vo = depotVo(depot);
                vo.addProperty("hasActivity", true);
                vo.add("activityList", activities);
                list.add(vo);
            }
        }
        return CouponArea.page(list, UserArea.number(req, "page", 1), UserArea.number(req, "pageSize", 10));
    }

    /** The depot's activities not yet ended, each as activityVo makes it. */
    private JsonArray openActivities(JsonObject depot, JsonObject user) throws ShopServer.Fail {
        long now = System.currentTimeMillis();
        JsonArray activities = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("depotCode").getAsString().equals(depot.get("depotCode").getAsString())
                    && now <= time(a.get("endTime").getAsString())) {
                activities.add(activityVo(a, depot, user));
            }
        }
        return activities;
    }

    /** The same for the store detail (CouponArea), for the caller of req. */
    static JsonArray openActivities(ShopServer server, JsonObject depot, Req req) throws ShopServer.Fail {
        DiscoverArea area = new DiscoverArea(server);
        return area.openActivities(depot, area.user(req));
    }

    private Object activityDetail(Req req) throws ShopServer.Fail {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (!id.matches("\\d+")) {
            throw new ShopServer.Fail(1, "活动不存在");
        }
        JsonObject a = activity(Long.parseLong(id));
        return activityVo(a, depot(a.get("depotCode").getAsString()), user(req));
    }

    /** A free sign-up: an activity order to show at the depot, with its pickup code. */
    private Object join(Req req) throws ShopServer.Fail {
        JsonObject user = UserArea.account(state, req.userId());
        String code = req.need("activityCode");
        if (!code.matches("\\d+")) {
            throw new ShopServer.Fail(1, "活动不存在");
        }
        JsonObject a = activity(Long.parseLong(code));
        JsonObject depot = depot(a.get("depotCode").getAsString());
        JsonObject vo = activityVo(a, depot, user);
        long now = System.currentTimeMillis();
        if (now < vo.get("startTime").getAsLong() || now > vo.get("endTime").getAsLong()) {
            throw new ShopServer.Fail(1, "活动未开始或已结束");
        }
        if (vo.get("isNeedPay").getAsInt() == 1) {
            throw new ShopServer.Fail(1, "该活动需付费报名");
        }
        if (vo.get("recordStatus").getAsInt() != 1) {
            throw new ShopServer.Fail(1, vo.get("recordStatus").getAsInt() == 3 ? "您已报名该活动" : "名额已满");
        }
        JsonObject order = OrderArea.newOrder(state, "TO" + state.nextId(), new JsonObject(), "TAKE_FROM_STORE", depot.get("depotCode").getAsString());
        order.addProperty("orderType", "DEPOT_ACTIVITY_FORETASTE");
        order.addProperty("orderChannel", "门店");
        order.add("userId", user.get("userId"));
        JsonObject product = new JsonObject();
        product.addProperty("productId", "A" + a.get("id").getAsString());
        product.add("productShowName", a.get("name"));
        product.addProperty("productLogo", server.base() + a.get("pictureUrl").getAsString());
        product.addProperty("sellPrice", 0);
        product.addProperty("quantity", 1);
        product.add("depotCode", depot.get("depotCode"));
        order.getAsJsonArray("productListVos").add(product);
        order.addProperty("productQuantity", 1);
        JsonObject params = new JsonObject();
        params.add("activityId", a.get("id"));
        params.add("depotAddress", depot.get("address"));
        params.add("startTime", vo.get("startTime"));
        params.add("endTime", vo.get("endTime"));
        params.add("orderType", a.get("type"));
        params.add("originalAmount", vo.get("originalAmount"));
        order.add("activityParams", params);
        OrderArea.paid(state, order, "免费报名");
        state.orders.put(order.get("orderCode").getAsString(), order);
        return true;
    }

    /** The H5 pages the app opens. A page's route is its hash (#/strategy?raidersCode=..., #/invite/,
     * ...), read by its script; it calls the app's bridge "app" (login, detail, goSpecialArea) and
     * links products as .../activity/#/goodsDetail?intercept=ID, which the app opens natively. */
    private Object h5(Req req) {
        String title = req.path.contains("aboutus") ? "关于我们" : req.path.contains("protocol") ? "增值税专用发票开具协议" : "好味小铺";
        String text = state.seed.getAsJsonObject("app").get("content").getAsString();
        return new ShopServer.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3><p>" + text + "</p><div id=\"route\"></div>"
                + "<p><a href=\"/activity/#/goodsDetail?intercept=P001\">脆甜红苹果</a></p>"
                + "<button onclick=\"app.goSpecialArea('POSTAGE_FREE','')\">包邮专区</button>"
                + "<button onclick=\"app.login()\">登录</button>"
                + "<script>document.getElementById('route').textContent=location.hash;</script></body></html>");
    }

    // ---- helpers

    private List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : absolute(array)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** A copy in which every path of this server ("/img/...") is a full address. */
    private <T extends JsonElement> T absolute(T e) {
        @SuppressWarnings("unchecked")
        T copy = (T) e.deepCopy();
        fix(copy);
        return copy;
    }

    private void fix(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::fix);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/img/")) {
                    o.addProperty(k, server.base() + v.getAsString());
                } else {
                    fix(v);
                }
            }
        }
    }

    private static long time(String text) throws ShopServer.Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new ShopServer.Fail(1, "时间无效 " + text);
        }
    }
}
