/*
 * Parses server dates and formats them for display with China-locale patterns. A date may come as
 * a Date, a number, a long digit string or text in one of three patterns. Every formatter goes
 * through parse; when parsing fails it falls back to the input's own text, or to empty text for
 * null, so the formatters return text, not null.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats used by the lists and details. Dates come from the server as
 * "yyyy-MM-dd HH:mm:ss" (or a prefix of it) or as epoch milliseconds.
 */
public class DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    static Date parse(Object date) {
        if (date == null) {
            return null;
        }
        if (date instanceof Date) {
            return (Date) date;
        }
        if (date instanceof Number) {
            return new Date(((Number) date).longValue());
        }
        String s = date.toString().trim();
        // A string of at least twelve digits is taken as epoch milliseconds. Shorter digit strings
        // fall through to the patterns, fail there, and yield null.
        if (s.matches("\\d{12,}")) {
            return new Date(Long.parseLong(s));
        }
        // Tries the longest pattern first. parse reads from the start of the text and ignores
        // whatever follows, so a full date-time would also match the date-only pattern and lose
        // its time. A date-only text fails the first two patterns and matches the third.
        for (String f : new String[]{FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.CHINA).parse(s);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String format(Object date, String pattern) {
        Date d = parse(date);
        return d == null ? (date == null ? "" : date.toString()) : new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }

    /** "刚刚", "n分钟前", "n小时前", "n天前", then the date. */
    public static String mTranslateDate(Object date) {
        Date d = parse(date);
        if (d == null) {
            return date == null ? "" : date.toString();
        }
        // diff is in whole seconds, and a future date gives a negative diff, which shows as 刚刚.
        // For example, 150 s gives 150 / 60 = 2, shown as 2分钟前, and 7200 s gives 2小时前. From 604800
        // s (seven days) on, the date itself is shown.
        long diff = (System.currentTimeMillis() - d.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 7) {
            return diff / 86400 + "天前";
        }
        return format(d, "yyyy-MM-dd");
    }

    public static String detailDateTranslate(Object date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static String circleUcenterTime(Object date) {
        return format(date, "MM月dd日 HH:mm");
    }

    /** A coming start time: "MM-dd HH:mm 开始". */
    public static String foreShowTime(Object date) {
        // The suffix is added even when the input cannot be parsed and its own text is returned.
        return format(date, "MM-dd HH:mm") + " 开始";
    }

    public static String teleTextFormat(Object date) {
        return format(date, "HH:mm");
    }

    public static String teleTextDateFormat(Object date) {
        return format(date, "MM月dd日");
    }

    public static String dateToString(Object date, String pattern) {
        return format(date, pattern);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    public static boolean isSameDay(Object a, Object b) {
        Date da = parse(a);
        Date db = parse(b);
        if (da == null || db == null) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Compares calendar days in the device's default time zone, not a 24-hour span.
        return f.format(da).equals(f.format(db));
    }

    /** Milliseconds as whole seconds, as a post's audioDuration holds them. */
    public static String voiceDuration(long millis) {
        // Truncates: 2999 ms gives "2".
        return String.valueOf(millis / 1000);
    }
}
