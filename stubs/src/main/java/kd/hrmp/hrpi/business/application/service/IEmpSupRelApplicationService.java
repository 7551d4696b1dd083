/*
 * Stand-in for the personnel app's reporting service: the main chargers of admin orgs (entity
 * hrpi_orgcharger, rows with ismain), one map per charger with adminorg and empposrel ids.
 * Part of the host stand-in in stubs/.
 */
package kd.hrmp.hrpi.business.application.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.InstanceGenUtil;

public class IEmpSupRelApplicationService {

    public static IEmpSupRelApplicationService getInstance() {
        return InstanceGenUtil.getSingletonInstance(IEmpSupRelApplicationService.class);
    }

    public List<Map<String, Object>> queryMainChargeInfoByOrg(List<Long> orgIds, Date date) {
        List<Map<String, Object>> chargers = new ArrayList<>();
        for (DynamicObject charger : Store.query("hrpi_orgcharger", new QFilter("adminorg", "in", orgIds), new QFilter("ismain", "=", Boolean.TRUE))) {
            Map<String, Object> row = new HashMap<>();
            row.put("adminorg", charger.getLong("adminorg"));
            row.put("empposrel", charger.getDynamicObject("empposrel") == null ? null : charger.getLong("empposrel"));
            chargers.add(row);
        }
        return chargers;
    }
}
