/*
 * The host stand-in's one in-memory store: rows per entity name, loaded from a JSON file of the
 * form { "entity": [ {row}, ... ], ... }. A nested object is a reference (its entity is the
 * field name, or "_entity" where the object gives one), a list of objects is an entry list, and
 * text like 2026-12-01 or 2026-12-01 08:00:00 becomes a Date. Reads return copies; only save
 * changes a stored row. Part of the host stand-in in stubs/.
 */
package host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public final class Store {

    private static final Map<String, List<DynamicObject>> ROWS = new LinkedHashMap<>();

    private Store() {
    }

    public static void clear() {
        ROWS.clear();
        Operations.CALLS.clear();
    }

    public static void loadFile(String path) throws IOException {
        loadJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    public static void loadJson(String json) {
        JSONObject data = JSON.parseObject(json, Feature.OrderedField);
        data.forEach((entity, rows) -> ((JSONArray) rows).forEach(row ->
                ROWS.computeIfAbsent(entity, key -> new ArrayList<>()).add(fromJson(entity, (JSONObject) row))));
    }

    /** The stored rows of an entity, not copied. */
    public static List<DynamicObject> rows(String entity) {
        return ROWS.getOrDefault(entity, new ArrayList<>());
    }

    /** Copies of the rows that pass every filter. */
    public static DynamicObject[] query(String entity, QFilter... filters) {
        return rows(entity).stream()
                .filter(row -> filters == null || Arrays.stream(filters).allMatch(filter -> filter == null || filter.test(row)))
                .map(DynamicObject::copy).toArray(DynamicObject[]::new);
    }

    /** A copy of the first row that passes every filter, or null. */
    public static DynamicObject first(String entity, QFilter... filters) {
        DynamicObject[] rows = query(entity, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject byId(String entity, Object id) {
        return first(entity, new QFilter("id", "=", id));
    }

    /** Inserts or replaces each row by id; an id of 0 gets a new one. */
    public static void save(String entity, DynamicObject... rows) {
        List<DynamicObject> stored = ROWS.computeIfAbsent(entity, key -> new ArrayList<>());
        for (DynamicObject row : rows) {
            if (row.getLong("id") == 0L) {
                row.set("id", ORM.create().genLongId(entity));
            }
            stored.removeIf(old -> old.getLong("id") == row.getLong("id"));
            stored.add(row.copy());
            System.out.println("save " + entity + " " + toJson(row));
        }
    }

    public static DynamicObject fromJson(String entity, JSONObject json) {
        DynamicObject row = new DynamicObject(json.getString("_entity") != null ? json.getString("_entity") : entity);
        json.forEach((name, value) -> {
            if (!"_entity".equals(name)) {
                row.set(name, fromJsonValue(name, value));
            }
        });
        return row;
    }

    private static Object fromJsonValue(String name, Object value) {
        if (value instanceof JSONObject) {
            return fromJson(name, (JSONObject) value);
        }
        if (value instanceof JSONArray) {
            DynamicObjectCollection entries = new DynamicObjectCollection(name);
            ((JSONArray) value).forEach(item -> entries.add(fromJson(name, (JSONObject) item)));
            return entries;
        }
        if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}:\\d{2})?")) {
            String text = (String) value;
            try {
                return new SimpleDateFormat(text.length() == 10 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss").parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException(text, e);
            }
        }
        return value;
    }

    /** The row as JSON in the same format as the data file. */
    public static String toJson(DynamicObject row) {
        return JSON.toJSONString(toJsonValue(row));
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof DynamicObject) {
            Map<String, Object> json = new LinkedHashMap<>();
            ((DynamicObject) value).getValues().forEach((name, field) -> json.put(name, toJsonValue(field)));
            return json;
        }
        if (value instanceof DynamicObjectCollection) {
            return ((DynamicObjectCollection) value).stream().map(Store::toJsonValue).collect(Collectors.toList());
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        return value;
    }
}
