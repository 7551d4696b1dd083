/*
 * Stand-in for the HR platform's array helper. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

public class HRArrayUtils {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
