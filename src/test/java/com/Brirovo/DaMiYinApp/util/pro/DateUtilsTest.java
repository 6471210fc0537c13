/*
 * Pins the default time zone to Asia/Shanghai around each test and restores it after, so dates
 * built from stamps read the same on any machine. Parsing and display are reached through beans
 * the app fills with Gson: a DiscussPriceRecordBean's expect day and a CommentDataBean's friendly
 * create time. DateUtils' own methods cover past dates, the three-day login check and padding.
 * Relative cases are built from the current clock or the start of today, so they hold whenever the
 * tests run.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them (second or millisecond stamps, yyyyMMdd, yyyy-MM-dd[ HH:mm[:ss]]) shown as one day,
 * "x minutes ago" texts, expiry and the three-day login rule. Run in the users' time zone.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;
    /**
     * The zone in force before each test, put back by restore so later tests keep their own
     * default.
     */
    private TimeZone zone;

    @Before
    public void chinaTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds the JSON the server would send and lets Gson fill the bean, so the value goes through
     * the bean's own conversion before the getter returns it.
     */
    private static String expectDay(String value) {
        JsonObject json = new JsonObject();
        json.addProperty("agentexpectday", value);
        return new Gson().fromJson(json, DiscussPriceRecordBean.class).getAgentExpectDay();
    }

    private static String commentTime(long millis) {
        JsonObject json = new JsonObject();
        // The server sends second stamps as text, so the millis are divided by 1000, dropping any
        // sub-second part.
        json.addProperty("createtime", String.valueOf(millis / 1000));
        return new Gson().fromJson(json, CommentDataBean.class).getCreateTime();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Midnight of the current day in the default zone, pinned to Shanghai during tests; the
     * yesterday cases are measured from it rather than from now.
     */
    private static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void everyServerFormReadsAsItsDay() {
        // 2024-03-05 14:30:00 in China
        String[] forms = {"1709620200", "1709620200000", "20240305", "2024-03-05 14:30:00", "2024-03-05 14:30",
                "2024-03-05", "2024.03.05", " 2024-03-05 "};
        // Second and millisecond stamps, compact and dashed or dotted dates, and a padded value
        // all give the same day. 1709620200 seconds is 06:30 UTC, which is 14:30 at UTC+8.
        for (String form : forms) {
            assertEquals(form, "2024-03-05", expectDay(form));
        }
        assertEquals("2024-03-05 14:30", DateUtils.formatDateTime("1709620200"));
        // Non-date text, an impossible month and day, trailing junk, empty and null each give the
        // empty string rather than an error.
        for (String bad : new String[]{"长期", "2024-13-45", "2024-03-05x", "", null}) {
            assertEquals(String.valueOf(bad), "", expectDay(bad));
        }
    }

    @Test
    public void friendlyTimeByAge() {
        long now = System.currentTimeMillis();
        // The extra second past 5 minutes and 3 hours keeps each age inside its band even if time
        // passes between building the stamp and the check.
        assertEquals("刚刚", commentTime(now - 20 * 1000L));
        assertEquals("5分钟前", commentTime(now - 5 * MINUTE - 1000));
        assertEquals("3小时前", commentTime(now - 3 * 60 * MINUTE - 1000));
        // The midnight starting yesterday reads as 昨天 with its time; three days back gives the
        // full date and time.
        assertEquals("昨天 00:00", commentTime(startOfToday() - DAY));
        assertEquals(format("yyyy-MM-dd HH:mm", now - 3 * DAY), commentTime(now - 3 * DAY));
    }

    @Test
    public void dayBeforeYesterdayIsNotYesterday() {
        // 23:59 two calendar days back is less than 48 hours ago all day long, save the last minute
        long late = startOfToday() - DAY - MINUTE;
        // A time just before yesterday's start must show the full date, so yesterday is decided by
        // calendar day, not by an under-48-hours age.
        assertEquals(format("yyyy-MM-dd HH:mm", late), commentTime(late));
    }

    @Test
    public void aDateIsPastOnlyAfterItsDay() {
        long now = System.currentTimeMillis();
        // A date is past only once its whole day is over: yesterday and a date 400 days back are
        // past, today and tomorrow are not, and 长期 is not past. The three layouts show each is
        // read.
        assertTrue(DateUtils.isPastDate(format("yyyy-MM-dd", now - DAY)));
        assertTrue(DateUtils.isPastDate(format("yyyyMMdd", now - 400 * DAY)));
        assertFalse(DateUtils.isPastDate(format("yyyy-MM-dd", now)));
        assertFalse(DateUtils.isPastDate(format("yyyy.MM.dd", now + DAY)));
        assertFalse(DateUtils.isPastDate("长期"));
    }

    @Test
    public void loginOlderThanThreeDays() {
        long now = System.currentTimeMillis();
        // One minute either side of exactly three days marks the border: just older counts, just
        // younger does not.
        ConfigSharedPref.getInstance().setLastLoginTime(now - 3 * DAY - MINUTE);
        assertTrue(DateUtils.isOlderThanThreeDays());
        ConfigSharedPref.getInstance().setLastLoginTime(now - 3 * DAY + MINUTE);
        assertFalse(DateUtils.isOlderThanThreeDays());
    }

    @Test
    public void monthNumbersArePadded() {
        // A single digit gets a leading zero; a two-digit number passes through unchanged.
        assertEquals("07", DateUtils.padZero(7));
        assertEquals("12", DateUtils.padZero(12));
    }
}
