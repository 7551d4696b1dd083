/*
 * Feeds one or many objects through an AbstractStatusHandler for an operation code. The
 * single-object form wraps its input in a list and reuses the batch form. The batch form stores
 * the code and objects on the handler before calling handle, so the handler keeps the last call's
 * inputs.
 */
package kd.hr.ham.business.utils;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.ham.business.domain.dispatch.handle.AbstractStatusHandler;

import org.apache.http.util.Asserts;

public class StatusHandleUtils {

    private StatusHandleUtils() {}

    public static DynamicObject handle(AbstractStatusHandler statusHandler, String operateCode, DynamicObject operateDyObject) {
        Asserts.notBlank(operateCode, "operateCode");
        Asserts.notNull(operateDyObject, "operateDyObject");

        List<DynamicObject> operateDyObjects = Lists.newArrayListWithExpectedSize(1);
        operateDyObjects.add(operateDyObject);
        List<DynamicObject> rtDyObjects = StatusHandleUtils.batchHandle(statusHandler, operateCode, operateDyObjects);

        // Throws if the handler returns an empty list.
        return rtDyObjects.get(0);
    }

    public static List<DynamicObject> batchHandle(AbstractStatusHandler statusHandler, String operateCode, List<DynamicObject> operateDyObjects) {
        Asserts.notBlank(operateCode, "operateCode");
        // Argument failures throw IllegalStateException from Asserts before the handler is
        // touched.
        Asserts.check(!Objects.isNull(operateDyObjects)&&!operateDyObjects.isEmpty(), "operateDyObjects is empty");

        statusHandler.setOperateCode(operateCode);
        statusHandler.setOperateDyObjects(operateDyObjects);
        return statusHandler.handle();
    }

}
