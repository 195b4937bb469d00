/* Part of the shop server's stand-in (see ShopServer): the user centre's own data. Profile
 * changes, the panda-stone wallet and its log, delivery addresses (State.addresses, which checkout
 * reads), invoice titles, the one withdrawal bank card (checked by its number's bank prefix and an
 * SMS code), invitation codes, and the push client id. Its seed is the "userCenter" key; regions
 * come from "geo". */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserArea {
    private final State state;
    private final JsonObject seed;
    /** Invoice titles, bound bank cards, the inviter's user id and the push client id, by user. */
    private final Map<Long, List<JsonObject>> invoiceHeaders = new HashMap<>();
    private final Map<Long, JsonObject> bankCards = new HashMap<>();
    private final Map<Long, Long> inviters = new HashMap<>();
    final Map<Long, String> clientIds = new HashMap<>();

    private UserArea(State state) {
        this.state = state;
        this.seed = state.seed.getAsJsonObject("userCenter");
    }

    static void register(ShopServer server) {
        UserArea area = new UserArea(server.state);
        server.on("/users/updateUserInfo", area::updateUserInfo);
        server.on("/users/wallet/get", area::wallet);
        server.on("/users/wallet/pandaScoreLogs", area::pandaLogs);
        server.on("/store/address/new/getAllAddress", req -> area.addresses(area.user(req)));
        server.on("/store/address/new/saveOrUpdate", area::saveAddress);
        server.on("/store/address/new/delAddress", area::deleteAddress);
        server.on("/store/address/new/setDefaultAddress", area::defaultAddress);
        server.on("/invoiceHeader/getInvoiceHeader", req -> area.invoices(area.user(req)));
        server.on("/invoiceHeader/updateOrSaveInvoiceHeader", area::saveInvoice);
        server.on("/invoiceHeader/deleteInvoiceHeader", area::deleteInvoice);
        server.on("/invoiceHeader/updateDefaultInvoiceHeader", area::defaultInvoice);
        // No bound card answers an empty card, which the card list shows as none.
        server.on("/users/bankcardinfo", req -> area.bankCards.getOrDefault(area.user(req), new JsonObject()));
        server.on("/users/auditMemberBankCardVo", area::auditBankCard);
        server.on("/users/updatebankcard", area::bindBankCard);
        server.on("/users/deleteMemberBankCard", area::unbindBankCard);
        server.on("/users/invitation/findValiCodeInfoByuserId", area::myInvitation);
        server.on("/users/invitation/saveValiCode", area::saveInviteCode);
        server.on("/users/invitation/findByValiCode", area::invitees);
        server.on("/message/upload/clientId", area::clientId);
    }

    /** The signed-in user's id; refused when the caller is nobody. */
    long user(Req req) throws ShopServer.Fail {
        return account(state, req.userId()).get("userId").getAsLong();
    }

    static JsonObject account(State state, long userId) throws ShopServer.Fail {
        for (JsonObject u : state.usersByMobile.values()) {
            if (userId > 0 && u.get("userId").getAsLong() == userId) {
                return u;
            }
        }
        throw new ShopServer.Fail(3, "请先登录");
    }

    /** An account as other users may see it. */
    static JsonObject member(JsonObject u) {
        JsonObject m = new JsonObject();
        for (String key : new String[]{"userId", "userName", "mobile", "portraitUrl"}) {
            m.add(key, u.get(key));
        }
        m.addProperty("regTime", u.has("ts") ? u.get("ts").getAsString() : null);
        return m;
    }

    // ---- profile

    private Object updateUserInfo(Req req) throws ShopServer.Fail {
        JsonObject u = account(state, req.userId());
        String name = req.str("userName");
        if (name != null && (name.trim().isEmpty() || name.length() > 15)) {
            throw new ShopServer.Fail(1, "昵称为1～15个字符");
        }
        String sex = req.str("sex");
        if (sex != null && !"MALE".equals(sex) && !"FEMALE".equals(sex)) {
            throw new ShopServer.Fail(1, "性别无效");
        }
        for (String key : new String[]{"userName", "sex", "portraitUrl"}) {
            if (req.str(key) != null) {
                u.addProperty(key, key.equals("userName") ? name.trim() : req.str(key));
            }
        }
        JsonObject reply = u.deepCopy();
        reply.remove("password");
        reply.remove("salt");
        return reply;
    }

    // ---- panda stones

    /** Every change of a user's panda stones, newest first: the welcome gift, the points each
     * received order earned and the logged exchanges. */
    static List<JsonObject> pandaLog(State state, long userId) throws ShopServer.Fail {
        JsonObject u = account(state, userId);
        List<JsonObject> logs = state.pandaLogs.computeIfAbsent(userId, k -> new ArrayList<>());
        if (logs.isEmpty()) {
            logs.add(log("新用户注册赠送", u.has("ts") ? u.get("ts").getAsLong() : System.currentTimeMillis(),
                    state.seed.getAsJsonObject("userCenter").get("welcomePandaScore").getAsInt()));
        }
        List<JsonObject> all = new ArrayList<>(logs);
        for (JsonObject o : state.orders.values()) {
            boolean owner = o.has("userId") ? o.get("userId").getAsLong() == userId
                    : o.has("mobile") && o.get("mobile").getAsString().equals(u.get("mobile").getAsString());
            if (owner && o.has("pandaScore") && o.get("pandaScore").getAsInt() > 0) {
                all.add(log("订单" + o.get("orderCode").getAsString() + "确认收货",
                        o.has("receivedTimestamp") ? o.get("receivedTimestamp").getAsLong() : o.get("createTimestamp").getAsLong(),
                        o.get("pandaScore").getAsInt()));
            }
        }
        all.sort((a, b) -> Long.compare(b.get("createTimestamp").getAsLong(), a.get("createTimestamp").getAsLong()));
        return all;
    }

    static int pandaScore(State state, long userId) throws ShopServer.Fail {
        int sum = 0;
        for (JsonObject l : pandaLog(state, userId)) {
            sum += l.get("operQuantity").getAsInt();
        }
        return sum;
    }

    /** Takes panda stones for something bought with them; refused when the balance is short. */
    static void spendPanda(State state, long userId, int amount, String what) throws ShopServer.Fail {
        if (pandaScore(state, userId) < amount) {
            throw new ShopServer.Fail(1, "熊猫石不足");
        }
        state.pandaLogs.get(userId).add(log(what, System.currentTimeMillis(), -amount));
    }

    static JsonObject log(String desc, long time, int quantity) {
        JsonObject l = new JsonObject();
        l.addProperty("operDesc", desc);
        l.addProperty("createTimestamp", time);
        l.addProperty("operQuantity", quantity);
        return l;
    }

    private Object wallet(Req req) throws ShopServer.Fail {
        long userId = user(req);
        JsonObject w = new JsonObject();
        int score = pandaScore(state, userId);
        w.addProperty("memberId", userId);
        w.addProperty("pandaScore", score);
        w.addProperty("frozenPandaScore", 0);
        w.addProperty("availablePandaScore", score);
        return w;
    }

    private Object pandaLogs(Req req) throws ShopServer.Fail {
        return CouponArea.page(pandaLog(state, user(req)), number(req, "page", 1), number(req, "size", 10));
    }

    // ---- addresses

    private List<JsonObject> addresses(long userId) {
        return state.addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Adds or changes an address; the regions must be a province, one of its cities and one of
     * that city's districts. The first address becomes the default. */
    private Object saveAddress(Req req) throws ShopServer.Fail {
        long userId = user(req);
        List<JsonObject> list = addresses(userId);
        String name = req.need("consigneeName");
        String mobile = req.need("mobile");
        String street = req.need("addressName");
        if (name.length() > 15) {
            throw new ShopServer.Fail(1, "收货人至少1～15个字符");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopServer.Fail(1, "手机号格式不正确");
        }
        if (street.length() < 5 || street.length() > 60) {
            throw new ShopServer.Fail(1, "详细地址至少5～60个字符");
        }
        JsonObject p = region(state.seed.getAsJsonArray("geo"), number(req, "provinceId", 0));
        JsonObject c = p == null ? null : region(p.getAsJsonArray("children"), number(req, "cityId", 0));
        JsonObject d = c == null ? null : region(c.getAsJsonArray("children"), number(req, "districtId", 0));
        if (d == null) {
            throw new ShopServer.Fail(1, "请选择所在地区");
        }
        JsonObject a = req.str("id") == null ? null : find(list, number(req, "id", 0));
        if (a == null) {
            if (req.str("id") != null) {
                throw new ShopServer.Fail(1, "地址不存在");
            }
            a = new JsonObject();
            a.addProperty("id", state.nextId());
            a.addProperty("defaultAddress", list.isEmpty());
            list.add(a);
        }
        a.addProperty("consigneeName", name);
        a.addProperty("mobile", mobile);
        a.add("provinceId", p.get("id"));
        a.add("provinceName", p.get("name"));
        a.add("cityId", c.get("id"));
        a.add("cityName", c.get("name"));
        a.add("districtId", d.get("id"));
        a.add("districtName", d.get("name"));
        a.addProperty("addressName", street);
        a.addProperty("detailAddress", p.get("name").getAsString() + c.get("name").getAsString()
                + d.get("name").getAsString() + street);
        return list;
    }

    /** Deleting the default address makes the first remaining one the default. */
    private Object deleteAddress(Req req) throws ShopServer.Fail {
        List<JsonObject> list = addresses(user(req));
        removeDefaulted(list, req);
        return list;
    }

    private Object defaultAddress(Req req) throws ShopServer.Fail {
        List<JsonObject> list = addresses(user(req));
        makeDefault(list, req, "defaultAddress");
        return list;
    }

    // ---- invoice titles

    private List<JsonObject> invoices(long userId) {
        return invoiceHeaders.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** Adds or changes a title: type 1 (company) needs a taxpayer id of 15 to 20 letters or
     * digits, type 2 (personal) carries none. The first title becomes the default. */
    private Object saveInvoice(Req req) throws ShopServer.Fail {
        List<JsonObject> list = invoices(user(req));
        String head = req.need("head").trim();
        int type = number(req, "type", 0);
        String taxpayerId = req.str("taxpayerId");
        if (type != 1 && type != 2) {
            throw new ShopServer.Fail(1, "发票类型无效");
        }
        if (type == 1 && (taxpayerId == null || !taxpayerId.matches("[0-9A-Za-z]{15,20}"))) {
            throw new ShopServer.Fail(1, "请输入正确的纳税人识别号");
        }
        int id = number(req, "id", 0);
        JsonObject h = id > 0 ? find(list, id) : null;
        if (h == null) {
            if (id > 0) {
                throw new ShopServer.Fail(1, "发票信息不存在");
            }
            h = new JsonObject();
            h.addProperty("id", state.nextId());
            h.addProperty("state", list.isEmpty());
            list.add(h);
        }
        h.addProperty("head", head);
        h.addProperty("type", type);
        h.addProperty("taxpayerId", type == 1 ? taxpayerId.toUpperCase() : null);
        return list;
    }

    private Object deleteInvoice(Req req) throws ShopServer.Fail {
        List<JsonObject> list = invoices(user(req));
        JsonObject removed = find(list, number(req, "id", 0));
        if (removed == null) {
            throw new ShopServer.Fail(1, "发票信息不存在");
        }
        list.remove(removed);
        if (removed.get("state").getAsBoolean() && !list.isEmpty()) {
            list.get(0).addProperty("state", true);
        }
        return list;
    }

    private Object defaultInvoice(Req req) throws ShopServer.Fail {
        List<JsonObject> list = invoices(user(req));
        makeDefault(list, req, "state");
        return list;
    }

    // ---- bank card

    /** Identifies a card by its number (16 to 19 digits) from the banks the seed knows. */
    private JsonObject identify(String bankCode) throws ShopServer.Fail {
        if (bankCode == null || !bankCode.matches("\\d{16,19}")) {
            throw new ShopServer.Fail(1, "请输入正确的银行卡号");
        }
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (bankCode.startsWith(b.get("prefix").getAsString())) {
                JsonObject card = new JsonObject();
                card.addProperty("bankCode", bankCode);
                card.add("bank", b.get("bank"));
                card.add("bankName", b.get("bankName"));
                card.add("cardType", b.get("cardType"));
                return card;
            }
        }
        throw new ShopServer.Fail(1, "暂不支持该银行卡");
    }

    private Object auditBankCard(Req req) throws ShopServer.Fail {
        user(req);
        JsonObject card = identify(req.str("bankCode"));
        card.addProperty("cardholder", req.need("cardholder"));
        return card;
    }

    /** Binds the audited card with its branch, proven by the BIND_BANK code sent to the account's
     * phone; one card per user. */
    private Object bindBankCard(Req req) throws ShopServer.Fail {
        long userId = user(req);
        if (bankCards.containsKey(userId)) {
            throw new ShopServer.Fail(1, "只可绑定一张银行卡");
        }
        JsonObject card = identify(req.str("bankCode"));
        card.addProperty("cardholder", req.need("cardholder"));
        card.addProperty("bankNetWork", req.need("bankNetWork"));
        String mobile = account(state, userId).get("mobile").getAsString();
        SmsArea.check(state, mobile, "BIND_BANK", req.need("smsCode"));
        state.smsCodes.remove(mobile + "|BIND_BANK");
        bankCards.put(userId, card);
        return card;
    }

    private Object unbindBankCard(Req req) throws ShopServer.Fail {
        long userId = user(req);
        JsonObject card = bankCards.get(userId);
        if (card == null || !card.get("bankCode").getAsString().equals(req.str("bankCode"))) {
            throw new ShopServer.Fail(1, "未绑定该银行卡");
        }
        bankCards.remove(userId);
        return true;
    }

    // ---- invitations

    private String code(long userId) {
        return seed.get("inviteCodePrefix").getAsString() + userId;
    }

    private JsonObject invitation(String code, List<JsonObject> members) {
        JsonObject d = new JsonObject();
        d.addProperty("invitedCoded", code);
        JsonArray array = new JsonArray();
        members.forEach(array::add);
        d.add("member", array);
        return d;
    }

    private List<JsonObject> invited(long inviter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : state.usersByMobile.values()) {
            if (Long.valueOf(inviter).equals(inviters.get(u.get("userId").getAsLong()))) {
                list.add(member(u));
            }
        }
        return list;
    }

    private Object myInvitation(Req req) throws ShopServer.Fail {
        long userId = user(req);
        return invitation(code(userId), invited(userId));
    }

    /** Records who invited the caller: another member's code, once per member. */
    private Object saveInviteCode(Req req) throws ShopServer.Fail {
        long userId = user(req);
        String code = req.need("valiCode").trim().toUpperCase();
        if (inviters.containsKey(userId)) {
            throw new ShopServer.Fail(1, "您已填写过邀请码");
        }
        for (JsonObject u : state.usersByMobile.values()) {
            long id = u.get("userId").getAsLong();
            if (code.equals(code(id))) {
                if (id == userId) {
                    throw new ShopServer.Fail(1, "不能填写自己的邀请码");
                }
                inviters.put(userId, id);
                return invitation(code, Collections.singletonList(member(u)));
            }
        }
        throw new ShopServer.Fail(1, "邀请码不存在");
    }

    /** The members who entered the caller's own code, a page at a time. */
    private Object invitees(Req req) throws ShopServer.Fail {
        long userId = user(req);
        if (!code(userId).equalsIgnoreCase(req.need("validateCode"))) {
            throw new ShopServer.Fail(1, "只能查看自己邀请的好友");
        }
        return CouponArea.page(invited(userId), number(req, "page", 1), number(req, "size", 20));
    }

    // ---- push

    private Object clientId(Req req) throws ShopServer.Fail {
        long userId = user(req);
        String id = req.str("clientId");
        if (id == null || id.isEmpty()) {
            return false;
        }
        clientIds.put(userId, id);
        return true;
    }

    // ---- helpers

    private static JsonObject region(JsonArray list, int id) {
        for (JsonElement e : list == null ? new JsonArray() : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** Makes the entry the request's id names the only one marked by flag. */
    private static void makeDefault(List<JsonObject> list, Req req, String flag) throws ShopServer.Fail {
        JsonObject chosen = find(list, number(req, "id", 0));
        if (chosen == null) {
            throw new ShopServer.Fail(1, "记录不存在");
        }
        for (JsonObject o : list) {
            o.addProperty(flag, o == chosen);
        }
    }

    private static void removeDefaulted(List<JsonObject> list, Req req) throws ShopServer.Fail {
        JsonObject removed = find(list, number(req, "id", 0));
        if (removed == null) {
            throw new ShopServer.Fail(1, "地址不存在");
        }
        list.remove(removed);
        if (removed.get("defaultAddress").getAsBoolean() && !list.isEmpty()) {
            list.get(0).addProperty("defaultAddress", true);
        }
    }

    static int number(Req req, String key, int def) throws ShopServer.Fail {
        String v = req.str(key);
        try {
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(1, "参数无效 " + key);
        }
    }
}
