/*
 * Dispatch-back status with one constant, APPROVING, whose code "15" is read through getCode.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 派返状态
 */
public enum DispatchBackStatusEnum {
    // 派返审批中
    APPROVING("15");

    private final String code;

    DispatchBackStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
