/* Stand-in for the shop's backend server, which can't be had here: a small working server on
 * loopback (JDK HttpServer) that answers the app's requests in the ResponseJson envelope
 * {code (0 ok), msg, data, ts}, computing every reply from the request and its in-memory state
 * (seeded from stubs/server/seed.json). Each area of the app registers its endpoints from its own
 * class in registerAreas(). */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {

    /** One endpoint: returns the envelope's data, or throws Fail for a non-zero code. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: becomes an envelope with this code and message. */
    public static class Fail extends Exception {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply sent as it is, outside the envelope: the Baidu web APIs' own JSON, the H5 pages. */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, String body) {
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final State state;
    final Images images;

    private ShopServer(int port) throws IOException {
        state = State.load();
        images = new Images(state.seed.getAsJsonObject("images"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
        registerAreas();
    }

    /** The endpoint table: one line per area class. */
    private void registerAreas() {
        InitArea.register(this);
        SmsArea.register(this);
        ProductArea.register(this);
        AccountArea.register(this);
        OrderArea.register(this);
        CartArea.register(this);
        OrderCreateArea.register(this);
        HomeArea.register(this);
        UserArea.register(this);
        CouponArea.register(this);
        DiscoverArea.register(this);
        BaiduArea.register(this);
        SearchArea.register(this);
    }

    /** Starts a server on loopback; port 0 takes a free port. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://HOST:PORT of this server, without a trailing slash. */
    public String base() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone by any server in this JVM, or null. */
    public static String lastSmsCode(String mobile) {
        return SmsArea.lastCode(mobile);
    }

    /** Test hook, for a test's own use only: the next payment of this order counts as paid when
     * its status is asked (payments otherwise stay unpaid, like the pay services' stand-ins). */
    public static void markPaidForTest(String orderCode) {
        OrderCreateArea.markPaid(orderCode);
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            Handler handler = routes.get(req.path);
            if (handler == null) {
                // A route ending in "/*" takes an id as the path's last segment.
                handler = routes.get(req.path.substring(0, req.path.lastIndexOf('/') + 1) + "*");
            }
            if (handler == null) {
                if (!images.serve(req, ex)) {
                    send(ex, 404, envelope(404, "no such endpoint: " + req.path, null));
                }
                return;
            }
            JsonObject reply;
            try {
                Object data;
                synchronized (state) {
                    data = handler.handle(req);
                }
                if (data instanceof Raw) {
                    System.out.println("[shop] " + req.method + " " + req.path + " -> raw");
                    send(ex, ((Raw) data).type, ((Raw) data).body);
                    return;
                }
                reply = envelope(0, "ok", data);
            } catch (Fail f) {
                reply = envelope(f.code, f.getMessage(), null);
            }
            System.out.println("[shop] " + req.method + " " + req.path + " -> " + reply.get("code"));
            send(ex, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("ts", System.currentTimeMillis());
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Port from the first argument or -Dshop.port; 0 (the default) takes a free port. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "0"));
        ShopServer server = start(port);
        System.out.println("shop server listening on " + server.base() + "/");
    }
}
