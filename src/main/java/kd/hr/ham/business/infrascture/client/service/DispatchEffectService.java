/*
 * Declares the effect operations for dispatch bills, reached through a singleton of
 * DispatchEffectServiceImpl. Besides running the effect for due or given bills, it assembles
 * agreement parameters from a bill, a change record, its model map and the dispatch infos, and
 * updates a list of dispatch bills.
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

    void assembleAgreeHpfsParam(DynamicObject dispatchBill, DynamicObject chgRecord, Map<String, Object> model, Map<Long, DynamicObject> dispatchInfos);

    void updateDispatchBill(List<DynamicObject> dispatchBills);
}
