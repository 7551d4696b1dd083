/*
 * Declares the effect operation for dispatch return bills behind a singleton backed by
 * DispatchBackEffectServiceImpl. Callers either let the implementation find the due bills or pass
 * the bills themselves.
 */
package kd.hr.ham.business.infrascture.client.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.infrascture.client.service.impl.DispatchBackEffectServiceImpl;
import kd.hr.hbp.common.util.InstanceGenUtil;

public interface DispatchBackEffectService{
    static DispatchBackEffectService getInstance() {
        return (DispatchBackEffectService) InstanceGenUtil.getSingletonInstance(DispatchBackEffectServiceImpl.class);
    }

    /**
     * 执行生效操作
     */
    void executeEffect();


    void executeEffect(DynamicObject[] dispatchBills);
}
