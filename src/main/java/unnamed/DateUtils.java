/*
 * Turns a Date into a decimal string of Unix seconds or milliseconds, giving "0" for null, and
 * holds the reminder offsets in minutes.
 */
package unnamed;

import java.util.Date;

/**
 * 时间相关工具类
 */

public class DateUtils {

    public static String toUnixSeconds(Date dateTime) {
        if (dateTime == null) {
            return String.valueOf(0);
        }
        String millis = String.valueOf(dateTime.getTime());
        int length = millis.length();
        // Seconds come from cutting the last three digits off the millisecond string, e.g.
        // 123456789 gives "123456"; three digits or fewer give "0".
        if (length > 3) {
            return millis.substring(0, length - 3);
        } else {
            return String.valueOf(0);
        }
    }

    public static String toMillisString(Date dateTime) {
        if (dateTime == null) {
            return String.valueOf(0);
        }
        return String.valueOf(dateTime.getTime());
    }

    //提醒间隔（分钟）：1分钟前,5分钟前,15分钟前,30分钟前,1小时前,4小时前,24小时前,1星期前,1个月前
    public static int[] REMIND_INTERVALS={1,5,15,30,60,4*60,24*60,7*24*60,30*24*60};

}
