/*
 * Order of the two moves: "1" means transfer out then in, and "2" means transfer in then out.
 */
package kd.hr.ham.common.dispatch.enums;

/**
 * 外派调出调入顺序
 */
public enum DispatchOrderEnum {
    // 先调出后调入
    OUT_2_IN("1"),
    // 先调入后调出
    IN_2_OUT("2");

    private final String order;

    DispatchOrderEnum(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }
}
