/* Part of the shop server's stand-in (see ShopServer): accounts. Phone accounts with passwords,
 * registration and login by SMS code (codes checked by SmsArea for phone, purpose and expiry, and
 * used up here), WeChat login and binding to a phone, first, forgotten and changed passwords, a
 * change of the bound phone, logout, feedback and cooperation requests. It also stands in for
 * WeChat's exchange of an auth code for the user's openid: the WeChat app's stand-in (a test)
 * sends codes "OPENID.NONCE", and each code is taken once. */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class AccountArea {
    private static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final State state;
    private final Set<String> usedWxCodes = new HashSet<>();
    /** Feedback and cooperation requests as received, with the sender's userId. */
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> cooperation = new ArrayList<>();

    private AccountArea(State state) {
        this.state = state;
    }

    static void register(ShopServer server) {
        AccountArea area = new AccountArea(server.state);
        server.on("/users/login", area::login);
        server.on("/users/smsLogin", area::smsLogin);
        server.on("/users/loginByWeiXin", area::loginByWeiXin);
        server.on("/users/bindingMobile", area::bindingMobile);
        server.on("/users/resetWeiXinPassword", area::resetWeiXinPassword);
        server.on("/users/changeFirstPassword", area::changeFirstPassword);
        server.on("/users/changeNewPassword", area::changeNewPassword);
        server.on("/users/changePassword", area::changePassword);
        server.on("/users/upBindMobile", area::upBindMobile);
        server.on("/users/loginOut", area::loginOut);
        server.on("/users/feedback", area::feedback);
        server.on("/users/cooperation", area::cooperation);
    }

    private Object login(Req req) throws ShopServer.Fail {
        JsonObject user = state.usersByMobile.get(req.need("account"));
        if (user == null || !user.has("password") || !hash(req.need("password"), user.get("salt").getAsString())
                .equals(user.get("password").getAsString())) {
            throw new ShopServer.Fail(1, "账号或密码错误");
        }
        return session(user);
    }

    /** Logs in by code, registering a phone that has no account yet. */
    private Object smsLogin(Req req) throws ShopServer.Fail {
        String mobile = SmsArea.mobile(req);
        useCode(mobile, "QUICK_LOGIN", req.need("smsCode"));
        JsonObject user = state.usersByMobile.get(mobile);
        return session(user == null ? create(mobile) : user);
    }

    /** A WeChat user bound to an account logs in; an unbound one gets userId 0 and its ids. */
    private Object loginByWeiXin(Req req) throws ShopServer.Fail {
        String code = req.need("code");
        int dot = code.indexOf('.');
        // WeChat also takes each code only once, but there a code expires after five minutes
        // unused; this stub never expires one.
        if (dot <= 0 || !usedWxCodes.add(code)) {
            throw new ShopServer.Fail(1, "微信授权无效，请重试");
        }
        String openid = code.substring(0, dot);
        JsonObject user = byOpenid(openid);
        if (user != null) {
            return session(user);
        }
        JsonObject unbound = new JsonObject();
        unbound.addProperty("userId", 0);
        unbound.addProperty("openid", openid);
        // Made from the openid here; WeChat's unionid is a separate value shared across one
        // developer's apps.
        unbound.addProperty("unionid", "union-" + openid);
        return unbound;
    }

    /** Binds a WeChat user to the phone the code proves, registering the phone if needed. */
    private Object bindingMobile(Req req) throws ShopServer.Fail {
        String mobile = SmsArea.mobile(req);
        String openid = req.need("openid");
        if (byOpenid(openid) != null) {
            throw new ShopServer.Fail(1, "该微信已绑定其他手机号");
        }
        JsonObject user = state.usersByMobile.get(mobile);
        if (user != null && user.has("openid")) {
            throw new ShopServer.Fail(1, "该手机号已绑定其他微信");
        }
        useCode(mobile, "UP_BANDING_MOBILE", req.need("smsCode"));
        user = user == null ? create(mobile) : user;
        user.addProperty("openid", openid);
        user.addProperty("unionid", req.str("unionid"));
        return session(user);
    }

    private Object resetWeiXinPassword(Req req) throws ShopServer.Fail {
        JsonObject user = caller(req);
        if (!user.has("openid")) {
            throw new ShopServer.Fail(1, "该账号未绑定微信");
        }
        return firstPassword(user, req);
    }

    private Object changeFirstPassword(Req req) throws ShopServer.Fail {
        return firstPassword(caller(req), req);
    }

    /** Forgotten password: the code sent to the account's phone for CHANGE_PASSWORD. */
    private Object changeNewPassword(Req req) throws ShopServer.Fail {
        JsonObject user = byId(parseId(req.need("userId")));
        if (user == null) {
            throw new ShopServer.Fail(2, "手机号未注册");
        }
        String password = password(req);
        useCode(user.get("mobile").getAsString(), "CHANGE_PASSWORD", req.need("smsCode"));
        setPassword(user, password);
        user.remove("autoToken");
        return null;
    }

    /** The signed-in user's new password, with the CHANGE_PASSWORD code sent to the account's phone. */
    private Object changePassword(Req req) throws ShopServer.Fail {
        JsonObject user = caller(req);
        String password = password(req);
        useCode(user.get("mobile").getAsString(), "CHANGE_PASSWORD", req.need("smsCode"));
        setPassword(user, password);
        return null;
    }

    /** Moves the account to a new phone proven by its code (and the old phone's, when sent). */
    private Object upBindMobile(Req req) throws ShopServer.Fail {
        JsonObject user = caller(req);
        String old = user.get("mobile").getAsString();
        String mobile = SmsArea.mobile(req);
        if (state.usersByMobile.containsKey(mobile)) {
            throw new ShopServer.Fail(1, mobile.equals(old) ? "新手机号与原手机号相同" : "该手机号已注册");
        }
        if (req.str("oldSmsCode") != null) {
            SmsArea.check(state, old, "UP_BANDING_MOBILE", req.str("oldSmsCode"));
        }
        useCode(mobile, "UP_BANDING_MOBILE", req.need("smsCode"));
        state.smsCodes.remove(old + "|UP_BANDING_MOBILE");
        state.usersByMobile.remove(old);
        user.addProperty("mobile", mobile);
        user.addProperty("account", mobile);
        state.usersByMobile.put(mobile, user);
        return null;
    }

    private Object loginOut(Req req) {
        JsonObject user = byId(req.userId());
        if (user != null) {
            user.remove("autoToken");
        }
        return null;
    }

    private Object feedback(Req req) throws ShopServer.Fail {
        JsonObject item = new JsonObject();
        item.addProperty("userId", caller(req).get("userId").getAsLong());
        item.addProperty("suggest", req.need("suggest"));
        item.addProperty("contact", req.str("contact"));
        item.addProperty("images", req.str("images"));
        feedback.add(item);
        return null;
    }

    private Object cooperation(Req req) throws ShopServer.Fail {
        JsonObject item = new JsonObject();
        item.addProperty("userId", req.userId());
        item.addProperty("mobile", SmsArea.mobile(req));
        item.addProperty("name", req.need("name"));
        item.addProperty("description", req.need("description"));
        cooperation.add(item);
        return null;
    }

    private Object firstPassword(JsonObject user, Req req) throws ShopServer.Fail {
        if (user.has("password")) {
            throw new ShopServer.Fail(1, "已设置过密码");
        }
        setPassword(user, password(req));
        return null;
    }

    private JsonObject create(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", state.nextId());
        user.addProperty("mobile", mobile);
        user.addProperty("account", mobile);
        user.addProperty("userName", "用户" + mobile.substring(7));
        user.addProperty("memberTypes", "CUSTOMER");
        user.addProperty("ts", System.currentTimeMillis());
        state.usersByMobile.put(mobile, user);
        return user;
    }

    /** A new session token, and the account as the app reads it (no password). */
    private JsonObject session(JsonObject user) {
        user.addProperty("autoToken", UUID.randomUUID().toString().replace("-", ""));
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.remove("salt");
        reply.addProperty("isPasswordExit", user.has("password"));
        return reply;
    }

    private JsonObject caller(Req req) throws ShopServer.Fail {
        JsonObject user = byId(req.userId());
        if (user == null) {
            throw new ShopServer.Fail(3, "请先登录");
        }
        return user;
    }

    private JsonObject byId(long userId) {
        for (JsonObject user : state.usersByMobile.values()) {
            if (userId > 0 && user.get("userId").getAsLong() == userId) {
                return user;
            }
        }
        return null;
    }

    private JsonObject byOpenid(String openid) {
        for (JsonObject user : state.usersByMobile.values()) {
            if (user.has("openid") && user.get("openid").getAsString().equals(openid)) {
                return user;
            }
        }
        return null;
    }

    /** Checks the code and uses it up. */
    private void useCode(String mobile, String type, String code) throws ShopServer.Fail {
        SmsArea.check(state, mobile, type, code);
        state.smsCodes.remove(mobile + "|" + type);
    }

    private static String password(Req req) throws ShopServer.Fail {
        String password = req.need("password");
        if (!password.matches(PASSWORD_RULE)) {
            throw new ShopServer.Fail(1, "密码须为6-16位字母和数字组合");
        }
        return password;
    }

    private static void setPassword(JsonObject user, String password) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        String s = new java.math.BigInteger(1, salt).toString(16);
        user.addProperty("salt", s);
        user.addProperty("password", hash(password, s));
    }

    private static String hash(String password, String salt) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return new java.math.BigInteger(1, d).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parseId(String id) throws ShopServer.Fail {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new ShopServer.Fail(1, "无效的用户");
        }
    }
}
