/*
 * Formats millisecond timestamps with fixed patterns in the default locale and time zone, and
 * formats second counts as clock-style durations.
 */
package com.zy.openchat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）按固定格式转文字，时长（秒）转 mm:ss。
 */
public class TimeConvertUtils {

    /** MM-dd HH:mm */
    public static String formatDate8(long timeMillis) {
        return format("MM-dd HH:mm", timeMillis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDate9(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    /** yyyy-MM-dd（用来判断两个时间是否同一天） */
    public static String formatDate10(long timeMillis) {
        return format("yyyy-MM-dd", timeMillis);
    }

    /** 时长（秒）：mm:ss，满一小时为 HH:mm:ss。 */
    public static String formatLongTime(long seconds) {
        // Negative input is clamped to 0, so it prints 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 s gives 1 h, 2 min and 5 s, printed as 01:02:05, while 125 s prints as
        // 02:05.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    private static String format(String pattern, long timeMillis) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and
        // must not be shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
