/*
 * Stand-in for the platform's data row: one entity row held as named values, with dotted paths
 * through nested references. Part of the host stand-in in stubs/.
 */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.entity.MainEntityType;

public class DynamicObject {

    private final MainEntityType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(String entityName) {
        this.type = new MainEntityType(entityName);
    }

    public MainEntityType getDataEntityType() {
        return type;
    }

    /** The row's own values, by field name; nested references and entries included. */
    public Map<String, Object> getValues() {
        return values;
    }

    public Object getPkValue() {
        return values.get("id");
    }

    public void set(String name, Object value) {
        values.put(name, value instanceof Integer ? Long.valueOf((Integer) value) : value);
    }

    /** Reads a field or a dotted path through references; a null on the way gives null. */
    public Object get(String path) {
        Object current = this;
        for (String part : path.split("\\.")) {
            if (!(current instanceof DynamicObject)) {
                return null;
            }
            current = ((DynamicObject) current).values.get(part);
        }
        return current;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : String.valueOf(value);
    }

    /** A reference gives its id, null gives 0. */
    public long getLong(String path) {
        Object value = get(path);
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).get("id");
        }
        if (value == null) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : value != null && ("true".equals(value.toString()) || "1".equals(value.toString()));
    }

    public Date getDate(String path) {
        return (Date) get(path);
    }

    public DynamicObject getDynamicObject(String path) {
        Object value = get(path);
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }

    /** The row's entry list under that name, made empty on first use. */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = values.get(name);
        if (!(value instanceof DynamicObjectCollection)) {
            value = new DynamicObjectCollection(name);
            values.put(name, value);
        }
        return (DynamicObjectCollection) value;
    }

    /** A deep copy: nested references and entries are copied too. */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type.getName());
        values.forEach((name, value) -> copy.values.put(name, copyValue(value)));
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).copy();
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection source = (DynamicObjectCollection) value;
            DynamicObjectCollection copy = new DynamicObjectCollection(source.getEntryName());
            source.forEach(row -> copy.add(row.copy()));
            return copy;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
