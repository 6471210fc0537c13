// Stand-in for AndroidPicker (cn.qqtheme.framework, served by no registry): picks a date (year-month-day or year-month) within a range; month and day come zero-padded.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    private final int mode;
    private int startYear, startMonth = 1, startDay = 1;
    private int endYear, endMonth = 12, endDay = 31;
    private int year, month, day;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnDatePickListener listener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        startYear = year - 50;
        endYear = year + 50;
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setSelectedItem(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout wheels) {
        yearWheel = makeWheel(wheels, "年");
        monthWheel = makeWheel(wheels, "月");
        if (mode == YEAR_MONTH_DAY) dayWheel = makeWheel(wheels, "日");
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                fillWheels();
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        fillWheels();
    }

    /** 按范围填各滚轮，选中项落在范围内 */
    private void fillWheels() {
        year = clamp(year, startYear, endYear);
        int firstMonth = year == startYear ? startMonth : 1;
        int lastMonth = year == endYear ? endMonth : 12;
        month = clamp(month, firstMonth, lastMonth);
        setWheelValues(yearWheel, numbers(startYear, endYear, "%d"), year - startYear);
        setWheelValues(monthWheel, numbers(firstMonth, lastMonth, "%02d"), month - firstMonth);
        if (dayWheel != null) {
            int firstDay = year == startYear && month == startMonth ? startDay : 1;
            int lastDay = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            if (year == endYear && month == endMonth) lastDay = Math.min(lastDay, endDay);
            day = clamp(day, firstDay, lastDay);
            setWheelValues(dayWheel, numbers(firstDay, lastDay, "%02d"), day - firstDay);
        }
    }

    private void readWheels() {
        year = Integer.parseInt(yearWheel.getDisplayedValues()[yearWheel.getValue()]);
        month = Integer.parseInt(monthWheel.getDisplayedValues()[monthWheel.getValue()]);
        if (dayWheel != null) day = Integer.parseInt(dayWheel.getDisplayedValues()[dayWheel.getValue()]);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String[] numbers(int from, int to, String format) {
        String[] values = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < values.length; i++) values[i] = String.format(Locale.US, format, from + i);
        return values;
    }

    @Override
    protected void onSubmit() {
        readWheels();
        String y = String.valueOf(year);
        String m = String.format(Locale.US, "%02d", month);
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(y, m, String.format(Locale.US, "%02d", day));
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(y, m);
        }
    }
}
