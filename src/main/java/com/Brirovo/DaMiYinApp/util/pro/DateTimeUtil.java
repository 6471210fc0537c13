package com.Brirovo.DaMiYinApp.util.pro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 与 DateUtils 是同一个日期工具
 */
public class DateTimeUtil extends DateUtils {

    /**
     * 当前年月，yyyyMM
     */
    public static String getCurrentYearMonth() {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
    }
}
