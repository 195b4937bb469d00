/* Part of the shop server's stand-in (see ShopServer): product search. /product/getProductList
 * searches the catalogue (or one depot's products, with depotCode) by name and category, sorted
 * by the order asked for (sales counted from State.orders); the home page search
 * (/product/homePage/*) lists per product type (general, group buy, free shipping, presale) with
 * the zone column each type belongs to (seed "home" "buttons"). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchArea {
    private static final String[][] TABS = {{"GENERAL_PRODUCT", "商品", "commonList", "commonColumn", null},
            {"FORMGROUP_PRODUCT", "拼团", "ptList", "ptColumn", "HOME_ICON05"},
            {"SHIPPING_PRODUCT", "包邮", "byList", "byColumn", "HOME_ICON03"},
            {"PRESALE_PRODUCT", "预售", "preList", "preColumn", "HOME_ICON06"}};
    private final ShopServer server;
    private final State state;

    private SearchArea(ShopServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(ShopServer server) {
        SearchArea area = new SearchArea(server);
        server.on("/product/getProductList", area::productList);
        server.on("/product/homePage/tabSortList", area::tabs);
        server.on("/product/homePage/getProductList", area::homeSearch);
    }

    private List<JsonObject> catalogue() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.add("productId", p.get("id"));
            p.add("quantity", p.get("repertory"));
            p.add("note", p.get("productIndroduction"));
            p.addProperty("productLogo", server.base() + p.get("productLogo").getAsString());
            p.addProperty("depotCode", "STORE");
            p.addProperty("salesNum", sales(p.get("id").getAsString()));
            list.add(p);
        }
        return list;
    }

    /** Units of the product in the orders that were not closed. */
    private long sales(String id) {
        long n = 0;
        for (JsonObject o : state.orders.values()) {
            if (!"CANCELED".equals(OrderArea.str(o, "status"))) {
                for (JsonElement p : o.getAsJsonArray("productListVos")) {
                    if (id.equals(OrderArea.str(p.getAsJsonObject(), "productId"))) {
                        n += p.getAsJsonObject().get("quantity").getAsLong();
                    }
                }
            }
        }
        return n;
    }

    private static boolean matches(JsonObject p, String key) {
        return key == null || key.trim().isEmpty() || p.get("productShowName").getAsString().contains(key.trim());
    }

    /** The first order of orderBy (COMPLEX_DESC, PRICE_ASC/DESC, SALENUM_ASC/DESC, or the home
     * search's default, price, -price, salesNum, -salesNum); the seed's order by default. */
    private static void sort(List<JsonObject> list, Req req) {
        String order = "";
        if (req.body.isJsonObject() && req.body.getAsJsonObject().get("orderBy") instanceof JsonArray) {
            JsonArray orderBy = req.body.getAsJsonObject().getAsJsonArray("orderBy");
            order = orderBy.size() > 0 && !orderBy.get(0).isJsonNull() ? orderBy.get(0).getAsString() : "";
        }
        String key = order.replace("-", "").toUpperCase();
        Comparator<JsonObject> by = key.startsWith("PRICE") ? Comparator.comparingLong(o -> o.get("sellPrice").getAsLong())
                : key.startsWith("SALE") ? Comparator.comparingLong(o -> o.get("salesNum").getAsLong()) : null;
        if (by != null) {
            list.sort(order.endsWith("_DESC") || order.startsWith("-") ? by.reversed() : by);
        }
    }

    private Object productList(Req req) throws ShopServer.Fail {
        String depotCode = req.str("depotCode");
        List<String> sold = null;
        if (depotCode != null && !depotCode.isEmpty() && !"STORE".equals(depotCode)) {
            sold = new ArrayList<>();
            for (JsonElement d : state.seed.getAsJsonArray("depots")) {
                if (depotCode.equals(d.getAsJsonObject().get("depotCode").getAsString())) {
                    for (JsonElement id : d.getAsJsonObject().getAsJsonArray("products")) {
                        sold.add(id.getAsString());
                    }
                }
            }
            if (sold.isEmpty()) {
                throw new ShopServer.Fail(1, "门店不存在");
            }
        }
        String category = req.str("categoryCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : catalogue()) {
            if ((sold == null || sold.contains(p.get("id").getAsString())) && matches(p, req.str("productName"))
                    && (category == null || category.isEmpty() || category.equals(categoryCode(p)))) {
                if (sold != null) {
                    p.addProperty("depotCode", depotCode);
                }
                list.add(p);
            }
        }
        sort(list, req);
        return CouponArea.page(list, UserArea.number(req, "page", 1), UserArea.number(req, "size", 20));
    }

    /** The code of the product's first level category. */
    private String categoryCode(JsonObject p) {
        for (JsonElement c : state.seed.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(p.get("oneLevelId").getAsString())) {
                return c.getAsJsonObject().get("code").getAsString();
            }
        }
        return null;
    }

    private Object tabs(Req req) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = catalogue();
        for (String[] tab : TABS) {
            JsonObject t = new JsonObject();
            t.addProperty("name", tab[1]);
            t.addProperty("cmsProductType", tab[0]);
            t.addProperty("size", all.stream().filter(p -> tab[0].equals(p.get("productType").getAsString())).count());
            list.add(t);
        }
        return list;
    }

    /** Every type's list for the key (a page of the asked-for type, the first page of the
     * others), and the zone column of each type. */
    private Object homeSearch(Req req) throws ShopServer.Fail {
        String key = req.str("productName");
        String type = req.str("cmsProductType");
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        for (String[] tab : TABS) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : catalogue()) {
                if (tab[0].equals(p.get("productType").getAsString()) && matches(p, key)) {
                    list.add(p);
                }
            }
            sort(list, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : list) {
                rows.addAll(tab[0].equals("FORMGROUP_PRODUCT") ? groupBuys(p, now)
                        : tab[0].equals("PRESALE_PRODUCT") ? presales(p, now) : Collections.singletonList(p));
            }
            boolean asked = tab[0].equals(type);
            data.add(tab[2], CouponArea.page(rows, asked ? UserArea.number(req, "page", 1) : 1, UserArea.number(req, "size", 20)));
            data.add(tab[3], column(tab[4]));
        }
        return data;
    }

    private JsonObject column(String columnType) {
        for (JsonElement e : state.seed.getAsJsonObject("home").getAsJsonArray("buttons")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("columnType").getAsString().equals(columnType)) {
                JsonObject c = new JsonObject();
                c.add("columnType", b.get("columnType"));
                c.add("columnId", b.get("columnId"));
                c.add("columnCode", b.get("columnType"));
                c.add("columnName", b.get("columnName"));
                return c;
            }
        }
        return null;
    }

    /** The product's group buys as GroupBuying reads them. */
    private List<JsonObject> groupBuys(JsonObject product, long now) throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("groupBuys")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("productId").getAsString().equals(product.get("id").getAsString())) {
                long begin = time(b.get("beginTime").getAsString());
                long end = time(b.get("endTime").getAsString());
                JsonObject d = new JsonObject();
                d.add("activeId", b.get("activeId"));
                d.addProperty("activeStatus", now < begin ? "STAY" : now > end ? "STOP" : "DOING");
                d.addProperty("activeStartTtl", Math.max(0, begin - now));
                d.addProperty("activeTtl", Math.max(0, end - now));
                d.add("groupBuyPrice", b.get("groupBuyPrice"));
                d.add("singleGroupPeoples", b.get("singleGroupPeoples"));
                JsonObject detail = new JsonObject();
                detail.add("productName", product.get("productShowName"));
                detail.add("productLogo", product.get("productLogo"));
                detail.add("note", product.get("note"));
                detail.add("showPrice", product.get("showPrice"));
                d.add("productDetail", detail);
                list.add(d);
            }
        }
        return list;
    }

    /** The product's presales as DeliciousCustomIndexEntity reads them. */
    private List<JsonObject> presales(JsonObject product, long now) throws ShopServer.Fail {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("product").getAsJsonArray("presales")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("productId").getAsString().equals(product.get("id").getAsString())) {
                long begin = time(p.get("beginTime").getAsString());
                long end = time(p.get("endTime").getAsString());
                JsonObject d = new JsonObject();
                d.add("presaleId", p.get("presaleId"));
                d.addProperty("presaleStageStatus", now < begin ? "INIT" : now <= end ? "START_START" : "FINISH");
                d.addProperty("remainTime", now < begin ? begin - now : Math.max(0, end - now));
                d.add("imgeUrl", product.get("productLogo"));
                d.add("showTitle", p.get("title"));
                d.add("salePrice", p.get("presalePrice"));
                d.add("purchasePrice", product.get("sellPrice"));
                list.add(d);
            }
        }
        return list;
    }

    private static long time(String text) throws ShopServer.Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new ShopServer.Fail(1, "时间无效 " + text);
        }
    }
}
