/*
 * Stand-in for the HR platform's string helper, handed on to commons-lang3. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

import org.apache.commons.lang3.StringUtils;

public class HRStringUtils {

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return StringUtils.isNotEmpty(text);
    }

    public static boolean equals(String left, String right) {
        return StringUtils.equals(left, right);
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return StringUtils.containsIgnoreCase(text, part);
    }
}
