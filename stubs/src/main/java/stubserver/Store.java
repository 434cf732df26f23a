/*
 * Stand-in server: the stored data, one JSON document per area, read from
 * stubserver/data/<area>.json on the class path. Each server instance has its own copy, which
 * posts change.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Store {
    private final Map<String, JsonObject> areas = new HashMap<>();

    public synchronized JsonObject area(String name) {
        JsonObject o = areas.get(name);
        if (o == null) {
            InputStream in = Store.class.getResourceAsStream("/stubserver/data/" + name + ".json");
            o = in == null ? new JsonObject()
                    : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            areas.put(name, o);
        }
        return o;
    }

    /** The array under key in an area's data (created empty when absent). */
    public JsonArray list(String area, String key) {
        JsonObject a = area(area);
        if (!a.has(key)) {
            a.add(key, new JsonArray());
        }
        return a.getAsJsonArray(key);
    }

    /** Page `page` (from 1) of `size` items. */
    public static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The items of an array whose field equals value (compared as strings). */
    public static JsonArray where(JsonArray all, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The first item whose field equals value, or null. */
    public static JsonObject find(JsonArray all, String field, String value) {
        JsonArray m = where(all, field, value);
        return m.size() == 0 ? null : m.get(0).getAsJsonObject();
    }

    /** The next free integer id of an array's "id" fields. */
    public static int nextId(JsonArray all, String field) {
        int max = 0;
        for (JsonElement e : all) {
            JsonElement f = e.getAsJsonObject().get(field);
            try {
                max = Math.max(max, f.getAsInt());
            } catch (Exception ignored) {
            }
        }
        return max + 1;
    }
}
