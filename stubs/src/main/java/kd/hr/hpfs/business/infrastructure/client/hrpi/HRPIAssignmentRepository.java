/*
 * Stand-in for the personnel app's assignments (entity hrpi_assignment, primary ones marked
 * isprimary), on the host store. Part of the host stand-in in stubs/.
 */
package kd.hr.hpfs.business.infrastructure.client.hrpi;

import java.util.Collections;
import java.util.List;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRPIAssignmentRepository {

    public static DynamicObject queryPriAssignmentByEmpId(String selectProperties, long employeeId) {
        DynamicObject[] rows = queryPriAssignmentIncludeDepartByEmpId(selectProperties, Collections.singletonList(employeeId));
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject[] queryPriAssignmentIncludeDepartByEmpId(String selectProperties, List<Long> employeeIds) {
        return Store.query("hrpi_assignment", new QFilter("employee", "in", employeeIds), new QFilter("isprimary", "=", Boolean.TRUE));
    }
}
