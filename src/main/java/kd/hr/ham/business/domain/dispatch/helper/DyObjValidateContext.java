/*
 * Pairs one dispatch bill object with the ValidateContext that collects its errors, so a bill and
 * its validation outcome travel together through a chain of checks.
 */
package kd.hr.ham.business.domain.dispatch.helper;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.CollectionUtils;

/**
 * 外派单动态对象与校验结果
 *
 */
public class DyObjValidateContext implements Serializable {

    private static final long serialVersionUID = 0L;

    /**
     * 外派单动态对象
     */
    private DynamicObject dynamicObject;

    /**
     * 校验结果对象
     */
    private ValidateContext validatorContext;

    public DyObjValidateContext(DynamicObject dynamicObject, ValidateContext context) {
        this.dynamicObject = dynamicObject;
        this.validatorContext = context;
    }

    public DynamicObject getDynamicObject() {
        return this.dynamicObject;
    }

    /**
     * Only the object can be replaced after construction; the validation context stays the one
     * given to the constructor.
     */
    public void setDynamicObject(DynamicObject dynamicObject) {
        this.dynamicObject = dynamicObject;
    }

    public ValidateContext getValidatorContext() {
        return validatorContext;
    }

    /**
     * A bill counts as passed only when a context exists and its result map is empty. A missing
     * context is treated as failure, not success.
     */
    public boolean isSuccess() {
        if (Objects.isNull(getValidatorContext())) {
            return false;
        }

        Map<String, String> validateResult = getValidatorContext().getValidateResult();
        return CollectionUtils.isEmpty(validateResult);
    }
}
