/*
 * Stand-in for the HR platform's date helper. Part of the host stand-in in stubs/.
 */
package kd.hr.hbp.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

public class HRDateTimeUtils {

    /** Today, at the start of the day. */
    public static Date getNowDate() {
        return DateUtils.truncate(new Date(), Calendar.DATE);
    }

    public static String format(Date date) {
        return formatDate(date);
    }

    public static String formatDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static Date addDay(Date date, long days) {
        return DateUtils.addDays(date, (int) days);
    }

    /** The platform's open end date, 2999-12-31. */
    public static Date getSysMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2999, Calendar.DECEMBER, 31);
        return calendar.getTime();
    }
}
