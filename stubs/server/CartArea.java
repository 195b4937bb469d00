/* Part of the shop server's stand-in (see ShopServer): each user's carts (the mall's, depotCode
 * "STORE", on the /cart paths; one per depot on the /mobileapi/cart paths), in State.carts; "guess
 * you like"; buying an order's products again; the depots that stock a selection. Quantities are
 * checked against the seed stock ("repertory") and a depot sells only its seed "products". A line
 * counts toward the totals when it is selected and in stock; outside edit mode a line out of stock
 * can't be selected. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartArea {
    static final String STORE = "STORE";
    private final State state;

    private CartArea(State state) {
        this.state = state;
    }

    static void register(ShopServer server) {
        CartArea area = new CartArea(server.state);
        for (String base : new String[]{"/cart/", "/mobileapi/cart/"}) {
            server.on(base + "addShopCartItem", area::add);
            server.on(base + "updateItemCount", area::update);
            server.on(base + "selectedItem", area::select);
            server.on(base + "deleteShopCarItem", area::delete);
        }
        server.on("/cart/queryShopCart", area::query);
        server.on("/mobileapi/cart/queryDepotShopCart", area::query);
        server.on("/cart/buyAgain", area::buyAgain);
        server.on("/cart/queryShops", area::queryShops);
        server.on("/product/getRecommendProduct", area::recommend);
    }

    // ---- shared with OrderCreateArea ----

    /** The signed-in caller's account; refused when there is none. */
    static JsonObject user(State state, Req req) throws ShopServer.Fail {
        long id = req.userId();
        for (JsonObject u : state.usersByMobile.values()) {
            if (id > 0 && u.get("userId").getAsLong() == id) {
                return u;
            }
        }
        throw new ShopServer.Fail(401, "请先登录");
    }

    static JsonObject product(State state, String id) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "商品不存在");
    }

    static JsonObject depot(State state, String code) throws ShopServer.Fail {
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            if (e.getAsJsonObject().get("depotCode").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.Fail(1, "门店不存在");
    }

    /** Refuses a product that the depot ("STORE": the mall) does not sell or can't supply. */
    static void checkStock(State state, String depotCode, String productId, long quantity) throws ShopServer.Fail {
        JsonObject p = product(state, productId);
        if (!STORE.equalsIgnoreCase(depotCode) && !depot(state, depotCode).getAsJsonArray("products").toString()
                .contains("\"" + productId + "\"")) {
            throw new ShopServer.Fail(1, "该门店没有此商品");
        }
        if (quantity > p.get("repertory").getAsLong()) {
            throw new ShopServer.Fail(1, p.get("productShowName").getAsString() + " 库存不足");
        }
    }

    /** A request's depot: its "depotCode", the mall when there is none. */
    static String depotCode(Req req) {
        String code = req.str("depotCode");
        return code == null || code.isEmpty() ? STORE : code;
    }

    List<JsonObject> lines(long userId) {
        return state.carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Takes what was ordered out of the user's carts. */
    static void removeOrdered(State state, long userId, String depotCode, String productId) {
        List<JsonObject> lines = state.carts.get(userId);
        if (lines != null) {
            lines.removeIf(l -> l.get("productId").getAsString().equals(productId)
                    && l.get("depotCode").getAsString().equalsIgnoreCase(depotCode));
        }
    }

    // ---- endpoints ----

    private JsonObject line(long userId, String depotCode, String productId) {
        for (JsonObject l : lines(userId)) {
            if (l.get("productId").getAsString().equals(productId) && l.get("depotCode").getAsString().equalsIgnoreCase(depotCode)) {
                return l;
            }
        }
        return null;
    }

    private Object query(Req req) throws ShopServer.Fail {
        return cart(user(state, req), depotCode(req));
    }

    /** Adds "quantity" (default 1) of a product. */
    private Object add(Req req) throws ShopServer.Fail {
        long userId = user(state, req).get("userId").getAsLong();
        String depotCode = depotCode(req);
        String productId = req.need("productId");
        String more = req.str("quantity");
        JsonObject line = line(userId, depotCode, productId);
        long quantity = (line == null ? 0 : line.get("quantity").getAsLong()) + (more == null ? 1 : Long.parseLong(more));
        setQuantity(userId, depotCode, productId, quantity);
        return cart(user(state, req), depotCode);
    }

    /** Sets a product's quantity; 0 takes it out of the cart. */
    private Object update(Req req) throws ShopServer.Fail {
        long userId = user(state, req).get("userId").getAsLong();
        String depotCode = depotCode(req);
        setQuantity(userId, depotCode, req.need("productId"), Long.parseLong(req.need("quantity")));
        return cart(user(state, req), depotCode);
    }

    private void setQuantity(long userId, String depotCode, String productId, long quantity) throws ShopServer.Fail {
        JsonObject line = line(userId, depotCode, productId);
        if (quantity <= 0) {
            lines(userId).remove(line);
            return;
        }
        checkStock(state, depotCode, productId, quantity);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("depotCode", STORE.equalsIgnoreCase(depotCode) ? STORE : depot(state, depotCode).get("depotCode").getAsString());
            line.addProperty("productId", productId);
            line.addProperty("selected", true);
            lines(userId).add(line);
        }
        line.addProperty("quantity", quantity);
    }

    /** Selects one product ("productId") or the whole cart of the depot. */
    private Object select(Req req) throws ShopServer.Fail {
        JsonObject user = user(state, req);
        String depotCode = depotCode(req);
        String productId = req.str("productId");
        boolean selected = Boolean.parseBoolean(req.need("selected"));
        boolean edit = Boolean.parseBoolean(req.str("edit"));
        for (JsonObject l : lines(user.get("userId").getAsLong())) {
            if (l.get("depotCode").getAsString().equalsIgnoreCase(depotCode)
                    && (productId == null || l.get("productId").getAsString().equals(productId))) {
                l.addProperty("selected", selected && (edit || inStock(l)));
            }
        }
        return cart(user, depotCode);
    }

    /** Deletes the listed lines, {depotCode, productId} each. */
    private Object delete(Req req) throws ShopServer.Fail {
        JsonObject user = user(state, req);
        JsonElement items = req.body.getAsJsonObject().get("depotCartItemDeleteReqVos");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            throw new ShopServer.Fail(1, "请选择要删除的商品");
        }
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String depotCode = item.has("depotCode") && !item.get("depotCode").isJsonNull() ? item.get("depotCode").getAsString() : depotCode(req);
            removeOrdered(state, user.get("userId").getAsLong(), depotCode, item.get("productId").getAsString());
        }
        return cart(user, depotCode(req));
    }

    /** Puts an order's products ([{depotCode, productId, quantity}]) back in the cart: all of
     * them (ALL_SUC), or, when some are sold out, none (PART_SUC lists which; NO_SUC: none can). */
    private Object buyAgain(Req req) throws ShopServer.Fail {
        JsonObject user = user(state, req);
        long userId = user.get("userId").getAsLong();
        JsonArray asked = req.body.isJsonArray() ? req.body.getAsJsonArray() : new JsonArray();
        JsonArray products = new JsonArray();
        int available = 0;
        for (JsonElement e : asked) {
            JsonObject item = e.getAsJsonObject();
            String depotCode = item.has("depotCode") ? item.get("depotCode").getAsString() : STORE;
            JsonObject p = product(state, item.get("productId").getAsString()).deepCopy();
            JsonObject old = line(userId, depotCode, p.get("id").getAsString());
            long quantity = item.get("quantity").getAsLong() + (old == null ? 0 : old.get("quantity").getAsLong());
            boolean short_ = quantity > p.get("repertory").getAsLong();
            available += short_ ? 0 : 1;
            p.addProperty("depotCode", depotCode);
            p.addProperty("quantity", item.get("quantity").getAsLong());
            p.addProperty("deficiency", short_);
            p.addProperty("onSale", true);
            products.add(p);
        }
        String status = available == 0 ? "NO_SUC" : available < asked.size() ? "PART_SUC" : "ALL_SUC";
        if ("ALL_SUC".equals(status)) {
            for (JsonElement e : products) {
                JsonObject p = e.getAsJsonObject();
                JsonObject old = line(userId, p.get("depotCode").getAsString(), p.get("id").getAsString());
                setQuantity(userId, p.get("depotCode").getAsString(), p.get("id").getAsString(),
                        p.get("quantity").getAsLong() + (old == null ? 0 : old.get("quantity").getAsLong()));
            }
        }
        JsonObject cart = cart(user, STORE);
        cart.addProperty("buyStatus", status);
        cart.add("cartBuyAgainProductListRespVos", products);
        return cart;
    }

    /** Depots that stock every selected product ([{productCode, quantity}]), nearest first. */
    private Object queryShops(Req req) throws ShopServer.Fail {
        user(state, req);
        double lat = Double.parseDouble(req.need("depotLatitude"));
        double lng = Double.parseDouble(req.need("depotLongitude"));
        JsonElement goods = req.body.getAsJsonObject().get("productStocksReqVos");
        Map<String, Long> wanted = new HashMap<>();
        for (JsonElement g : goods == null ? new JsonArray() : goods.getAsJsonArray()) {
            wanted.merge(g.getAsJsonObject().get("productCode").getAsString(), g.getAsJsonObject().get("quantity").getAsLong(), Long::sum);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : stocking(state, wanted)) {
            JsonObject view = d.deepCopy();
            view.remove("products");
            view.addProperty("distance", (int) meters(lat, lng, d.get("depotLatitude").getAsDouble(), d.get("depotLongitude").getAsDouble()));
            found.add(view);
        }
        found.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        return found;
    }

    /** The seed depots that sell and can supply all the goods (product id to quantity). */
    static List<JsonObject> stocking(State state, Map<String, Long> goods) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            boolean all = true;
            for (Map.Entry<String, Long> g : goods.entrySet()) {
                try {
                    checkStock(state, e.getAsJsonObject().get("depotCode").getAsString(), g.getKey(), g.getValue());
                } catch (ShopServer.Fail f) {
                    all = false;
                }
            }
            if (all) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180, a = Math.sin((lat2 - lat1) * rad / 2), b = Math.sin((lng2 - lng1) * rad / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b));
    }

    /** "Guess you like": the mall's products in stock that aren't in the caller's cart yet. */
    private Object recommend(Req req) {
        long userId = req.userId();
        JsonArray content = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (p.get("repertory").getAsLong() > 0 && line(userId, STORE, p.get("id").getAsString()) == null) {
                p.addProperty("depotCode", STORE);
                p.add("quantity", p.get("repertory"));
                content.add(p);
            }
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("number", 0);
        page.addProperty("size", content.size());
        page.addProperty("numberOfElements", content.size());
        page.addProperty("totalElements", content.size());
        page.addProperty("totalPages", 1);
        return page;
    }

    private boolean inStock(JsonObject line) throws ShopServer.Fail {
        return line.get("quantity").getAsLong() <= product(state, line.get("productId").getAsString()).get("repertory").getAsLong();
    }

    /** The user's cart of one depot in the app's CartEntity shape, with its totals. */
    JsonObject cart(JsonObject user, String depotCode) throws ShopServer.Fail {
        JsonArray products = new JsonArray();
        long price = 0;
        long count = 0;
        String code = depotCode;
        for (JsonObject l : lines(user.get("userId").getAsLong())) {
            if (!l.get("depotCode").getAsString().equalsIgnoreCase(depotCode)) {
                continue;
            }
            code = l.get("depotCode").getAsString();
            JsonObject p = product(state, l.get("productId").getAsString()).deepCopy();
            long quantity = l.get("quantity").getAsLong();
            boolean inStock = inStock(l);
            p.addProperty("depotCode", code);
            p.addProperty("quantity", quantity);
            p.add("selected", l.get("selected"));
            p.addProperty("deficiency", inStock);
            p.addProperty("saleStatus", false);
            if (!inStock) {
                p.addProperty("tips", "库存仅剩" + p.get("repertory").getAsLong() + p.get("productUnit").getAsString());
            }
            products.add(p);
            count += quantity;
            if (inStock && l.get("selected").getAsBoolean()) {
                price += p.get("sellPrice").getAsLong() * quantity;
            }
        }
        JsonArray depots = new JsonArray();
        if (products.size() > 0) {
            JsonObject d = new JsonObject();
            d.addProperty("depotCode", code);
            d.addProperty("depotName", STORE.equals(code) ? OrderArea.MALL : depot(state, code).get("name").getAsString());
            d.addProperty("depotPrice", price);
            d.addProperty("showPrice", price);
            d.addProperty("depotQuantity", count);
            d.addProperty("submit", price > 0);
            d.add("productRespVos", products);
            depots.add(d);
        }
        JsonObject cart = new JsonObject();
        cart.add("cartDetailRespVos", depots);
        cart.addProperty("totalPrice", price);
        cart.addProperty("showPrice", price);
        cart.addProperty("totalDiscountsPrice", 0);
        cart.addProperty("totalPayPrice", price);
        cart.addProperty("submit", price > 0);
        if (STORE.equals(code) && products.size() > 0) {
            JsonObject freight = state.seed.getAsJsonObject("freight");
            long left = freight.get("freeAbove").getAsLong() - price;
            cart.addProperty("tips", left > 0 ? String.format("再买¥%.2f即可免运费，去凑单", left / 100.0) : "已满足免运费条件");
        }
        return cart;
    }
}
