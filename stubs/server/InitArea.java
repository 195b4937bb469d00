/* Part of the shop server's stand-in (see ShopServer): app start-up endpoints: /init/init (token,
 * app settings, upload bucket settings), /isNeedUpgrade and the protocol texts. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class InitArea {
    private final ShopServer server;
    private final JsonObject app;

    private InitArea(ShopServer server) {
        this.server = server;
        this.app = server.state.seed.getAsJsonObject("app");
    }

    static void register(ShopServer server) {
        InitArea area = new InitArea(server);
        server.on("/init/init", area::init);
        server.on("/isNeedUpgrade", area::upgrade);
        server.on("/app/cms/protocol/info", area::protocol);
    }

    /** Keeps a token the app already holds, else hands out a new one. */
    private Object init(Req req) {
        String token = req.header("token");
        if (token == null || !server.state.tokens.contains(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            server.state.tokens.add(token);
        }
        JsonObject config = new JsonObject();
        StringBuilder keys = new StringBuilder();
        for (JsonElement k : app.getAsJsonArray("hotKeywords")) {
            keys.append(keys.length() > 0 ? " " : "").append(k.getAsString());
        }
        config.addProperty("hotKeywords", keys.toString());
        for (String key : new String[]{"tel400", "title", "content", "icon",
                "categoryBannerPictureUrl", "categoryBannerLink"}) {
            config.add(key, app.get(key));
        }
        config.addProperty("shareUrl", server.base() + app.get("shareUrl").getAsString());
        // The app builds image and upload addresses as "http://" + bucketName + "." + endpoint,
        // so this server's own address is split at its first dot.
        String authority = server.base().substring("http://".length());
        int dot = authority.indexOf('.');
        JsonObject oss = new JsonObject();
        oss.addProperty("ak", "local");
        oss.addProperty("sk", "local");
        oss.addProperty("productBucketName", authority.substring(0, dot));
        oss.addProperty("productBucketEndpoint", authority.substring(dot + 1));
        oss.addProperty("auditBucketName", authority.substring(0, dot));
        oss.addProperty("auditBucketEndpoint", authority.substring(dot + 1));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("appConfig", config);
        data.add("ossConfig", oss);
        return data;
    }

    /** The seed's latest release for the app's unit when it is newer than the app's version
     * parameter (forced below its minVersion), else null. */
    private Object upgrade(Req req) throws ShopServer.Fail {
        String unit = req.str("unit") == null ? "CUSTOMER_2C" : req.str("unit");
        JsonObject latest = app.getAsJsonObject("latestVersions").getAsJsonObject(unit);
        if (latest == null) {
            throw new ShopServer.Fail(1, "未知的应用 " + unit);
        }
        String version = req.str("version");
        if (compare(latest.get("version").getAsString(), version) <= 0) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.add("id", latest.get("id"));
        data.add("version", latest.get("version"));
        data.add("description", latest.get("description"));
        data.addProperty("url", server.base() + latest.get("url").getAsString());
        data.addProperty("ifForce", compare(latest.get("minVersion").getAsString(), version) > 0 ? 1 : 0);
        data.addProperty("type", "ANDROID");
        data.addProperty("unit", unit);
        data.add("createTimestamp", latest.get("createTimestamp"));
        return data;
    }

    private Object protocol(Req req) throws ShopServer.Fail {
        String type = req.need("columnType");
        JsonObject p = server.state.seed.getAsJsonObject("protocols").getAsJsonObject(type);
        if (p == null) {
            throw new ShopServer.Fail(1, "没有该协议 " + type);
        }
        JsonObject data = new JsonObject();
        data.add("columnId", p.get("columnId"));
        data.add("protocolTitle", p.get("protocolTitle"));
        data.add("protocolText", p.get("protocolText"));
        return data;
    }

    /** Compares dotted versions by their numbers; a missing version counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\D+");
        String[] y = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
