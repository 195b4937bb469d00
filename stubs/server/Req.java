/* Part of the shop server's stand-in (see ShopServer): one request as the app's RestRequest sends
 * it: query parameters, the "userId" and "token" headers, and a JSON body. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    /** The body as sent: an object, an array, or JsonNull when there is none or it isn't JSON. */
    public final JsonElement body;
    public final byte[] bytes;
    private final HttpExchange ex;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                query.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            parsed = null;
        }
        body = parsed == null ? com.google.gson.JsonNull.INSTANCE : parsed;
    }

    /** A body field, else a query parameter, else null. */
    public String str(String key) {
        if (body.isJsonObject()) {
            JsonElement e = ((JsonObject) body).get(key);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return query.get(key);
    }

    /** Like str, refusing a missing or empty value. */
    public String need(String key) throws ShopServer.Fail {
        String v = str(key);
        if (v == null || v.isEmpty()) {
            throw new ShopServer.Fail(1, "缺少参数 " + key);
        }
        return v;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The caller's user id from the "userId" header (or parameter); 0 when there is none. */
    public long userId() {
        String v = header("userId");
        if (v == null || v.isEmpty() || "null".equals(v)) {
            v = str("userId");
        }
        try {
            return v == null ? 0 : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
