/*
 * Runs a dispatch-bill status transition by handing the inherited operation code and object list
 * to the shared DispatchBillOperateConfig instance and returning whatever objects it gives back.
 */
package kd.hr.ham.business.domain.dispatch.handle;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.hr.ham.business.domain.dispatch.models.DispatchBillOperateConfig;

/**
 * 外派单状态处理
 */
public class DispatchBillStatusHandler extends AbstractStatusHandler {

    @Override
    public List<DynamicObject> handle() {
        try {
            //获取单据状态流转配置信息
            DispatchBillOperateConfig operateConfig = DispatchBillOperateConfig.getInstance();
            // Both fields come from the base-class setters and are passed unchanged, so they must
            // be set before handle is called.
            return operateConfig.execute(operateCode, operateDyObjects);
        } catch (Exception e) {
            ErrorCode errorCode = new ErrorCode("",
                    ResManager.loadKDString("外派单状态处理异常", "DispatchBillStatusHandler_0", "hr-ham-business"));
            // Any exception, checked or unchecked, is rethrown as a KDException with a localized
            // message, keeping the original as its cause.
            throw new KDException(e, errorCode);
        }
    }
}
