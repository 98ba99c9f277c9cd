/*
 * Formats timestamps and durations as Chinese display text. getMessageFullDisplayTime chooses its
 * form from the calendar-day distance computed by daysBetween. Each date pattern goes through a
 * new SimpleDateFormat in the default locale.
 */
package com.zy.openchat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表、系统提示里的时间文字，以及通话/红包的时长文字。
 */
public class DateHelper {

    /**
     * Indexed by DAY_OF_WEEK minus 1, since Calendar counts Sunday as 1.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 消息时间：今天 "HH:mm"，昨天 "昨天"，一周内 "星期X"，今年 "MM/dd"，更早 "yyyy/MM/dd"；
     * showTime 为 true 时昨天及更早的也带上 " HH:mm"。
     */
    public static String getMessageFullDisplayTime(long timeMillis, boolean showTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        String hm = format("HH:mm", timeMillis);
        String day;
        // Counts calendar days, not 24-hour spans: 23:59 yesterday and 00:01 today are one day
        // apart.
        int dayDiff = daysBetween(time, now);
        if (dayDiff == 0) {
            // Today never carries a day prefix, whatever showTime is.
            return hm;
        } else if (dayDiff == 1) {
            day = "昨天";
        } else if (dayDiff > 1 && dayDiff < 7) {
            day = WEEK_DAYS[time.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            day = format("MM/dd", timeMillis);
        } else {
            day = format("yyyy/MM/dd", timeMillis);
        }
        return showTime ? day + " " + hm : day;
    }

    /** 通话时长：mm:ss，满一小时为 HH:mm:ss。 */
    public static String timeFormattedForCall(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 seconds is 1 h, 2 min and 5 s and prints 01:02:05, while 125 prints
        // 02:05.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /** 红包被抢光用时：如 "30秒"、"2分钟"、"1小时5分钟"、"2天"。 */
    public static String timeFormattedForRp(int seconds) {
        if (seconds < 60) {
            return Math.max(seconds, 0) + "秒";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟";
        }
        if (seconds < 86400) {
            // Leftover minutes are shown only when non-zero: 3900 gives 1小时5分钟, while 3600 gives
            // just 1小时. Day counts drop hours and minutes, so 90000 gives 1天.
            int minute = seconds % 3600 / 60;
            return seconds / 3600 + "小时" + (minute > 0 ? minute + "分钟" : "");
        }
        return seconds / 86400 + "天";
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Both days start at local midnight; rounding absorbs days that are 23 or 25 hours long
        // across daylight-saving changes.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000.0);
    }

    private static String format(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
