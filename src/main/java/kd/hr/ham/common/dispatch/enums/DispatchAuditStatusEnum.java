/*
 * Bill status codes A to G for dispatch bills, each read through getCode. isInProcess groups three
 * of them as still in progress.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 外派单据状态
 */
public enum DispatchAuditStatusEnum {
    // 暂存
    TEMPSTORAGE("A"),
    // 已提交
    ALREADYSUBMIT("B"),
    // 审批通过
    APPROVEPASSED("C"),
    // 待重新提交
    WAITRESUBMIT("D"),
    // 审批不通过
    APPROVEREJECTED("E"),
    // 已终止
    STOPED("F"),
    // 审批中
    APPROVING("G");

    private final String code;

    DispatchAuditStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 是否在途：已提交、待重新提交、审批中
     */
    public static boolean isInProcess(String status) {
        // The comparison starts from the constant's code, so a null or unknown status gives false;
        // only B, D and G count as in progress.
        return ALREADYSUBMIT.code.equals(status) || WAITRESUBMIT.code.equals(status) || APPROVING.code.equals(status);
    }
}
