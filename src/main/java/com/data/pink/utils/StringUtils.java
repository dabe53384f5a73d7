/*
 * Null-safe emptiness checks plus two local-clock helpers. One tests whether the current minute of
 * the day lies in a half-open window; the other returns today's timestamp at a whole hour.
 */
package com.data.pink.utils;

import java.util.Calendar;

/**
 * 字符串与时间工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 当前时间是否在 [开始, 结束) 之内（当天本地时间）
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        // Minutes since local midnight, e.g. 13:05 gives 785. A window that crosses midnight
        // (begin after end) can never match.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes >= beginHour * 60 + beginMin && minutes < endHour * 60 + endMin;
    }

    /**
     * 今天 hour:00:00 的毫秒时间戳（hour 为 24 即次日零点）
     */
    public static long getMillisNextHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
