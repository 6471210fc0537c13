package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：6行7列显示一个月（前后补上相邻月份的日期），日期格式 yyyy-MM-dd
 */
public class KCalendar extends LinearLayout {
    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView[][] dayViews = new TextView[ROWS][COLS];
    //日期 -> 背景资源
    private final Map<String, Integer> dayBackgrounds = new HashMap<>();
    private int calendarYear;
    private int calendarMonth;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public KCalendar(Context context) {
        this(context, null);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        for (String weekDay : WEEK_DAYS) {
            weekRow.addView(createCell(weekDay), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowView = new LinearLayout(context);
            for (int col = 0; col < COLS; col++) {
                final int r = row;
                final int c = col;
                TextView dayView = createCell("");
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onCalendarClick(r, c, (String) v.getTag());
                        }
                    }
                });
                dayViews[row][col] = dayView;
                rowView.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowView);
        }
        Calendar today = Calendar.getInstance();
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private TextView createCell(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        return textView;
    }

    /**
     * 显示某年某月，month 从1开始
     */
    public void showCalendar(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        //从本月第一天所在周的周日开始
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                TextView dayView = dayViews[row][col];
                boolean inMonth = day.get(Calendar.MONTH) == month - 1;
                dayView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                dayView.setTextColor(inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
                dayView.setTag(formatDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        updateBackgrounds();
    }

    private static String formatDate(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private void updateBackgrounds() {
        for (TextView[] rowViews : dayViews) {
            for (TextView dayView : rowViews) {
                Integer resId = dayBackgrounds.get(dayView.getTag());
                if (resId != null) {
                    dayView.setBackgroundResource(resId);
                } else {
                    dayView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * 设置某天（yyyy-MM-dd）的背景
     */
    public void setCalendarDayBgColor(String date, int resId) {
        dayBackgrounds.put(formatDate(date), resId);
        updateBackgrounds();
    }

    public void setCalendarDayBackground(String date, int resId) {
        setCalendarDayBgColor(date, resId);
    }

    private static String formatDate(String date) {
        String[] parts = date.split("-");
        return formatDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    /**
     * 清除所有日期的背景
     */
    public void removeAllBgColor() {
        dayBackgrounds.clear();
        updateBackgrounds();
    }

    public void clearDayBackgrounds() {
        removeAllBgColor();
    }

    public void lastMonth() {
        if (calendarMonth == 1) {
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
        notifyDateChanged();
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
        notifyDateChanged();
    }

    private void notifyDateChanged() {
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }
}
