/*
 * Reads an entity's metadata from the platform metadata cache and joins all its field names with
 * commas, in the key order of its field map.
 */
package kd.hr.ham.common.dispatch.utils;

import kd.bos.entity.EntityMetadataCache;

/**
 * 实体字段工具类
 */
public class HamEntityFieldUtils {

    private HamEntityFieldUtils() {
    }

    /**
     * 获取实体的全部字段，以逗号拼接
     */
    public static String getAllProperties(String entityNumber) {
        return String.join(",", EntityMetadataCache.getDataEntityType(entityNumber).getAllFields().keySet());
    }
}
