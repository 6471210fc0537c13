/*
 * Turns server date strings into display text, relative phrases or expiry checks, all through the
 * private parse method. parse reads 10-digit values as seconds and 13-digit values as
 * milliseconds. Otherwise it tries several strict patterns and accepts one only if it consumes the
 * whole string. Every public method that takes a string treats unparseable input as no date. The
 * last-login check reads its time from ConfigSharedPref.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务端的时间可能是秒或毫秒时间戳、yyyyMMdd 或 yyyy-MM-dd[ HH:mm[:ss]]
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 小于 10 的数前面补 0，例如 7 为 "07"
     */
    public static String padZero(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * days 天前的此刻
     */
    public static long getDaysAgoMillis(int days) {
        // DAY_MILLIS is a long, so days is widened before the multiply and cannot overflow int.
        // For example, days = 1 gives now minus 86,400,000 ms.
        return System.currentTimeMillis() - days * DAY_MILLIS;
    }

    /**
     * yyyy-MM-dd，无法识别时为 ""
     */
    public static String formatDate(String time) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm，无法识别时为 ""
     */
    public static String formatDateTime(String time) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 刚刚、x分钟前、x小时前、昨天 HH:mm，更早为 yyyy-MM-dd HH:mm
     */
    public static String formatFriendlyTime(String time) {
        Date date = parse(time);
        if (date == null) {
            // Unparseable input is returned as given, so text such as "长期" displays unchanged.
            return time;
        }
        // A time in the future gives a negative diff and so shows "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < DAY_MILLIS) {
            // The hour count is truncated, so 150 minutes shows "2小时前".
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Past 24 hours, a time whose calendar date matches the date exactly one day ago shows as
        // yesterday. For example, at 10:00 a time from 09:00 the previous day is 25 hours old and
        // shows "昨天 09:00". Anything older gets the full date and time.
        if (dayFormat.format(date).equals(dayFormat.format(new Date(getDaysAgoMillis(1))))) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 日期是否已过（今天不算过期）；无法识别的日期（如“长期”）不算过期
     */
    public static boolean isPastDate(String time) {
        Date date = parse(time);
        // A date counts as past only once a full day has passed since the parsed instant. A
        // date-only value parses to midnight, so it becomes past at the next midnight, and the day
        // itself is not expired.
        return date != null && date.getTime() + DAY_MILLIS <= System.currentTimeMillis();
    }

    /**
     * 距上次登录是否已超过三天
     */
    public static boolean isOlderThanThreeDays() {
        long lastLoginTime = ConfigSharedPref.getInstance().getLastLoginTime();
        // The time since the stored login must be strictly greater than 72 hours.
        return System.currentTimeMillis() - lastLoginTime > 3 * DAY_MILLIS;
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.trim();
        // Digit strings of any other length fall through to the pattern list.
        if (time.matches("\\d{10}")) {
            return new Date(Long.parseLong(time) * 1000);
        }
        if (time.matches("\\d{13}")) {
            return new Date(Long.parseLong(time));
        }
        String[] patterns = {"yyyyMMdd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects impossible values such as month 13. The index check
            // rejects any leftover text, so a date-only pattern cannot match a string that also
            // carries a time.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(time, position);
            if (date != null && position.getIndex() == time.length()) {
                return date;
            }
        }
        return null;
    }
}
