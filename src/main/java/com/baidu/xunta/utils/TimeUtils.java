package com.baidu.xunta.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Short, relative publish times for the lists. Times are epoch milliseconds.
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Feed cards: under a minute (or in the future) "刚刚", under an hour "N分钟前", under a day
     * "N小时前", then "MM-dd" in the current year and "yyyy-MM-dd" before it.
     */
    public static String getShortTime(long time) {
        return getShortTime(time, System.currentTimeMillis());
    }

    static String getShortTime(long time, long now) {
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return format(isSameYear(time, now) ? "MM-dd" : "yyyy-MM-dd", time);
    }

    /**
     * Moments: under a minute (or in the future) "刚刚", under an hour "N分钟前", earlier the same
     * day "N小时前", the day before "昨天 HH:mm", then "M月d日" in the current year and
     * "yyyy年M月d日" before it.
     */
    public static String getShortTimeForMoments(long time) {
        return getShortTimeForMoments(time, System.currentTimeMillis());
    }

    static String getShortTimeForMoments(long time, long now) {
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = startOfDay(now);
        if (time >= today.getTimeInMillis()) {
            return diff / HOUR + "小时前";
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (time >= today.getTimeInMillis()) {
            return "昨天 " + format("HH:mm", time);
        }
        return format(isSameYear(time, now) ? "M月d日" : "yyyy年M月d日", time);
    }

    /**
     * A duration in seconds as "mm:ss", or "hh:mm:ss" from one hour up: 75 gives "01:15", 3725
     * gives "01:02:05".
     */
    public static String secToTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static boolean isSameYear(long time, long now) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(now);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
