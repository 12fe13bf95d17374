package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stub server's state: named tables of JSON rows (seeded from seed.json), settings and the SMS codes it sent. */
public class Db {
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    public final JsonObject settings;
    /** phone → the last SMS code made for it */
    public final Map<String, String> smsCodes = new HashMap<>();
    private int seq = 1000;

    static Db load(InputStream in) {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        return new Db(seed);
    }

    private Db(JsonObject seed) {
        settings = seed.has("settings") ? seed.remove("settings").getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    /** The rows of a table (made empty on first use). */
    public List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The first row whose field reads as value. */
    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : t(table)) if (is(row, field, value)) return row;
        return null;
    }

    /** The rows whose field reads as value; a null or empty value matches every row. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) if (value == null || "".equals(value) || is(row, field, value)) out.add(row);
        return out;
    }

    /** Adds a row, giving it a fresh "id" unless idField is null or already set; returns it. */
    public JsonObject add(String table, String idField, JsonObject row) {
        if (idField != null && !row.has(idField)) row.addProperty(idField, nextId());
        t(table).add(row);
        return row;
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public static boolean is(JsonObject row, String field, Object value) {
        return String.valueOf(value).equals(str(row, field));
    }

    public static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static int num(JsonObject row, String field) {
        try {
            return Integer.parseInt(str(row, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds n to a counting field and returns the new count. */
    public static int bump(JsonObject row, String field, int n) {
        int v = num(row, field) + n;
        row.addProperty(field, String.valueOf(v));
        return v;
    }

    /** A copy of a row holding only the given fields (or all, when none are given). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        if (fields.length == 0) return row.deepCopy();
        for (String f : fields) if (row.has(f)) out.add(f, row.get(f).deepCopy());
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
