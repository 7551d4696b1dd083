/*
 * Audit status with one constant, STOPED, whose code "F" is read through getCode.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 外派审核状态
 */
public enum DisAuditStatusEnum {
    // 已终止
    STOPED("F");

    private final String code;

    DisAuditStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
