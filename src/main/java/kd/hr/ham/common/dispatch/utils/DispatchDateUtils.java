/*
 * Formats the current time to the second; it builds a new SimpleDateFormat on every call, because
 * that class can't be shared safely between threads.
 */
package kd.hr.ham.common.dispatch.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 外派日期工具类
 */
public class DispatchDateUtils {

    private DispatchDateUtils() {
    }

    /**
     * 当前时间，用于日志
     */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
