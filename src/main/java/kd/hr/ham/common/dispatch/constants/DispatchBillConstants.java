package kd.hr.ham.common.dispatch.constants;

/**
 * 外派单常量
 */
public interface DispatchBillConstants {
}
