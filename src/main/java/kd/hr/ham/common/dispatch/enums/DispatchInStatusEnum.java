/*
 * Status codes for the transfer-in side of a dispatch, running from 10 to 40 and read through
 * getCode. The codes match the transfer-out enum value for value, so one stored code reads the
 * same on either side.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 调入岗状态
 */
public enum DispatchInStatusEnum {
    // 待提交
    WAITSUBMIT_DISPATCHIN("10"),
    // 已提交
    SUBMIT_DISPATCHIN("12"),
    // 审批中
    APPROVING_DISPATCHIN("15"),
    // 审批通过
    APPROVED_DISPATCHIN("20"),
    // 待重新提交
    WAITRESUBMIT_DISPATCHIN("25"),
    // 审批不通过
    SUSPEND_DISPATCHIN("30"),
    // 已终止
    SUSPEND_DISPATCHALL("40");

    private final String code;

    DispatchInStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
