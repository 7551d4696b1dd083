/*
 * Stand-in for the HR SDK's bill status codes. Part of the host stand-in in stubs/.
 */
package kd.sdk.hr.hlcm.common.enums;

public enum BillStatusEnum {
    STATUS_SUBMITED("B"),
    STATUS_PASS("C"),
    STATUS_RESUBMIT("D"),
    STATUS_APPROVED("G");

    private final String code;

    BillStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
