/*
 * Stand-in for the HR platform's row helper: copies every field but the id. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

import kd.bos.dataentity.entity.DynamicObject;

public class HRDynamicObjectUtils {

    public static void copy(DynamicObject source, DynamicObject target) {
        source.copy().getValues().forEach((name, value) -> {
            if (!"id".equals(name)) {
                target.set(name, value);
            }
        });
    }
}
