/* Part of the shop server's stand-in (see ShopServer): the Baidu map web APIs that the app's
 * BaiduModel calls (the "baidu.api.host" setting points it here), answered in those APIs' own JSON
 * (status 0 = success) from the seed's places (seed "discover" "places") and depots: place
 * suggestions by name, reverse geocoding with the places around a point, place search near a point
 * and the depots near a point, with real distances. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class BaiduArea {
    private final State state;
    private final JsonObject city;

    private BaiduArea(State state) {
        this.state = state;
        this.city = state.seed.getAsJsonObject("discover").getAsJsonObject("city");
    }

    /**
     * This stub reads no ak parameter, where Baidu's web APIs refuse any request without a valid
     * ak key.
     */
    static void register(ShopServer server) {
        BaiduArea area = new BaiduArea(server.state);
        server.on("/place/v2/suggestion", area::suggestion);
        server.on("/geocoder/v2/", area::geocoder);
        server.on("/place/v2/search", area::search);
        server.on("/geosearch/v3/nearby", area::nearby);
    }

    private static ShopServer.Raw raw(JsonObject o) {
        return new ShopServer.Raw("application/json; charset=utf-8", ShopServer.GSON.toJson(o));
    }

    private static ShopServer.Raw fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return raw(o);
    }

    /** The "location" parameter "LAT,LNG", or null when it is missing or not two numbers. */
    private static double[] location(Req req) {
        String[] parts = req.str("location") == null ? new String[0] : req.str("location").split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<JsonObject> places() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seed.getAsJsonObject("discover").getAsJsonArray("places")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The places within radius metres of the point, nearest first, each with its "distance". */
    private List<JsonObject> around(double[] at, int radius, String query) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : places()) {
            int d = DiscoverArea.metres(at[0], at[1], p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (d <= radius && (query == null || p.get("name").getAsString().contains(query))) {
                JsonObject copy = p.deepCopy();
                copy.addProperty("distance", d);
                list.add(copy);
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        return list;
    }

    private static JsonObject latLng(JsonObject p) {
        JsonObject l = new JsonObject();
        l.add("lat", p.get("lat"));
        l.add("lng", p.get("lng"));
        return l;
    }

    private Object suggestion(Req req) {
        String query = req.str("query");
        if (query == null || query.trim().isEmpty()) {
            return fail(2, "Parameter Invalid");
        }
        boolean cityLimit = "true".equals(req.str("city_limit"));
        String region = req.str("region");
        JsonArray result = new JsonArray();
        for (JsonObject p : places()) {
            boolean inRegion = !cityLimit || city.get("city").getAsString().equals(region);
            if (inRegion && p.get("name").getAsString().contains(query.trim())) {
                JsonObject r = new JsonObject();
                r.add("name", p.get("name"));
                r.add("city", city.get("city"));
                r.add("district", p.get("district"));
                r.add("uid", p.get("uid"));
                r.add("location", latLng(p));
                result.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "ok");
        o.add("result", result);
        return raw(o);
    }

    /** Reverse geocoding: the nearest place names the address; pois are the places within 2 km. */
    private Object geocoder(Req req) {
        double[] at = location(req);
        if (at == null) {
            return fail(2, "Parameter Invalid");
        }
        // Lists the pois whatever the pois parameter says; Baidu's reverse geocoder returns them
        // only when pois=1 is sent.
        List<JsonObject> around = around(at, 2000, null);
        JsonObject result = new JsonObject();
        JsonObject location = new JsonObject();
        location.addProperty("lat", at[0]);
        location.addProperty("lng", at[1]);
        result.add("location", location);
        JsonObject component = city.deepCopy();
        JsonArray pois = new JsonArray();
        for (JsonObject p : around) {
            JsonObject poi = new JsonObject();
            poi.add("name", p.get("name"));
            poi.add("addr", p.get("address"));
            poi.addProperty("distance", p.get("distance").getAsString());
            poi.add("uid", p.get("uid"));
            JsonObject point = new JsonObject();
            point.add("x", p.get("lng"));
            point.add("y", p.get("lat"));
            poi.add("point", point);
            pois.add(poi);
        }
        if (!around.isEmpty()) {
            component.add("district", around.get(0).get("district"));
            result.add("formatted_address", around.get(0).get("address"));
            result.addProperty("sematic_description", around.get(0).get("name").getAsString() + "附近");
        }
        result.add("addressComponent", component);
        result.add("pois", pois);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("result", result);
        return raw(o);
    }

    private Object search(Req req) throws ShopServer.Fail {
        double[] at = location(req);
        String query = req.str("query");
        if (at == null || query == null || query.trim().isEmpty()) {
            return fail(2, "Parameter Invalid");
        }
        JsonArray results = new JsonArray();
        // Returns every match in one reply and ignores page_size and page_num; Baidu pages place
        // search results, ten per page by default.
        for (JsonObject p : around(at, UserArea.number(req, "radius", 1000), query.trim())) {
            JsonObject r = new JsonObject();
            r.add("name", p.get("name"));
            r.add("address", p.get("address"));
            r.add("uid", p.get("uid"));
            r.add("location", latLng(p));
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "ok");
        o.addProperty("total", results.size());
        o.add("results", results);
        return raw(o);
    }

    /** The depots within radius metres of the point, nearest first. */
    private Object nearby(Req req) throws ShopServer.Fail {
        double[] at = location(req);
        if (at == null) {
            return fail(2, "Parameter Invalid");
        }
        int radius = UserArea.number(req, "radius", 1000);
        List<JsonObject> list = new ArrayList<>();
        // Reads the seed's depots and ignores geotable_id, which Baidu's cloud nearby search needs
        // to pick the table it searches.
        for (JsonElement e : state.seed.getAsJsonArray("depots")) {
            JsonObject d = e.getAsJsonObject();
            int m = DiscoverArea.metres(at[0], at[1], d.get("depotLatitude").getAsDouble(), d.get("depotLongitude").getAsDouble());
            if (m <= radius) {
                JsonObject c = new JsonObject();
                c.add("title", d.get("name"));
                c.add("address", d.get("address"));
                JsonArray loc = new JsonArray();
                loc.add(d.get("depotLongitude"));
                loc.add(d.get("depotLatitude"));
                c.add("location", loc);
                c.addProperty("distance", m);
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("total", list.size());
        o.add("contents", ShopServer.GSON.toJsonTree(list));
        return raw(o);
    }
}
