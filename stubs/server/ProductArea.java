/* Part of the shop server's stand-in (see ShopServer): product detail (mall and depot), group buys
 * (detail, the join ticker, the open groups, one group's members), presales (detail, reminders),
 * comments, favourites and the share info of group buys and presales. The activities come from
 * the seed's "product" key; favourites, reminders, groups and comments are kept in State. A group's
 * members are told by a PT mail when it gets a member or completes. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductArea {
    private static final long HOUR = 3600_000L;
    private final ShopServer server;
    private final State state;
    private final JsonObject seed;

    private ProductArea(ShopServer server) throws ShopServer.Fail {
        this.server = server;
        this.state = server.state;
        this.seed = state.seed.getAsJsonObject("product");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            long hours = groupBuy(state, g.get("groupBuyId").getAsLong()).get("groupHours").getAsLong();
            g.addProperty("endTime", now + g.remove("hoursLeft").getAsLong() * HOUR);
            g.addProperty("createTime", g.get("endTime").getAsLong() - hours * HOUR);
            for (JsonElement m : g.getAsJsonArray("members")) {
                m.getAsJsonObject().addProperty("userId", 0);
            }
            state.groups.put(g.get("activityId").getAsString(), g);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("id", String.valueOf(state.nextId()));
            c.addProperty("createTime", time(c.get("createTime").getAsString()));
            state.comments.add(c);
        }
    }

    static void register(ShopServer server) {
        ProductArea area;
        try {
            area = new ProductArea(server);
        } catch (ShopServer.Fail e) {
            throw new IllegalStateException("seed \"product\": " + e.getMessage());
        }
        server.on("/product/getProductDetails", area::detail);
        server.on("/mobileapi/product/getProductDetails", area::depotDetail);
        server.on("/groupBuyActivity/detailInfo/*", area::groupBuyDetail);
        server.on("/groupBuyActivity/running/*", area::running);
        server.on("/groupBuyActivity/sortByDifferPeoples/*", area::openGroups);
        server.on("/groupBuyActivity/queryAllInfo/*", area::groupMembers);
        server.on("/activityProduct/presaleProductDetail", area::presaleDetail);
        server.on("/activityProduct/saveRemind", area::saveRemind);
        server.on("/activityProduct/isRemind", area::isRemind);
        server.on("/comments/shop/getByShopId", area::comments);
        server.on("/favourite/favouriteProduct", area::favourite);
        server.on("/favourite/findByMemberFavouriteProductPage", area::favourites);
        server.on("/app/cms/promotion/share/info", area::shareInfo);
    }

    /** For the order endpoints: puts the user into group activityId of group buy groupBuyId, or,
     * with no activityId, into a new group the user leads; returns the group's id. */
    public static String joinGroup(State state, long groupBuyId, String activityId, JsonObject user) throws ShopServer.Fail {
        JsonObject buy = groupBuy(state, groupBuyId);
        long now = System.currentTimeMillis();
        if (now < time(buy.get("beginTime").getAsString()) || now > time(buy.get("endTime").getAsString())) {
            throw new ShopServer.Fail(1, "拼团活动未开始或已结束");
        }
        JsonObject group;
        if (activityId == null || activityId.isEmpty()) {
            group = new JsonObject();
            group.addProperty("activityId", String.valueOf(state.nextId()));
            group.addProperty("groupBuyId", groupBuyId);
            group.addProperty("createTime", now);
            group.addProperty("endTime", now + buy.get("groupHours").getAsLong() * HOUR);
            group.add("members", new JsonArray());
            state.groups.put(group.get("activityId").getAsString(), group);
        } else {
            group = state.groups.get(activityId);
            if (group == null || group.get("groupBuyId").getAsLong() != groupBuyId) {
                throw new ShopServer.Fail(1, "拼团不存在");
            }
            if (!"拼团中".equals(status(state, group)) || member(group, user.get("userId").getAsLong())) {
                throw new ShopServer.Fail(1, "该团已满员、已结束或您已参团");
            }
        }
        JsonObject m = new JsonObject();
        m.add("userId", user.get("userId"));
        m.addProperty("userName", name(user));
        m.add("portraitUrl", user.get("portraitUrl"));
        group.getAsJsonArray("members").add(m);
        tellMembers(state, group, name(user));
        return group.get("activityId").getAsString();
    }

    /** Tells each member of the group (by a PT mail) that it got a member, or that it is complete. */
    private static void tellMembers(State state, JsonObject group, String newcomer) throws ShopServer.Fail {
        JsonObject buy = groupBuy(state, group.get("groupBuyId").getAsLong());
        int missing = buy.get("singleGroupPeoples").getAsInt() - group.getAsJsonArray("members").size();
        String product = CartArea.product(state, buy.get("productId").getAsString()).get("productShowName").getAsString();
        JsonObject attach = new JsonObject();
        attach.addProperty("activityId", group.get("activityId").getAsLong());
        attach.add("groupBuyId", group.get("groupBuyId"));
        for (JsonElement m : group.getAsJsonArray("members")) {
            long to = m.getAsJsonObject().get("userId").getAsLong();
            if (to > 0 && missing > 0) {
                HomeArea.mail(state, to, "PT", "PT002", "拼团进行中", "拼团有新成员",
                        newcomer + "加入了「" + product + "」拼团，还差" + missing + "人成团", attach);
            } else if (to > 0) {
                HomeArea.mail(state, to, "PT", "PT003", "拼团成功", "拼团成功", "「" + product + "」拼团已成团，我们将尽快发货", attach);
            }
        }
    }

    private Object detail(Req req) throws ShopServer.Fail {
        return product(req.need("productId"), req.userId());
    }

    private Object depotDetail(Req req) throws ShopServer.Fail {
        String depotCode = req.need("depotCode");
        String productId = req.need("productId");
        JsonObject depot = find(state.seed.getAsJsonArray("depots"), "depotCode", depotCode);
        if (depot == null) {
            throw new ShopServer.Fail(1, "门店不存在");
        }
        boolean sold = false;
        for (JsonElement id : depot.getAsJsonArray("products")) {
            sold |= id.getAsString().equals(productId);
        }
        if (!sold) {
            throw new ShopServer.Fail(1, "该门店没有此商品");
        }
        JsonObject product = product(productId, req.userId());
        product.addProperty("depotCode", depotCode);
        return product;
    }

    private Object groupBuyDetail(Req req) throws ShopServer.Fail {
        long id = pathId(req);
        JsonObject buy = groupBuy(state, id);
        long now = System.currentTimeMillis();
        long begin = time(buy.get("beginTime").getAsString());
        long end = time(buy.get("endTime").getAsString());
        int joined = 0;
        for (JsonObject g : groupsOf(id)) {
            joined += g.getAsJsonArray("members").size();
        }
        JsonObject d = new JsonObject();
        d.addProperty("activeId", String.valueOf(id));
        d.addProperty("activeStatus", now < begin ? "STAY" : now > end ? "STOP" : "DOING");
        d.addProperty("activeStartTtl", Math.max(0, begin - now));
        d.addProperty("activeTtl", Math.max(0, end - now));
        d.addProperty("joinPeoples", joined);
        d.addProperty("salesCount", joined);
        d.add("groupBuyPrice", buy.get("groupBuyPrice"));
        d.add("singleGroupPeoples", buy.get("singleGroupPeoples"));
        d.add("productDetail", product(buy.get("productId").getAsString(), req.userId()));
        return d;
    }

    /** The ticker: everyone who joined a group of this group buy, newest group first. */
    private Object running(Req req) throws ShopServer.Fail {
        long id = pathId(req);
        groupBuy(state, id);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : groupsOf(id)) {
            for (JsonElement e : g.getAsJsonArray("members")) {
                JsonObject r = new JsonObject();
                r.addProperty("message", e.getAsJsonObject().get("userName").getAsString() + " 参与了拼团");
                r.add("portraitUrl", e.getAsJsonObject().get("portraitUrl"));
                list.add(0, r);
            }
        }
        return list;
    }

    /** Groups still open to the caller (not full, not over, the caller not in them), those
     * closest to full first. */
    private Object openGroups(Req req) throws ShopServer.Fail {
        long id = pathId(req);
        int size = groupBuy(state, id).get("singleGroupPeoples").getAsInt();
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : groupsOf(id)) {
            JsonArray members = g.getAsJsonArray("members");
            if (!"拼团中".equals(status(state, g)) || (req.userId() > 0 && member(g, req.userId()))) {
                continue;
            }
            JsonObject leader = members.get(0).getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("activityId", g.get("activityId"));
            r.addProperty("groupBuyId", String.valueOf(id));
            r.add("portraitUrl", leader.get("portraitUrl"));
            r.add("joinUserName", leader.get("userName"));
            r.addProperty("missingPeoples", size - members.size());
            r.addProperty("endTimeTtl", g.get("endTime").getAsLong() - now);
            list.add(r);
        }
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("missingPeoples").getAsInt())
                .thenComparingLong(r -> r.get("endTimeTtl").getAsLong()));
        return list;
    }

    /** One group: a row per member, the leader first, each carrying the group's state. */
    private Object groupMembers(Req req) throws ShopServer.Fail {
        String activityId = req.path.substring(req.path.lastIndexOf('/') + 1);
        JsonObject g = state.groups.get(activityId);
        if (g == null) {
            throw new ShopServer.Fail(1, "拼团不存在");
        }
        JsonObject buy = groupBuy(state, g.get("groupBuyId").getAsLong());
        JsonObject product = product(buy.get("productId").getAsString(), req.userId());
        JsonArray members = g.getAsJsonArray("members");
        int size = buy.get("singleGroupPeoples").getAsInt();
        String status = status(state, g);
        long end = g.get("endTime").getAsLong();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("id", activityId + "-" + list.size());
            r.addProperty("groupBuyId", g.get("groupBuyId").getAsString());
            r.addProperty("activityId", activityId);
            r.add("createUserName", members.get(0).getAsJsonObject().get("userName"));
            r.addProperty("createTimestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(g.get("createTime").getAsLong()));
            r.add("unitPrice", buy.get("groupBuyPrice"));
            r.addProperty("buyQuantity", 1);
            r.add("payAmount", buy.get("groupBuyPrice"));
            r.addProperty("status", status);
            r.addProperty("statusDesc", status);
            r.addProperty("groupBuyPeoples", size);
            r.addProperty("joinPeoples", members.size());
            r.addProperty("missingPeoples", Math.max(0, size - members.size()));
            r.addProperty("endTime", end);
            r.addProperty("endTimeTtl", end - System.currentTimeMillis());
            r.add("joinUserId", m.get("userId"));
            r.add("joinUserName", m.get("userName"));
            r.add("portraitUrl", m.get("portraitUrl"));
            r.add("productId", product.get("id"));
            r.add("productCode", product.get("productCode"));
            r.add("groupBuyPrice", buy.get("groupBuyPrice"));
            r.add("productDetail", product);
            r.add("ruleExplain", buy.get("ruleExplain"));
            list.add(r);
        }
        return list;
    }

    private Object presaleDetail(Req req) throws ShopServer.Fail {
        JsonObject p = presale(req.need("presaleId"));
        int presaleId = p.get("presaleId").getAsInt();
        long now = System.currentTimeMillis();
        long begin = time(p.get("beginTime").getAsString());
        long end = time(p.get("endTime").getAsString());
        JsonObject d = product(p.get("productId").getAsString(), req.userId());
        boolean deposit = "NEED_DEPOSIT".equals(p.get("depositSetting").getAsString());
        String stage;
        String button;
        if (now < begin) {
            stage = "INIT";
            button = reminders(req.userId()).contains(presaleId) ? "ALREADY_REMIND" : "REMIND";
            d.addProperty("remainTime", begin - now);
        } else if (now <= end) {
            stage = "START_START";
            button = d.get("quantity").getAsLong() <= 0 ? "NULLSTOCK" : deposit ? "PAY" : "PREDETERMINE";
            d.addProperty("remainTime", end - now);
        } else {
            stage = button = "FINISH";
        }
        int watching = 0;
        for (Set<Integer> ids : state.reminders.values()) {
            watching += ids.contains(presaleId) ? 1 : 0;
        }
        long price = p.get("presalePrice").getAsLong();
        d.addProperty("presaleId", presaleId);
        d.addProperty("activityId", presaleId);
        d.add("showTitle", p.get("title"));
        d.add("ruleDesc", p.get("ruleDesc"));
        d.add("logisticsDesc", p.get("logisticsDesc"));
        d.add("depositSetting", p.get("depositSetting"));
        d.add("priceSetting", p.get("priceSetting"));
        d.add("depositAmount", p.get("depositAmount"));
        d.add("discountAmount", p.get("discountAmount"));
        d.addProperty("finalAmount", price - p.get("discountAmount").getAsLong());
        d.addProperty("finalPaymentStartTime", time(p.get("finalPaymentStartTime").getAsString()));
        d.addProperty("endDateTime", end);
        d.addProperty("showPrice", d.get("sellPrice").getAsLong());
        d.addProperty("sellPrice", price);
        d.addProperty("presaleStageStatus", stage);
        d.addProperty("presaleStatus", stage);
        d.addProperty("presaleButton", button);
        d.addProperty("peopleNumString", watching + "人已关注");
        if (p.has("stages")) {
            JsonArray stages = p.getAsJsonArray("stages").deepCopy();
            stages.get(0).getAsJsonObject().addProperty("currentStage", true);
            d.add("presaleStages", stages);
        }
        return d;
    }

    /** A reminder of the presale's start, for the signed-in user, before it starts. */
    private Object saveRemind(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        JsonObject p = presale(req.need("presaleId"));
        if (System.currentTimeMillis() >= time(p.get("beginTime").getAsString())) {
            throw new ShopServer.Fail(1, "预售已开始");
        }
        state.reminders.computeIfAbsent(userId, k -> new HashSet<>()).add(p.get("presaleId").getAsInt());
        return true;
    }

    private Object isRemind(Req req) {
        return !reminders(req.userId()).isEmpty();
    }

    private Object comments(Req req) throws ShopServer.Fail {
        return page(commentsOf(req.need("productId")), req);
    }

    /** Toggles the product in the user's favourites; answers whether it is one now. */
    private Object favourite(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        String productId = req.need("productId");
        product(productId, userId);
        Set<String> set = state.favourites.computeIfAbsent(userId, k -> new HashSet<>());
        if (set.remove(productId)) {
            return false;
        }
        set.add(productId);
        return true;
    }

    private Object favourites(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (state.favourites.getOrDefault(userId, new HashSet<>()).contains(id)) {
                list.add(product(id, userId));
            }
        }
        return page(list, req);
    }

    /** What a share of a group buy (optionally one of its groups) or a presale shows. */
    private Object shareInfo(Req req) throws ShopServer.Fail {
        String promotionId = req.need("promotionId");
        String activityId = req.str("activityId");
        JsonObject d = new JsonObject();
        JsonObject buy = find(seed.getAsJsonArray("groupBuys"), "activeId", promotionId);
        JsonObject presale = find(seed.getAsJsonArray("presales"), "presaleId", promotionId);
        if (buy != null) {
            JsonObject product = product(buy.get("productId").getAsString(), 0);
            d.addProperty("shareLink", server.base() + "/share/groupBuy?groupBuyId=" + promotionId
                    + (activityId == null || activityId.isEmpty() ? "" : "&activityId=" + activityId));
            d.add("shareImage", product.get("productLogo"));
            d.addProperty("shareTitle", "【" + buy.get("singleGroupPeoples").getAsInt() + "人团】" + product.get("productShowName").getAsString());
            d.add("shareDesc", buy.get("ruleExplain"));
        } else if (presale != null) {
            JsonObject product = product(presale.get("productId").getAsString(), 0);
            d.addProperty("shareLink", server.base() + "/share/presale?presaleId=" + promotionId);
            d.add("shareImage", product.get("productLogo"));
            d.add("shareTitle", presale.get("title"));
            d.add("shareDesc", presale.get("logisticsDesc"));
        } else {
            throw new ShopServer.Fail(1, "活动不存在");
        }
        return d;
    }

    /** The product as the detail page reads it, with the caller's favourite flag. */
    private JsonObject product(String id, long userId) throws ShopServer.Fail {
        JsonObject seedProduct = find(state.seed.getAsJsonArray("products"), "id", id);
        if (seedProduct == null) {
            throw new ShopServer.Fail(1, "商品不存在");
        }
        JsonObject p = seedProduct.deepCopy();
        String logo = p.get("productLogo").getAsString();
        p.add("quantity", p.get("repertory"));
        p.add("note", p.get("productIndroduction"));
        p.addProperty("depotCode", "STORE");
        p.add("productMainPhotos", strings(logo, "/img/banner.png"));
        p.add("productDetailsPhotos", strings("/img/banner.png", logo));
        p.addProperty("productShareLink", server.base() + "/share/product?productId=" + id);
        p.addProperty("isFavourite", state.favourites.getOrDefault(userId, new HashSet<>()).contains(id));
        JsonObject extra = seed.getAsJsonObject("details").getAsJsonObject(id);
        if (extra != null) {
            for (String key : extra.keySet()) {
                p.add(key, extra.get(key));
            }
        }
        List<JsonObject> comments = commentsOf(id);
        p.add("comments", ShopServer.GSON.toJsonTree(comments.subList(0, Math.min(3, comments.size()))));
        return p;
    }

    private List<JsonObject> commentsOf(String productId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : state.comments) {
            if (productId.equals(c.get("productId").getAsString())) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        return list;
    }

    private List<JsonObject> groupsOf(long groupBuyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : state.groups.values()) {
            if (g.get("groupBuyId").getAsLong() == groupBuyId) {
                list.add(0, g);
            }
        }
        return list;
    }

    private JsonObject presale(String presaleId) throws ShopServer.Fail {
        JsonObject p = find(seed.getAsJsonArray("presales"), "presaleId", presaleId);
        if (p == null) {
            throw new ShopServer.Fail(1, "预售活动不存在");
        }
        return p;
    }

    private Set<Integer> reminders(long userId) {
        return state.reminders.getOrDefault(userId, new HashSet<>());
    }

    static JsonObject groupBuy(State state, long id) throws ShopServer.Fail {
        JsonObject buy = find(state.seed.getAsJsonObject("product").getAsJsonArray("groupBuys"), "activeId", String.valueOf(id));
        if (buy == null) {
            throw new ShopServer.Fail(1, "拼团活动不存在");
        }
        return buy;
    }

    /** 拼团成功 when full, 拼团失败 when over before that, else 拼团中. */
    private static String status(State state, JsonObject group) throws ShopServer.Fail {
        int size = groupBuy(state, group.get("groupBuyId").getAsLong()).get("singleGroupPeoples").getAsInt();
        if (group.getAsJsonArray("members").size() >= size) {
            return "拼团成功";
        }
        return System.currentTimeMillis() > group.get("endTime").getAsLong() ? "拼团失败" : "拼团中";
    }

    private static boolean member(JsonObject group, long userId) {
        for (JsonElement m : group.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("userId").getAsLong() == userId) {
                return true;
            }
        }
        return false;
    }

    private static String name(JsonObject user) {
        if (user.has("userName") && !user.get("userName").isJsonNull()) {
            return user.get("userName").getAsString();
        }
        String mobile = user.get("mobile").getAsString();
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static long signedIn(Req req) throws ShopServer.Fail {
        if (req.userId() <= 0) {
            throw new ShopServer.Fail(1, "请先登录");
        }
        return req.userId();
    }

    private static long pathId(Req req) throws ShopServer.Fail {
        try {
            return Long.parseLong(req.path.substring(req.path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(1, "活动不存在");
        }
    }

    /** Page "page" (from 1) of "size" rows, as the app's PageDataEntity. */
    private static JsonObject page(List<JsonObject> all, Req req) {
        int size = req.str("size") == null ? 20 : Math.max(1, Integer.parseInt(req.str("size")));
        int page = req.str("page") == null ? 1 : Math.max(1, Integer.parseInt(req.str("page")));
        List<JsonObject> rows = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
        JsonObject d = new JsonObject();
        d.addProperty("number", page);
        d.addProperty("size", size);
        d.addProperty("totalElements", all.size());
        d.addProperty("totalPages", (all.size() + size - 1) / size);
        d.addProperty("numberOfElements", rows.size());
        d.add("content", ShopServer.GSON.toJsonTree(rows));
        return d;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static long time(String text) throws ShopServer.Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new ShopServer.Fail(1, "时间格式不正确 " + text);
        }
    }
}
