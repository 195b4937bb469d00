/* Part of the shop server's stand-in (see ShopServer): the home page and its zones (CMS columns,
 * banners, buttons, slogan, discover articles, market, presale and group-buy lists, categories,
 * column product lists with their sorts, the legacy home page), the home popups, the message centre
 * (/message/mail/*) and the home zones' coupons (the magic coupons a user may still claim and
 * holds, the new-user gift; claiming is CouponArea's). Its seed is the "home" key; presales and
 * group buys are the product area's ("product"); mails, read marks and coupon holdings are kept in
 * State. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeArea {
    private static final long DAY = 24 * 3600_000L;
    private final ShopServer server;
    private final State state;
    private final JsonObject home;
    /** Users who got the new-user gift, and who saw the first-login popup. */
    private final Set<Long> gifted = new HashSet<>();
    private final Set<Long> welcomed = new HashSet<>();

    private HomeArea(ShopServer server) {
        this.server = server;
        this.state = server.state;
        this.home = state.seed.getAsJsonObject("home");
        long now = System.currentTimeMillis();
        for (JsonElement e : home.getAsJsonArray("mails")) {
            JsonObject m = e.getAsJsonObject();
            mail(state, 0, m.get("firstType").getAsString(), m.get("secondType").getAsString(),
                    m.get("secondTypeText").getAsString(), m.get("title").getAsString(), m.get("text").getAsString(),
                    m.has("attachInfo") ? m.getAsJsonObject("attachInfo") : new JsonObject())
                    .addProperty("publishTime", now - m.get("minutesAgo").getAsLong() * 60_000L);
        }
    }

    static void register(ShopServer server) {
        HomeArea area = new HomeArea(server);
        server.on("/app/cms/columns", area::columns);
        server.on("/app/cms/home/banners", area::banners);
        server.on("/app/cms/home/slogan", area::slogan);
        server.on("/app/cms/home/buttons", req -> area.absolute(area.home.get("buttons")));
        server.on("/app/cms/home/find", area::find);
        server.on("/app/cms/home/find/more", area::findMore);
        server.on("/app/cms/home/taste/market", req -> area.absolute(area.home.getAsJsonObject("market")));
        server.on("/app/cms/home/taste/custom", area::custom);
        server.on("/delicious/index", area::presaleIndex);
        server.on("/assemble/index", area::groupBuys);
        server.on("/activityProduct/getRemindList", area::remindList);
        server.on("/app/cms/getCategoryList", area::categories);
        server.on("/app/cms/getCategoryProductList", area::categoryProducts);
        server.on("/app/cms/column/getColumnProductList", req -> area.column(req, "columnId", req.str("columnId"), "size"));
        server.on("/app/cms/column/getHomeMarket02Products", req -> area.column(req, "columnCode", "HOME_MARKET02", "size"));
        server.on("/appmall/homepage/column/products", req -> area.column(req, "columnCode", req.str("columnCode"), "size"));
        server.on("/appmall/homepage/columns", area::legacyHome);
        server.on("/appmall/homepage/boutique/products", area::boutique);
        server.on("/app/cms/global/navigate", req -> area.absolute(area.home.get("navigate")));
        server.on("/app/cms/popup/info", req -> area.popup("popup", true));
        server.on("/app/cms/firstLogin/popup/info", area::firstLoginPopup);
        server.on("/app/cms/coupon/getted/info", area::newUserGift);
        server.on("/message/mail/pull", area::mailSummary);
        server.on("/message/mail/pull/first/page", area::mailPage);
        server.on("/coupon/coupon/findMagicCoinSingle", area::magicCoin);
        server.on("/coupon/coupon/myMagicCoin", area::myMagicCoin);
    }

    /** For every area: a message into the user's (0: everyone's) mail box; returns it. */
    static JsonObject mail(State state, long userId, String firstType, String secondType, String secondTypeText,
                           String title, String text, JsonObject attachInfo) {
        JsonObject m = new JsonObject();
        m.addProperty("id", state.nextId());
        m.addProperty("userId", userId);
        m.addProperty("firstType", firstType);
        m.addProperty("secondType", secondType);
        m.addProperty("secondTypeText", secondTypeText);
        m.addProperty("title", title);
        m.addProperty("text", text);
        m.addProperty("publishTime", System.currentTimeMillis());
        m.add("attachInfo", attachInfo);
        state.mails.add(m);
        return m;
    }

    private Object columns(Req req) throws ShopServer.Fail {
        String section = req.need("sectionType");
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (section.equals(c.get("sectionType").getAsString())) {
                list.add(pick(c, "columnId", "columnCode", "columnName", "columnType"));
            }
        }
        return list;
    }

    private Object banners(Req req) {
        JsonObject b = home.getAsJsonObject("banners");
        JsonObject d = pick(b, "columnId", "columnName", "columnType", "duration");
        d.addProperty("contentType", "CAROUSEL");
        d.add("banners", absolute(b.get("items")));
        return d;
    }

    private Object slogan(Req req) {
        JsonObject s = home.getAsJsonObject("slogan");
        JsonObject d = pick(s, "columnId", "columnName", "columnType");
        d.add("slogan", absolute(pick(s, "imageUrl", "jumpType", "jumpContent")));
        return d;
    }

    /** The newest discover articles for the home card. */
    private Object find(Req req) throws ShopServer.Fail {
        JsonObject f = home.getAsJsonObject("find");
        JsonObject d = pick(f, "columnId", "columnName", "columnDesc", "columnType");
        List<JsonObject> all = raiders();
        d.add("raiders", ShopServer.GSON.toJsonTree(all.subList(0, Math.min(all.size(), f.get("cardSize").getAsInt()))));
        return d;
    }

    private Object findMore(Req req) throws ShopServer.Fail {
        if (!home.getAsJsonObject("find").get("columnId").getAsString().equals(req.need("columnId"))) {
            throw new ShopServer.Fail(1, "栏目不存在");
        }
        return page(raiders(), req.str("pageNumber"), req.str("pageSize"));
    }

    private List<JsonObject> raiders() throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : home.getAsJsonObject("find").getAsJsonArray("raiders")) {
            JsonObject r = absolute(e.getAsJsonObject());
            r.addProperty("publishTime", time(r.remove("publishDate").getAsString()));
            list.add(r);
        }
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get("publishTime").getAsLong()).reversed());
        return list;
    }

    /** The home presale card: presales not over yet, the soonest to end first. */
    private Object custom(Req req) throws ShopServer.Fail {
        JsonObject c = home.getAsJsonObject("custom");
        JsonObject d = pick(c, "columnId", "columnName", "columnDesc");
        d.addProperty("contentType", "PRE_SALE");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("presales")) {
            JsonObject p = presale(e.getAsJsonObject(), req.userId());
            if (!"FINISH".equals(p.get("presaleStageStatus").getAsString())) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong(p -> p.get("endDateTime").getAsLong()));
        d.add("presales", ShopServer.GSON.toJsonTree(list.subList(0, Math.min(list.size(), c.get("cardSize").getAsInt()))));
        return d;
    }

    /** The presale zone: every presale by stage, and the zone's banners. */
    private Object presaleIndex(Req req) throws ShopServer.Fail {
        JsonArray init = new JsonArray();
        JsonArray starting = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("presales")) {
            JsonObject p = presale(e.getAsJsonObject(), req.userId());
            String stage = p.get("presaleStageStatus").getAsString();
            ("INIT".equals(stage) ? init : "FINISH".equals(stage) ? finished : starting).add(p);
        }
        JsonObject vo = new JsonObject();
        vo.add("initPresales", init);
        vo.add("statrtingPresales", starting);
        vo.add("finishedPresales", finished);
        JsonObject d = new JsonObject();
        d.add("presaleColumnRespVo", vo);
        JsonArray banners = absolute(home.get("presaleBanners")).getAsJsonArray();
        for (JsonElement b : banners) {
            b.getAsJsonObject().addProperty("columnId", req.str("columnId"));
        }
        d.add("bannerList", banners);
        return d;
    }

    /** A presale as the cards read it: stage by the clock (INIT, START_START, FINISH), the time
     * left in that stage, prices in fen. */
    private JsonObject presale(JsonObject p, long userId) throws ShopServer.Fail {
        JsonObject product = product(p.get("productId").getAsString(), userId);
        long now = System.currentTimeMillis();
        long begin = time(p.get("beginTime").getAsString());
        long end = time(p.get("endTime").getAsString());
        JsonObject d = new JsonObject();
        d.add("presaleId", p.get("presaleId"));
        d.addProperty("presaleStageStatus", now < begin ? "INIT" : now <= end ? "START_START" : "FINISH");
        d.addProperty("remainTime", now < begin ? begin - now : now <= end ? end - now : 0);
        d.addProperty("endDateTime", end);
        d.add("quantity", product.get("quantity"));
        d.add("imgeUrl", product.get("productLogo"));
        d.add("showTitle", p.get("title"));
        d.add("productLogo", product.get("productLogo"));
        d.add("productShowName", product.get("productShowName"));
        d.add("salePrice", p.get("presalePrice"));
        d.add("purchasePrice", product.get("sellPrice"));
        return d;
    }

    /** The group-buy zone: the product area's group buys, running ones first, paged. */
    private Object groupBuys(Req req) throws ShopServer.Fail {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("groupBuys")) {
            JsonObject b = e.getAsJsonObject();
            long begin = time(b.get("beginTime").getAsString());
            long end = time(b.get("endTime").getAsString());
            int size = b.get("singleGroupPeoples").getAsInt();
            int missing = 0;
            for (JsonObject g : state.groups.values()) {
                int members = g.getAsJsonArray("members").size();
                if (g.get("groupBuyId").getAsLong() == b.get("activeId").getAsLong() && members < size
                        && g.get("endTime").getAsLong() > now && (missing == 0 || size - members < missing)) {
                    missing = size - members;
                }
            }
            JsonObject d = new JsonObject();
            d.add("activeId", b.get("activeId"));
            d.addProperty("activeStatus", now < begin ? "STAY" : now > end ? "STOP" : "DOING");
            d.addProperty("activeStartTtl", Math.max(0, begin - now));
            d.addProperty("activeTtl", Math.max(0, end - now));
            d.add("groupBuyPrice", b.get("groupBuyPrice"));
            d.addProperty("singleGroupPeoples", size);
            d.addProperty("missingPeoples", missing);
            d.add("productDetail", product(b.get("productId").getAsString(), req.userId()));
            list.add(d);
        }
        List<String> order = java.util.Arrays.asList("DOING", "STAY", "STOP");
        list.sort(Comparator.comparingInt(d -> order.indexOf(d.get("activeStatus").getAsString())));
        JsonObject d = new JsonObject();
        d.add("bannerList", absolute(home.getAsJsonObject("groupBuy").get("banners")));
        d.add("pageList", page(list, req, "size"));
        return d;
    }

    /** The signed-in user's presale reminders, the soonest to start first. */
    private Object remindList(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        Set<Integer> ids = state.reminders.getOrDefault(userId, Collections.emptySet());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("presales")) {
            JsonObject p = e.getAsJsonObject();
            int id = p.get("presaleId").getAsInt();
            if (!ids.contains(id)) {
                continue;
            }
            JsonObject product = product(p.get("productId").getAsString(), userId);
            long begin = time(p.get("beginTime").getAsString());
            int watching = 0;
            for (Set<Integer> s : state.reminders.values()) {
                watching += s.contains(id) ? 1 : 0;
            }
            JsonObject r = new JsonObject();
            r.addProperty("remindId", id);
            r.addProperty("presaleId", id);
            r.add("productCode", product.get("productCode"));
            r.add("showTitle", p.get("title"));
            r.add("logo", product.get("productLogo"));
            r.addProperty("peopleNum", watching);
            r.addProperty("alive", System.currentTimeMillis() < begin);
            r.add("showPrice", product.get("sellPrice"));
            r.add("sellPrice", p.get("presalePrice"));
            r.addProperty("startTime", begin);
            r.addProperty("startTimeDec", new SimpleDateFormat("MM月dd日 HH:mm").format(begin) + " 开抢");
            r.add("quantity", product.get("quantity"));
            r.addProperty("isLadder", p.has("stages"));
            list.add(r);
        }
        list.sort(Comparator.comparingLong(r -> r.get("startTime").getAsLong()));
        return page(list, req.str("page"), req.str("pagesize"));
    }

    /** Level 1: the top categories; level 2: the children of parentCategoryId. */
    private Object categories(Req req) throws ShopServer.Fail {
        int level = Integer.parseInt(req.need("level"));
        String parent = req.str("parentCategoryId");
        JsonArray list = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (level == 1) {
                list.add(category(c, 1));
            } else if (c.get("id").getAsString().equals(parent)) {
                for (JsonElement child : c.getAsJsonArray("children")) {
                    list.add(category(child.getAsJsonObject(), 2));
                }
            }
        }
        if (level != 1 && list.size() == 0 && (parent == null || parent.isEmpty())) {
            throw new ShopServer.Fail(1, "缺少参数 parentCategoryId");
        }
        return list;
    }

    private JsonObject category(JsonObject c, int level) {
        JsonObject d = absolute(pick(c, "id", "name", "logo"));
        d.addProperty("categoryLevel", level);
        d.addProperty("status", "ENABLE");
        return d;
    }

    /** Products of a category of either level, in catalogue order, paged by page/pagesize. */
    private Object categoryProducts(Req req) throws ShopServer.Fail {
        String id = req.need("cateGoryId");
        String key = "1".equals(req.str("level")) ? "oneLevelId" : "twoLevelId";
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get(key).getAsString().equals(id)) {
                list.add(product(p.get("id").getAsString(), req.userId()));
            }
        }
        return page(list, req.str("page"), req.str("pagesize"));
    }

    /** A column's products with its banner pictures, sorted by orderBy and paged: COMPLEX_ASC
     * keeps the column's own order, COMPLEX_DESC ranks by sales plus ten per review, PRICE_* by
     * price, SALENUM_* by sales, COMMENT_DESC by reviews. */
    private Object column(Req req, String key, String value, String sizeKey) throws ShopServer.Fail {
        JsonObject c = key.equals("columnId") ? columnById(value) : column(value);
        List<JsonObject> list = products(c, req.userId());
        String orderBy = req.str("orderBy") == null ? "COMPLEX_ASC" : req.str("orderBy");
        Comparator<JsonObject> by;
        if (orderBy.startsWith("PRICE")) {
            by = Comparator.comparingLong(p -> p.get("sellPrice").getAsLong());
        } else if (orderBy.startsWith("SALENUM")) {
            by = Comparator.comparingLong(p -> p.get("saleNum").getAsLong());
        } else if (orderBy.startsWith("COMMENT")) {
            by = Comparator.comparingLong(p -> p.get("commentNum").getAsLong());
        } else if (orderBy.equals("COMPLEX_DESC")) {
            by = Comparator.comparingLong(p -> p.get("saleNum").getAsLong() + 10 * p.get("commentNum").getAsLong());
        } else {
            by = null;
        }
        if (by != null) {
            list.sort(orderBy.endsWith("_DESC") ? by.reversed() : by);
        }
        JsonObject d = pick(c, "columnId", "columnCode", "columnName");
        d.addProperty("contentType", "CAROUSEL");
        d.addProperty("carouselInterval", 3);
        JsonArray media = new JsonArray();
        for (JsonElement m : c.has("media") ? c.getAsJsonArray("media") : new JsonArray()) {
            JsonObject info = new JsonObject();
            info.addProperty("imageUrl", server.base() + m.getAsString());
            info.addProperty("jumpType", "NOTHING");
            info.addProperty("jumpContent", "");
            info.add("columnId", c.get("columnId"));
            info.add("columnName", c.get("columnName"));
            media.add(info);
        }
        d.add("multiMediaInfo", media);
        d.add("products", page(list, req, sizeKey));
        return d;
    }

    private JsonObject columnById(String id) throws ShopServer.Fail {
        for (JsonObject c : allColumns()) {
            if (c.get("columnId").getAsString().equals(id)) {
                return c;
            }
        }
        throw new ShopServer.Fail(1, "栏目不存在");
    }

    private JsonObject column(String code) throws ShopServer.Fail {
        for (JsonObject c : allColumns()) {
            if (c.get("columnCode").getAsString().equals(code)) {
                return c;
            }
        }
        throw new ShopServer.Fail(1, "栏目不存在");
    }

    private List<JsonObject> allColumns() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("columns")) {
            list.add(e.getAsJsonObject());
        }
        for (JsonElement e : home.getAsJsonArray("columns")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** A column's products; a column with its own price sells them all at that price. */
    private List<JsonObject> products(JsonObject column, long userId) throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : column.getAsJsonArray("products")) {
            JsonObject p = product(id.getAsString(), userId);
            if (column.has("price")) {
                p.add("showPrice", p.get("sellPrice"));
                p.add("sellPrice", column.get("price"));
            }
            list.add(p);
        }
        return list;
    }

    /** A catalogue product as the lists read it (ProductEntity), with its sales and reviews. */
    private JsonObject product(String id, long userId) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject p = absolute(e.getAsJsonObject());
                p.add("quantity", p.get("repertory"));
                p.add("note", p.get("productIndroduction"));
                p.addProperty("depotCode", "STORE");
                JsonObject stats = home.getAsJsonObject("productStats").getAsJsonObject(id);
                p.addProperty("saleNum", stats == null ? 0 : stats.get("saleNum").getAsLong());
                int comments = 0;
                for (JsonObject c : state.comments) {
                    comments += id.equals(c.get("productId").getAsString()) ? 1 : 0;
                }
                p.addProperty("commentNum", comments);
                p.addProperty("isFavourite", state.favourites.getOrDefault(userId, Collections.emptySet()).contains(id));
                return p;
            }
        }
        throw new ShopServer.Fail(1, "商品不存在");
    }

    /** The legacy home page: carousel, sub-menu buttons and picture entries. */
    private Object legacyHome(Req req) {
        JsonObject l = home.getAsJsonObject("legacy");
        JsonObject banner = new JsonObject();
        banner.addProperty("bannerContentType", "CAROUSEL");
        banner.addProperty("carouselInterval", 3);
        banner.add("pictureInfoVos", absolute(l.get("banners")));
        JsonObject d = new JsonObject();
        d.add("bannerApp", banner);
        d.add("homeProductButtons", absolute(l.get("buttons")));
        d.add("homeProductBanners", absolute(l.get("pictures")));
        return d;
    }

    private Object boutique(Req req) throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : home.getAsJsonObject("legacy").getAsJsonArray("boutique")) {
            list.add(product(id.getAsString(), req.userId()));
        }
        return page(list, req, "size");
    }

    /** The start-up advert; the first-login one only once per user. */
    private Object popup(String key, boolean show) {
        JsonObject p = home.getAsJsonObject(key);
        JsonObject d = pick(p, "columnId", "columnName", "duration");
        d.add("popUpInfo", show ? absolute(pick(p, "imageUrl", "jumpType", "jumpContent")) : null);
        return d;
    }

    private Object firstLoginPopup(Req req) throws ShopServer.Fail {
        return popup("firstLoginPopup", welcomed.add(signedIn(req)));
    }

    /** The new-user gift: on a signed-in user's first ask the gift coupons go into the account and
     * are listed with the hint (amounts in yuan); afterwards, and for guests, the list is empty. */
    private Object newUserGift(Req req) throws ShopServer.Fail {
        JsonObject gift = home.getAsJsonObject("newUserGift");
        JsonObject d = new JsonObject();
        d.add("hints", gift.get("hints"));
        JsonArray coupons = new JsonArray();
        long userId = req.userId();
        if (userId > 0 && gifted.add(userId)) {
            for (JsonElement id : gift.getAsJsonArray("coupons")) {
                JsonObject c = coupon(id.getAsLong());
                JsonObject held = give(userId, c);
                JsonObject r = new JsonObject();
                r.add("id", c.get("id"));
                r.addProperty("couponUseType", "FREIGHT_COUPON".equals(c.get("type").getAsString()) ? "FREIGHT"
                        : c.get("floorSill").getAsLong() > 0 ? "DOORFILL" : "DOWN");
                r.add("couponSpec", c.get("couponDescribe"));
                r.addProperty("denomination", c.get("denomination").getAsLong() / 100);
                r.addProperty("loseType", 0);
                r.addProperty("effectiveTime", System.currentTimeMillis());
                r.add("loseTime", held.get("expireTime"));
                r.add("days", c.get("validDays"));
                coupons.add(r);
            }
        }
        d.add("coupons", coupons);
        return d;
    }

    /** The magic coupon the user may still claim: how many, and the coupon with its use period. */
    private Object magicCoin(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        JsonObject c = coupon(home.get("magicCouponId").getAsLong());
        int left = c.get("limitPerUser").getAsInt() - held(userId, c.get("id").getAsLong());
        JsonObject d = new JsonObject();
        d.addProperty("size", Math.max(0, left));
        if (left > 0) {
            long now = System.currentTimeMillis();
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
            JsonObject o = pick(c, "id", "name", "type", "denomination", "floorSill");
            o.add("couponDesc", c.get("couponDescribe"));
            o.add("days", c.get("validDays"));
            o.addProperty("size", left);
            o.addProperty("useCycle", "使用日期：" + f.format(now) + "-" + f.format(now + c.get("validDays").getAsLong() * DAY));
            d.add("couponObjects", o);
        }
        return d;
    }

    /** The unused magic coupons the user holds. */
    private Object myMagicCoin(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        long magic = home.get("magicCouponId").getAsLong();
        JsonArray ids = new JsonArray();
        for (JsonObject h : state.userCoupons.getOrDefault(userId, Collections.emptyList())) {
            if (h.get("couponId").getAsLong() == magic && "UNUSED".equals(h.get("status").getAsString())
                    && h.get("expireTime").getAsLong() > System.currentTimeMillis()) {
                ids.add(h.get("id"));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("couponsTotal", ids.size());
        d.add("couponsIds", ids);
        return d;
    }

    private JsonObject coupon(long id) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "优惠券不存在");
    }

    private int held(long userId, long couponId) {
        int n = 0;
        for (JsonObject h : state.userCoupons.getOrDefault(userId, Collections.emptyList())) {
            n += h.get("couponId").getAsLong() == couponId ? 1 : 0;
        }
        return n;
    }

    /** Puts a coupon into the user's account and tells the user by a CP mail. */
    private JsonObject give(long userId, JsonObject coupon) {
        JsonObject h = new JsonObject();
        h.addProperty("id", state.nextId());
        h.add("couponId", coupon.get("id"));
        h.addProperty("status", "UNUSED");
        h.addProperty("expireTime", System.currentTimeMillis() + coupon.get("validDays").getAsLong() * DAY);
        state.userCoupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(h);
        JsonObject attach = new JsonObject();
        attach.addProperty("couponCount", 1);
        attach.addProperty("couponAmount", coupon.get("denomination").getAsLong() / 100f);
        mail(state, userId, "CP", "CP001", "优惠券到账", "优惠券到账",
                "您的「" + coupon.get("name").getAsString() + "」已放入账户，请在有效期内使用。", attach);
        return h;
    }

    /** Per message type the user's newest message and unread count; types with none are left out.
     * The home asks on every resume, signed in or not: a guest hears of the messages to everyone. */
    private Object mailSummary(Req req) {
        long userId = req.userId();
        Set<Long> read = state.mailsRead.getOrDefault(userId, Collections.emptySet());
        JsonArray list = new JsonArray();
        for (String type : new String[]{"SYS", "CP", "ORDER", "PT", "DZ"}) {
            JsonObject latest = null;
            int unread = 0;
            for (JsonObject m : mailsOf(userId, type)) {
                latest = latest == null || m.get("publishTime").getAsLong() >= latest.get("publishTime").getAsLong() ? m : latest;
                unread += read.contains(m.get("id").getAsLong()) ? 0 : 1;
            }
            if (latest != null) {
                JsonObject d = new JsonObject();
                d.addProperty("firstType", type);
                d.addProperty("content", latest.get("title").getAsString());
                d.add("publishTime", latest.get("publishTime"));
                d.addProperty("noReadCount", unread);
                list.add(d);
            }
        }
        return list;
    }

    /** One page of the user's messages of a type, newest first; those shown count as read. */
    private Object mailPage(Req req) throws ShopServer.Fail {
        long userId = signedIn(req);
        List<JsonObject> list = mailsOf(userId, req.need("firstType"));
        list.sort(Comparator.comparingLong((JsonObject m) -> m.get("publishTime").getAsLong()).reversed());
        JsonObject page = page(list, req, "size");
        Set<Long> read = state.mailsRead.computeIfAbsent(userId, k -> new HashSet<>());
        for (JsonElement m : page.getAsJsonArray("content")) {
            read.add(m.getAsJsonObject().get("id").getAsLong());
        }
        return page;
    }

    private List<JsonObject> mailsOf(long userId, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : state.mails) {
            long to = m.get("userId").getAsLong();
            if ((to == 0 || to == userId) && type.equals(m.get("firstType").getAsString())) {
                list.add(m);
            }
        }
        return list;
    }

    private static long signedIn(Req req) throws ShopServer.Fail {
        if (req.userId() <= 0) {
            throw new ShopServer.Fail(1, "请先登录");
        }
        return req.userId();
    }

    private JsonObject page(List<JsonObject> all, Req req, String sizeKey) {
        return page(all, req.str("page"), req.str(sizeKey));
    }

    /** Page number page (from 1) of size rows, as the app's PageDataEntity. */
    private static JsonObject page(List<JsonObject> all, String pageText, String sizeText) {
        int size = sizeText == null ? 20 : Math.max(1, Integer.parseInt(sizeText));
        int page = pageText == null ? 1 : Math.max(1, Integer.parseInt(pageText));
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

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject d = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                d.add(k, o.get(k));
            }
        }
        return d;
    }

    /** A copy in which every picture or link path of this server becomes a full address. */
    private <T extends JsonElement> T absolute(T e) {
        @SuppressWarnings("unchecked")
        T copy = (T) e.deepCopy();
        fix(copy);
        return copy;
    }

    private void fix(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                fix(x);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(k);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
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
            throw new ShopServer.Fail(1, "时间格式不正确 " + text);
        }
    }
}
