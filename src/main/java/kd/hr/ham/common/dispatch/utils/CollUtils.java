/*
 * Collection helper whose isEmpty treats a null collection the same as an empty one.
 */
package kd.hr.ham.common.dispatch.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollUtils {

    private CollUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
