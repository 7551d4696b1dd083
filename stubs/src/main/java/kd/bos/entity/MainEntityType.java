/*
 * Stand-in for the platform's entity metadata: the entity's name, and its fields as the host
 * store holds them. Part of the host stand-in in stubs/.
 */
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import host.Store;

public class MainEntityType {

    private final String name;

    public MainEntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Field name to the type of value stored, over every stored row of the entity. */
    public Map<String, Class<?>> getAllFields() {
        Map<String, Class<?>> fields = new LinkedHashMap<>();
        Store.rows(name).forEach(row -> row.getValues().forEach((field, value) ->
                fields.putIfAbsent(field, value == null ? Object.class : value.getClass())));
        return fields;
    }
}
