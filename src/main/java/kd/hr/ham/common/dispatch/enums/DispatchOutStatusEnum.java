/*
 * Status codes for the transfer-out side of a dispatch, read through getCode. Codes 10 to 40
 * repeat the transfer-in enum, and SUSPEND_DISPATCHALL carries the same code 40 on both sides.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 调出岗状态
 */
public enum DispatchOutStatusEnum {
    // 待提交
    WAITSUBMIT_DISPATCHOUT("10"),
    // 已提交
    SUBMIT_DISPATCHOUT("12"),
    // 审批中
    APPROVING_DISPATCHOUT("15"),
    // 审批通过
    APPROVED_DISPATCHOUT("20"),
    // 待重新提交
    WAITRESUBMIT_DISPATCHOUT("25"),
    // 审批不通过
    SUSPEND_DISPATCHOUT("30"),
    // 已终止
    SUSPEND_DISPATCHALL("40");

    private final String code;

    DispatchOutStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
