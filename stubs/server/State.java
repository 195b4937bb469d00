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
import java.util.HashMap;
import java.util.HashSet;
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
     * endpoints (UserModel's, a later issue). */
    public final Map<String, JsonObject> usersByMobile = new HashMap<>();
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
