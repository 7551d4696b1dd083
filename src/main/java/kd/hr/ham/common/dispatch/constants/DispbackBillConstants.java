package kd.hr.ham.common.dispatch.constants;

/**
 * 派返单常量
 */
public interface DispbackBillConstants {
}
