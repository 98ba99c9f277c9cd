/*
 * Turns millisecond timestamps into display text. The relative forms first compare the elapsed
 * time with a minute and an hour, then fall back to the calendar-day count from daysAgo and the
 * year check.
 */
package com.zy.openchat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息、动态、转账等处显示的时间文字（参数都是毫秒时间戳）。
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /** 动态/评论时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd。 */
    public static String getMsgFormatTime(long timeMillis) {
        // A timestamp in the future gives a negative diff and so shows 刚刚.
        long diff = java.lang.System.currentTimeMillis() - timeMillis;
        int days = daysAgo(timeMillis);
        // Elapsed-time checks run before the day checks, so 23:50 yesterday seen at 00:10 today
        // shows 20分钟前, not 昨天.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Whole minutes, truncated: 119 seconds ago shows 1分钟前.
            return diff / MINUTE + "分钟前";
        } else if (days == 0) {
            // Reached only for today's times that are at least an hour old, truncated; for
            // example, 2 h 59 min ago shows 2小时前.
            return diff / HOUR + "小时前";
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", timeMillis);
        } else if (isThisYear(timeMillis)) {
            return format("MM-dd HH:mm", timeMillis);
        }
        return format("yyyy-MM-dd", timeMillis);
    }

    /** 会话里的时间分隔：今天 HH:mm、昨天 HH:mm、今年 MM月dd日 HH:mm、更早 yyyy年MM月dd日 HH:mm。 */
    public static String getMsgFormatTimeForYYMMDD(long timeMillis) {
        // Unlike getMsgFormatTime, there is no relative text here; the day count alone picks the
        // pattern.
        int days = daysAgo(timeMillis);
        if (days == 0) {
            return format("HH:mm", timeMillis);
        } else if (days == 1) {
            return "昨天 " + format("HH:mm", timeMillis);
        } else if (isThisYear(timeMillis)) {
            return format("MM月dd日 HH:mm", timeMillis);
        }
        return format("yyyy年MM月dd日 HH:mm", timeMillis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getMsgFormatTimeYYMMDDHHMM(long timeMillis) {
        return format("yyyy-MM-dd HH:mm", timeMillis);
    }

    /** HH:mm */
    public static String getMsgFormatHMTime(long timeMillis) {
        return format("HH:mm", timeMillis);
    }

    /** 转账时间：yyyy-MM-dd HH:mm:ss */
    public static String getTransferFormatTime(long timeMillis) {
        return format("yyyy-MM-dd HH:mm:ss", timeMillis);
    }

    /** 最后在线时间：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm、yyyy-MM-dd。 */
    public static String onlineText(long timeMillis) {
        return getMsgFormatTime(timeMillis);
    }

    /** 距今天几个自然日（今天 0，昨天 1）。 */
    private static int daysAgo(long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (timeMillis >= today.getTimeInMillis()) {
            return 0;
        }
        // With M as today's midnight and D as one day in ms: M-1 gives 0/D+1 = 1, M-D gives
        // (D-1)/D+1 = 1, and M-D-1 gives D/D+1 = 2, so every instant of yesterday maps to 1.
        return (int) ((today.getTimeInMillis() - timeMillis - 1) / (24 * HOUR)) + 1;
    }

    private static boolean isThisYear(long timeMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Compares calendar years only, so any time earlier this year, however old, counts.
        return time.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    private static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
