/*
 * Stand-in for the platform's local operation service; the form is the objects' entity. Like
 * OperationServiceHelper, it prints and records the call and answers with success.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.service.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.operation.OperationServiceHelper;

public class OperationServiceImpl {

    public OperationResult localInvokeOperation(String operationKey, DynamicObject[] objects, OperateOption option) {
        String entityNumber = objects.length == 0 ? null : objects[0].getDataEntityType().getName();
        return OperationServiceHelper.executeOperate(operationKey, entityNumber, objects, option);
    }
}
