package com.briravio.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times for display. Server times ("dateline" and the like) are Unix seconds
 * sent as text; the long arguments are milliseconds.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private DateUtils() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Time of a post relative to now: 刚刚 under a minute, N分钟前 under an hour, N小时前 the same day,
     * 昨天 HH:mm the day before, MM-dd this year, else yyyy-MM-dd.
     */
    public static String getChatTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        boolean isYesterday = yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (sameYear && days == 0 && diff > 0) {
            return diff / HOUR + "小时前";
        } else if (isYesterday) {
            return "昨天 " + format("HH:mm", millis);
        } else if (sameYear) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /** Unix seconds as text to yyyy-MM-dd. */
    public static String timeStampDate_year(String seconds) {
        return format("yyyy-MM-dd", Long.parseLong(seconds) * 1000);
    }

    /** Unix seconds as text to yyyy-MM-dd HH:mm. */
    public static String timeStampDate_year_minute(String seconds) {
        return format("yyyy-MM-dd HH:mm", Long.parseLong(seconds) * 1000);
    }

    /** Unix seconds as text to MM-dd HH:mm. */
    public static String timeStampDate_minute(String seconds) {
        return format("MM-dd HH:mm", Long.parseLong(seconds) * 1000);
    }

    /** Milliseconds to MM月dd日 HH:mm. */
    public static String MonthDate(long millis) {
        return format("MM月dd日 HH:mm", millis);
    }

    /** Milliseconds to yyyy-MM-dd. */
    public static String YearMonthDay(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** A date to yyyy-MM-dd HH:mm. */
    public static String dateToStr(Date date) {
        return format("yyyy-MM-dd HH:mm", date.getTime());
    }

    /** A date to yyyy-MM-dd, as birthdays are sent. */
    public static String getYearMonthDate(Date date) {
        return format("yyyy-MM-dd", date.getTime());
    }

    /** A server date "yyyy-MM-dd HH:mm:ss" to yyyy-MM-dd; text in another form is given back. */
    public static String dateStringToString(String date) {
        try {
            return format("yyyy-MM-dd",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return date;
        }
    }
}
