/*
 * Overall dispatch status codes: 10 waiting, 15 approving, 20 dispatched and 30 stopped, each read
 * through getCode.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 外派状态
 */
public enum DispatchStatusEnum {
    // 待外派
    WAIT_DISPATCH("10"),
    // 外派审批中
    APPROVING_DISPATCH("15"),
    // 已外派
    EFFECTED_DISPATCH("20"),
    // 已终止
    STOPED_DISPATCH("30");

    private final String code;

    DispatchStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
