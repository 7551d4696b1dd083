/*
 * Stand-in for the personnel app's assignment service: the card fields of an assignment
 * (entity hrpi_assignment) are its fields, with a reference given as <field>_id. Part of the host stand-in in stubs/.
 */
package kd.hrmp.hrpi.business.application.service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.InstanceGenUtil;

public class IAssignmentApplicationService {

    public static IAssignmentApplicationService getInstance() {
        return InstanceGenUtil.getSingletonInstance(IAssignmentApplicationService.class);
    }

    public Map<Long, Map<String, Object>> queryCardFields(List<Long> assignmentIds) {
        Map<Long, Map<String, Object>> cards = new HashMap<>();
        for (DynamicObject assignment : Store.query("hrpi_assignment", new QFilter("id", "in", assignmentIds))) {
            Map<String, Object> card = new HashMap<>();
            assignment.getValues().forEach((field, value) -> {
                if (value instanceof DynamicObject) {
                    card.put(field + "_id", ((DynamicObject) value).getLong("id"));
                } else {
                    card.put(field, value);
                }
            });
            cards.put(assignment.getLong("id"), card);
        }
        return cards;
    }
}
