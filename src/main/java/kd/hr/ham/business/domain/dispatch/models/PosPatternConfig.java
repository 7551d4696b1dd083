/*
 * Holds a fixed table that maps a dispatch position type code to the form field keys used for that
 * type. All four types share the same position and job keys. Only types 1 and 3 add a department
 * key, and only type 3 adds a superior key, so both stay null for types 4 and 5. The table is
 * filled once in the static block. A code not listed there gets null from get, so callers must
 * handle that case.
 */
package kd.hr.ham.business.domain.dispatch.models;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.hr.ham.common.dispatch.constants.DispatchBillConstants;

public class PosPatternConfig implements DispatchBillConstants {
    public static final String TYPE_DISPATCH_OUT = "1";
    public static final String TYPE_DISPATCH_IN = "3";
    public static final String TYPE_DISPATCH_BACK = "4";
    public static final String TYPE_DISPATCH_BACK_CUR = "5";
    public static final Map<String, PosPatternConfigBean> CONFIG = Maps.newHashMapWithExpectedSize(5);

    static {
        // 调出岗 1
        PosPatternConfigBean config1 = new PosPatternConfigBean("ba_po_position", "ba_po_job");
        config1.setDeptKey("ba_po_adminorg");
        // 调入岗 3
        PosPatternConfigBean config3 = new PosPatternConfigBean("ba_po_position", "ba_po_job");
        config3.setDeptKey("ba_po_adminorg");
        config3.setSuperiorKey("ba_su_superior");
        // 退带 4
        PosPatternConfigBean config4 = new PosPatternConfigBean("ba_po_position", "ba_po_job");
        // 当前退带 5
        PosPatternConfigBean config5 = new PosPatternConfigBean("ba_po_position", "ba_po_job");

        CONFIG.put(TYPE_DISPATCH_OUT, config1);
        CONFIG.put(TYPE_DISPATCH_IN, config3);
        CONFIG.put(TYPE_DISPATCH_BACK, config4);
        CONFIG.put(TYPE_DISPATCH_BACK_CUR, config5);
    }
}
