/*
 * Stand-in for the HR SDK's personnel defaults of a change bill: the employee, the assignment and
 * the position, admin org and job before the change, taken from the employee position relation.
 * Part of the host stand-in in stubs/.
 */
package kd.sdk.hr.hpfs.utils;

import kd.bos.dataentity.entity.DynamicObject;

public class PerChgBillTplLoadUtils {

    public static void changeEmpposorgrel(DynamicObject bill, DynamicObject oldEmpPosOrgRel, DynamicObject empPosOrgRel) {
        if (empPosOrgRel == null) {
            return;
        }
        bill.set("bb_em_tid", empPosOrgRel.getDynamicObject("employee"));
        bill.set("bb_a_tid", empPosOrgRel.getDynamicObject("assignment"));
        for (String field : new String[]{"position", "adminorg", "job"}) {
            bill.set("bb_po_" + field, empPosOrgRel.getDynamicObject(field));
        }
    }
}
