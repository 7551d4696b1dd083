/*
 * Base for handlers that apply one operation code to a batch of dynamic objects. Callers must set
 * both the code and the object list through the setters before calling handle, which subclasses
 * implement.
 */
package kd.hr.ham.business.domain.dispatch.handle;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public abstract class AbstractStatusHandler {

    /**
     * 待操作的操作编码
     */
    protected String operateCode;

    /**
     * 待操作的动态对象列表
     */
    protected List<DynamicObject> operateDyObjects;

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    public void setOperateDyObjects(List<DynamicObject> operateDyObjects) {
        this.operateDyObjects = operateDyObjects;
    }

    /**
     * 执行操作
     */
    public abstract List<DynamicObject> handle();
}
