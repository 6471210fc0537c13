/*
 * Formats the current moment in the device's default time zone as a date or year-month. A new
 * SimpleDateFormat is made on each call, so no formatter is shared between threads.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期的字符串形式
 */
public class DateTimeUtil {

    /**
     * 当前日期，如 2018-01-31
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前年月，如 2018-01
     */
    public static String getCurrentYearMonth() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }
}
