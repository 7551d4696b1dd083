/*
 * Stand-in for the personnel app's employee service: an employee (entity hrpi_employee) is hired
 * when its row says ishired. Part of the host stand-in in stubs/.
 */
package kd.hrmp.hrpi.business.application.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.util.InstanceGenUtil;

public class IEmployeeApplicationService {

    public static IEmployeeApplicationService getInstance() {
        return InstanceGenUtil.getSingletonInstance(IEmployeeApplicationService.class);
    }

    public Map<Long, Boolean> checkEmployeeIsHired(Set<Long> employeeIds) {
        Map<Long, Boolean> hired = new HashMap<>();
        for (Long employeeId : employeeIds) {
            DynamicObject employee = Store.byId("hrpi_employee", employeeId);
            hired.put(employeeId, employee != null && employee.getBoolean("ishired"));
        }
        return hired;
    }
}
