/*
 * Stand-in for the HR platform's collection helper. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

import java.util.Collection;

public class HRCollUtil {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
