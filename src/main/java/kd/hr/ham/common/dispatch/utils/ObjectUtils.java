/*
 * Hands emptiness checks to Apache Commons Lang, which treats null and empty strings, collections,
 * maps and arrays as empty.
 */
package kd.hr.ham.common.dispatch.utils;

/**
 * 对象工具类
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * null、空字符串、空集合、空Map、空数组均视为空
     */
    public static boolean isEmpty(Object obj) {
        return org.apache.commons.lang3.ObjectUtils.isEmpty(obj);
    }
}
