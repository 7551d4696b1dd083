/*
 * Read-side helpers over HR personnel data: empposorgrel lookups, hrpi_dispatchinfo lookups, and a
 * remote call for organisation charge information. Each method makes a new HRBaseServiceHelper for
 * its entity and keeps no state between calls.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.ham.business.domain.dispatch.models.InvokeHandler;
import kd.hr.ham.business.domain.dispatch.models.InvokeParam;
import kd.hr.ham.business.infrascture.client.service.hrpi.IDispatchHRPIService;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class DispatchHRPIServiceImpl implements IDispatchHRPIService {
    @Override
    public DynamicObject getEmpposorgrelById(Object pkValue) {
        // Only the employee name and head picture fields are selected for the record with this
        // primary key.
        return new HRBaseServiceHelper("hrpi_empposorgrel")
            .queryOriginalOne("employee.name,employee.headsculpture", pkValue);
    }

    @Override
    public DynamicObject[] searchEmpposorgrel(String select, QFilter[] filters) {
        // load returns full objects, while queryEmpposorgrelList uses queryOriginalCollection with
        // the same select and filters.
        return new HRBaseServiceHelper("hrpi_empposorgrel").load(select, filters);
    }

    @Override
    public List<DynamicObject> queryEmpposorgrelList(String select, QFilter[] filters) {
        return new HRBaseServiceHelper("hrpi_empposorgrel").queryOriginalCollection(select, filters);
    }

    @Override
    public List<Map<String, Object>> queryChargeWithParentByOrgId(List<Long> orgIds) {
        // Calls queryMainChargeInfoByOrg on IHRPIEmpSupRelService in hrmp/hrpi with the org ids
        // and the current time. The result is cast to a list of maps without any check.
        return (List<Map<String, Object>>)InvokeHandler.getInstance()
            .invokeService(
                new InvokeParam("hrmp", "hrpi", "IHRPIEmpSupRelService",
                    "queryMainChargeInfoByOrg"),
                orgIds, new Date());
    }

    @Override
    public DynamicObject getDispatchInfo(Long empPosOrgRelId) {
        HRBaseServiceHelper dispatchHelper = new HRBaseServiceHelper("hrpi_dispatchinfo");
        // Reads a single dispatch info by empposorgrel id, returning only id and plandispenddate.
        return dispatchHelper.queryOriginalOne("id,plandispenddate", new QFilter("empposorgrel", "=", empPosOrgRelId));
    }

    @Override
    public Map<Long, DynamicObject> getDispatchInfos(QFilter[] filters) {
        HRBaseServiceHelper dispatchHelper = new HRBaseServiceHelper("hrpi_dispatchinfo");
        DynamicObject[] dispatchInfos = dispatchHelper.loadDynamicObjectArray(filters);
        // Keyed by empposorgrel id, the key assembleAgreeHpfsParam uses to look up dispatchInfos.
        // A later record with the same key replaces an earlier one, and a null or empty result
        // gives an empty map.
        Map<Long, DynamicObject> resultMap = new HashMap<>();
        if (dispatchInfos != null && dispatchInfos.length > 0) {
            for (DynamicObject dispatchInfo : dispatchInfos) {
                DynamicObject empPosOrgRel = dispatchInfo.getDynamicObject("empposorgrel");
                // Records without an empposorgrel are skipped, since they have no key.
                if (empPosOrgRel != null) {
                    resultMap.put(empPosOrgRel.getLong("id"), dispatchInfo);
                }
            }
        }
        return resultMap;
    }
}
