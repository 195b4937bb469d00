/* Part of the shop server's stand-in (see ShopServer): the in-memory state, seeded from one data
 * file, stubs/server/seed.json (or the file the "shop.seed" setting names). */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {
    /** The seed as read: catalogue, depots, coupons, activities, protocols, app settings. */
    public final JsonObject seed;
    /** Tokens handed out by /init/init. */
    public final Set<String> tokens = new HashSet<>();
    /** SMS codes by mobile + "|" + purpose. */
    public final Map<String, SmsArea.Code> smsCodes = new HashMap<>();
    /** Accounts by mobile; each holds at least "userId" and "mobile". Filled by the account
     * endpoints of AccountArea. */
    public final Map<String, JsonObject> usersByMobile = new HashMap<>();
    /** Product area (ProductArea): favourite product ids and presale reminders by user id, the
     * group-buy groups by their id (members, deadline), product comments (the review endpoint
     * appends here: productId, userName, portraitUrl, content, createTime, images). */
    public final Map<Long, Set<String>> favourites = new HashMap<>();
    public final Map<Long, Set<Integer>> reminders = new HashMap<>();
    public final Map<String, JsonObject> groups = new LinkedHashMap<>();
    public final List<JsonObject> comments = new ArrayList<>();
    /** Orders by orderCode, each the order as the app's OrderEntity reads it (orderCode, status,
     * orderType, orderChannel, shippingType, depotCode, productListVos, amounts in fen, consignee,
     * createTimestamp, ...; OrderArea.newOrder makes one) and its owner: "userId", or for a seed
     * order the owner's "mobile". Made by /order/createOrder and the seed; OrderArea moves them on
     * (OrderArea.paid for a payment) and keeps its own marks on them (reviewed, afterSale, ...). */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Carts by user id (CartArea): one line per depot and product, {"depotCode" ("STORE" for the
     * mall, else a depot's code), "productId", "quantity", "selected"}, in the order added. */
    public final Map<Long, List<JsonObject>> carts = new HashMap<>();
    /** Delivery addresses by user id, each in the app's AddressEntity shape (id, consigneeName,
     * mobile, province/city/district ids and names, addressName, detailAddress, defaultAddress).
     * Filled by the address endpoints (/store/address/new/*); checkout reads them. */
    public final Map<Long, List<JsonObject>> addresses = new HashMap<>();
    /** Coupons each user holds, by user id: {"id" (this holding), "couponId" (the seed coupon),
     * "status" UNUSED | USED, "expireTime" (epoch ms)}. Filled by the coupon endpoints; checkout
     * offers the usable ones and marks them USED on /order/createOrder. */
    public final Map<Long, List<JsonObject>> userCoupons = new HashMap<>();
    /** Mail-box messages (HomeArea, /message/mail/*), oldest first: {"id", "userId" (0: every
     * user), "firstType" SYS | CP | ORDER | PT | DZ, "secondType", "secondTypeText", "title",
     * "text", "publishTime", "attachInfo"}; HomeArea.mail adds one. And the ids each user has read. */
    public final List<JsonObject> mails = new ArrayList<>();
    public final Map<Long, Set<Long>> mailsRead = new HashMap<>();
    /** Panda-stone changes by user id other than the points orders earn (OrderArea puts those on
     * the order as "pandaScore"): {"operDesc", "createTimestamp", "operQuantity" (signed)}. The
     * balance sums both (UserArea.pandaScore); the coupon exchanges append here. */
    public final Map<Long, List<JsonObject>> pandaLogs = new HashMap<>();
    /** Restaurant coupons (seed "depotCoupons") each user holds, by user id: {"id" (this holding),
     * "couponId", "status" UNUSED | USED, "receiveTime", "expireTime", and once the shop scans it
     * "usedTime"}. Kept by the /depot/coupon/* endpoints of CouponArea. */
    public final Map<Long, List<JsonObject>> depotCouponHoldings = new HashMap<>();
    /** Where each user last was, by user id: {latitude, longitude} of the nearby-store list they last
     * asked for (DiscoverArea); the pickup preview measures its depot's distance from there. */
    public final Map<Long, double[]> positions = new HashMap<>();
    private long lastId = 1000;

    private State(JsonObject seed) {
        this.seed = seed;
    }

    static State load() throws IOException {
        Path file = Paths.get(System.getProperty("shop.seed", "stubs/server/seed.json"));
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new State(JsonParser.parseString(text).getAsJsonObject());
    }

    public long nextId() {
        return ++lastId;
    }
}
