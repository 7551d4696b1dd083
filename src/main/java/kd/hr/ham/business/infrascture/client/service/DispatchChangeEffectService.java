/*
 * Declares the effect step for dispatch change bills, reached through the shared singleton of
 * DispatchChangeEffectServiceImpl. Unlike the other effect services, it offers only the variant
 * that takes bills explicitly.
 */
package kd.hr.ham.business.infrascture.client.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.infrascture.client.service.impl.DispatchChangeEffectServiceImpl;
import kd.hr.hbp.common.util.InstanceGenUtil;

public interface DispatchChangeEffectService{
    static DispatchChangeEffectService getInstance() {
        return (DispatchChangeEffectService) InstanceGenUtil.getSingletonInstance(DispatchChangeEffectServiceImpl.class);
    }

    /**
     * 执行外派变更单生效处理逻辑
     * @param dispatchBills 外派变更对象
     */
    void executeEffect(DynamicObject[] dispatchBills);
}
