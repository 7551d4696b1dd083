/*
 * Applies the platform's effect operation to a batch of dispatch change bills in one call through
 * the operation service. The option variables grant rights and skip the data permission check.
 */
package kd.hr.ham.business.infrascture.client.service.impl;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.ham.business.infrascture.client.service.DispatchChangeEffectService;

/**
 * 外派变更单生效处理逻辑
 */
public class DispatchChangeEffectServiceImpl implements DispatchChangeEffectService {

    @Override
    public void executeEffect(DynamicObject[] dispatchBills) {
        OperateOption option = OperateOption.create();
        // Option variables are strings, so both flags are set to the text "true" rather than a
        // boolean.
        option.setVariableValue("ishasright", Boolean.TRUE.toString());
        option.setVariableValue("skipCheckDataPermission", Boolean.TRUE.toString());
        OperationServiceHelper.executeOperate("effect", "ham_dispatchinfochg", dispatchBills, option);
    }
}
