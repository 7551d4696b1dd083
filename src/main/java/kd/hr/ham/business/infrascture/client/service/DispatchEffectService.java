/*
 * Declares the effect operations for dispatch bills, reached through a singleton of
 * DispatchEffectServiceImpl. Besides running the effect for due or given bills, it assembles
 * agreement parameters from a bill, an employee and item maps, and updates a list of dispatch
 * bills.
 */
package kd.hr.ham.business.infrascture.client.service;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.infrascture.client.service.impl.DispatchEffectServiceImpl;
import kd.hr.hbp.common.util.InstanceGenUtil;

public interface DispatchEffectService {
    static DispatchEffectService getInstance() {
        return (DispatchEffectService) InstanceGenUtil.getSingletonInstance(DispatchEffectServiceImpl.class);
    }

    /**
     * 执行生效操作
     */
    void executeEffect();

    void executeEffect(DynamicObject[] dispatchBills);

    void assembleAgreeHpfsParam(DynamicObject dispatchBill, DynamicObject employee, Map<String, Object> itemMap, Map<Long, DynamicObject> itemTypeMap);

    void updateDispatchBill(List<DynamicObject> objeList);
}
