/*
 * Stand-in for the HR SDK's org lookups: the HR business unit (field hrbu) of admin orgs
 * (entity haos_adminorghr), by the orgs' boid. Part of the host stand-in in stubs/.
 */
package kd.sdk.hr.hpfs.business.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRServiceUtil {

    public static Map<Long, DynamicObject> getHrBu(List<Long> adminOrgBoIds) {
        Map<Long, DynamicObject> hrBus = new HashMap<>();
        for (DynamicObject adminOrg : Store.query("haos_adminorghr", new QFilter("boid", "in", adminOrgBoIds))) {
            if (adminOrg.getDynamicObject("hrbu") != null) {
                hrBus.put(adminOrg.getLong("boid"), adminOrg.getDynamicObject("hrbu"));
            }
        }
        return hrBus;
    }
}
