/*
 * Stand-in for the personnel app's reporting relations (entity hrpi_empsuprel): for an employee
 * position relation (empposorgrel), its direct superior (superior, an employee) and the
 * superior's relation (superiorempposorgrel), valid between startdate and enddate where given.
 * Part of the host stand-in in stubs/.
 */
package kd.hrmp.hrpi.business.domain.assigment.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.InstanceGenUtil;

public class IEmpSupRelDomainService {

    public static IEmpSupRelDomainService getInstance() {
        return InstanceGenUtil.getSingletonInstance(IEmpSupRelDomainService.class);
    }

    public Map<Long, List<Map<String, Object>>> queryDirectSuperiorByEmpPosOrgRelId(List<Long> empPosOrgRelIds, Date date) {
        Map<Long, List<Map<String, Object>>> superiors = new HashMap<>();
        for (DynamicObject relation : Store.query("hrpi_empsuprel", new QFilter("empposorgrel", "in", empPosOrgRelIds))) {
            Date start = relation.getDate("startdate");
            Date end = relation.getDate("enddate");
            if (start != null && start.after(date) || end != null && end.before(date)) {
                continue;
            }
            Map<String, Object> superior = new HashMap<>();
            superior.put("employee.id", relation.getLong("superior.id"));
            superior.put("employee.name", relation.get("superior.name"));
            superior.put("employee.number", relation.get("superior.number"));
            superior.put("employee.headsculpture", relation.get("superior.headsculpture"));
            superior.put("empposorgrel.id", relation.getLong("superiorempposorgrel.id"));
            superiors.computeIfAbsent(relation.getLong("empposorgrel"), key -> new ArrayList<>()).add(superior);
        }
        return superiors;
    }
}
