/* Part of the shop server's stand-in (see ShopServer): SMS codes. It also stands in for the SMS
 * gateway: a sent code is written to the server's log (stdout), and tests read it through
 * ShopServer.lastSmsCode. */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmsArea {
    /** A code sent to one phone for one purpose, valid until expires (epoch ms). */
    public static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final Map<String, String> LAST = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private final State state;

    private SmsArea(State state) {
        this.state = state;
    }

    static void register(ShopServer server) {
        SmsArea area = new SmsArea(server.state);
        server.on("/sms/sendToMobile", area::send);
        server.on("/sms/validateSMSCode", area::validate);
        server.on("/sms/validateSMSCodeReturnUserId", area::validateReturnUserId);
    }

    static String lastCode(String mobile) {
        return LAST.get(mobile);
    }

    private Object send(Req req) throws ShopServer.Fail {
        String mobile = mobile(req);
        String type = req.need("type");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        long ttl = state.seed.getAsJsonObject("sms").get("ttlSeconds").getAsLong() * 1000;
        state.smsCodes.put(mobile + "|" + type, new Code(code, System.currentTimeMillis() + ttl));
        LAST.put(mobile, code);
        System.out.println("[sms] to " + mobile + " for " + type + ": " + code);
        return null;
    }

    private Object validate(Req req) throws ShopServer.Fail {
        check(state, mobile(req), req.need("type"), req.need("smsCode"));
        return true;
    }

    private Object validateReturnUserId(Req req) throws ShopServer.Fail {
        String mobile = mobile(req);
        check(state, mobile, req.need("type"), req.need("smsCode"));
        JsonObject user = state.usersByMobile.get(mobile);
        if (user == null) {
            throw new ShopServer.Fail(2, "手机号未注册");
        }
        return user.get("userId").getAsString();
    }

    /** Refuses unless the code matches the last one sent to this phone for this purpose and has
     * not expired. The account endpoints check codes with it too. */
    public static void check(State state, String mobile, String type, String code) throws ShopServer.Fail {
        Code sent = state.smsCodes.get(mobile + "|" + type);
        if (sent == null || !sent.code.equals(code)) {
            throw new ShopServer.Fail(1, "验证码错误");
        }
        if (System.currentTimeMillis() > sent.expires) {
            throw new ShopServer.Fail(1, "验证码已过期");
        }
    }

    static String mobile(Req req) throws ShopServer.Fail {
        String mobile = req.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ShopServer.Fail(1, "手机号格式不正确");
        }
        return mobile;
    }
}
