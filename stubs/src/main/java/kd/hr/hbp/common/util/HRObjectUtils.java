/*
 * Stand-in for the HR platform's object helper: null, empty text, collection, map or array is
 * empty. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

import java.util.Objects;

import org.apache.commons.lang3.ObjectUtils;

public class HRObjectUtils {

    public static boolean isEmpty(Object object) {
        return ObjectUtils.isEmpty(object);
    }

    public static boolean equals(Object left, Object right) {
        return Objects.equals(left, right);
    }
}
