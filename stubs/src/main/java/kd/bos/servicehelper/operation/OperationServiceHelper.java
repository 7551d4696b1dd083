/*
 * Stand-in for the platform's operation service: the operation's own plug-ins belong to the
 * platform, so the call is printed, recorded in host.Operations and answered with success.
 * Part of the host stand-in in stubs/.
 */
package kd.bos.servicehelper.operation;

import host.Operations;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] objects, OperateOption option) {
        Operations.record(operationKey, entityNumber, objects, option);
        return new OperationResult();
    }
}
