/*
 * A date-and-time wheel picker that shows five values per column, centered on one stored instant,
 * and moves that instant when a column is scrolled. Each constructor builds the child pickers,
 * sets the instant to now, then fills every column for the current mode. Scrolling a column runs
 * onValueChange, which applies the step to the instant, rebuilds the affected columns so the
 * chosen value sits in the middle again, and then notifies the listener. The three columns are
 * reused by mode: in mode 2 they show day, hour and minute; in modes 1 and 3 they show year, month
 * and day, with the day column hidden in mode 3.
 */
package com.Brirovo.DaMiYinApp.view.common.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One callback serves all three pickers; onValueChange tells them apart by comparing object
 * identity.
 */
public class PickTimeView extends LinearLayout implements  NumberPicker.OnValueChangeListener{
    private final String TAG = getClass().getSimpleName();

    public interface OnSelectedChangeListener {
        /**
         * Called after each scroll, with the new selected instant in epoch milliseconds.
         */
        void onSelectedTimeChanged(PickTimeView pickView, long timeMillis);
    }

    /**
     * Field names follow mode 2; in modes 1 and 3 hourPicker shows months and minutePicker shows
     * days of the month.
     */
    private MyNumberPicker datePicker;
    private MyNumberPicker hourPicker;
    private MyNumberPicker minutePicker;
    private TextView separatorView;
    /**
     * Measured in dp and converted by dpToPx; it becomes the left margin of the hour column, the
     * separator and the minute column.
     */
    private int separatorMargin=12;
    private Context mContext;

    private SimpleDateFormat dateFormat;
    /**
     * Each column holds five entries at indices 0 to 4; index i shows the current value shifted by
     * i - 2, so index 2 is always the selected value.
     */
    private final int DATA_SIZE = 5;
    /**
     * setViewType maps any value other than 1, 2 or 3 to 2.
     */
    private int viewType=2;//1: year, month, day; 2: date, hour, minute; 3: year, month

    /**
     * The selected instant that every populate method reads; initViews sets it to now before the
     * constructors call refreshPickers.
     */
    private long timeMillis;

    private OnSelectedChangeListener selectedChangeListener;
    public PickTimeView(Context context) {
        super(context);
        mContext = context;
        // initViews must run first, because refreshPickers dereferences the pickers and reads
        // timeMillis, and both are set there.
        initViews();
        refreshPickers();
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
        refreshPickers();
    }

    public PickTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
        refreshPickers();
    }

    private void initViews() {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(HORIZONTAL);
        mLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLinearLayout.setGravity(Gravity.CENTER);

        //pickers
        datePicker = new MyNumberPicker(mContext);
        hourPicker = new MyNumberPicker(mContext);
        minutePicker = new MyNumberPicker(mContext);
        //separatorView
        separatorView = new TextView(mContext);
        separatorView.setText(":");

        // Keeps each picker's inner text field from taking focus, so values change by scrolling
        // rather than by typing.
        datePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LayoutParams numberPickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberPickerParams.setMargins(0, 0, 0, 0);
        datePicker.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The same params object is passed to the hour column, the separator and the minute
        // column, so all three get this left margin; the date column gets its own params and no
        // margin.
        numberPickerParams.setMargins(dpToPx(separatorMargin), 0, 0, 0);
        hourPicker.setLayoutParams(numberPickerParams);
        minutePicker.setLayoutParams(numberPickerParams);
        separatorView.setLayoutParams(numberPickerParams);

        datePicker.setOnValueChangedListener(this);
        hourPicker.setOnValueChangedListener(this);
        minutePicker.setOnValueChangedListener(this);

        mLinearLayout.addView(datePicker);
        mLinearLayout.addView(hourPicker);
        mLinearLayout.addView(separatorView);
        mLinearLayout.addView(minutePicker);
        addView(mLinearLayout);
        // Sets timeMillis before the constructor's refreshPickers reads it.
        resetToNow();
    }

    private void refreshPickers(){
        // This formatter is used only for the log lines in onValueChange.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(this.viewType==1||this.viewType==3){
            separatorView.setVisibility(View.GONE);
        }else{
            separatorView.setVisibility(View.VISIBLE);
        }
        // The range 0 to 4 matches the five displayed strings, so each index maps to one label.
        datePicker.setMinValue(0);
        datePicker.setMaxValue(DATA_SIZE - 1);
        populateDatePicker(timeMillis);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(DATA_SIZE - 1);
        populateHourPicker(timeMillis);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(DATA_SIZE - 1);
        populateMinutePicker(timeMillis);
    }

    private void populateDatePicker(long mills) {
        String[] datePickerValues = new String[DATA_SIZE];
        if(this.viewType==1||this.viewType==3){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
            for (int i = 0; i < DATA_SIZE; i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mills);
                // The offsets run from -2 to 2; for example, 2024 yields the labels 2022 to 2026.
                cal.add(Calendar.YEAR, i - DATA_SIZE / 2);
                datePickerValues[i] = dateFormat.format(cal.getTimeInMillis());
            }
        }else{
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd EEE");
            for (int i = 0; i < DATA_SIZE; i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mills);
                // Calendar.add carries across months; for 1 Mar 2023 the first two labels are
                // 02-27 and 02-28.
                cal.add(Calendar.DAY_OF_MONTH, i - DATA_SIZE / 2);
                datePickerValues[i] = dateFormat.format(cal.getTimeInMillis());
            }
        }

        datePicker.setDisplayedValues(datePickerValues);
        // Re-centering on index 2 means the next scroll's newVal - oldVal is the step taken from
        // the current value.
        datePicker.setValue(DATA_SIZE / 2);
        datePicker.postInvalidate();
    }

    private void populateHourPicker(long mills) {
        String[] hourPickerValues = new String[DATA_SIZE];
        if(this.viewType==1||this.viewType==3){
            SimpleDateFormat hourFormat = new SimpleDateFormat("MM");
            for (int j = 0; j < DATA_SIZE; j++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mills);
                // A month step can change the year, but only MM is shown; January yields 11, 12,
                // 01, 02, 03.
                cal.add(Calendar.MONTH, j - DATA_SIZE / 2);
                hourPickerValues[j] = hourFormat.format(cal.getTimeInMillis());
            }
        }else{
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
            for (int j = 0; j < DATA_SIZE; j++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mills);
                // Hours wrap past midnight in the labels; 23:00 yields 21, 22, 23, 00, 01.
                cal.add(Calendar.HOUR_OF_DAY, j - DATA_SIZE / 2);
                hourPickerValues[j] = hourFormat.format(cal.getTimeInMillis());
            }

        }

        hourPicker.setDisplayedValues(hourPickerValues);
        hourPicker.setValue(DATA_SIZE / 2);
        hourPicker.postInvalidate();
    }

    private void populateMinutePicker(long mills) {

        String[] minutePickerValues = new String[DATA_SIZE];
        if(this.viewType==1||this.viewType==3){
            // Mode 3 hides the day column and returns before building any labels, so the column's
            // values are not touched.
            if(this.viewType==3){
                minutePicker.setVisibility(View.GONE);
                return;
            }
            minutePicker.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mills);
            // getDaysInMonth takes a 1-based month, while Calendar.MONTH is 0-based, hence the +
            // 1.
            int days = getDaysInMonth(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
            int dayOfMonth =cal.get(Calendar.DAY_OF_MONTH);
            for (int k = 0; k < DATA_SIZE; k++) {
                // Day labels wrap inside the current month instead of spilling into the next one;
                // 31 January yields 29, 30, 31, 01, 02.
                int day = dayOfMonth - (DATA_SIZE/2 - k);
                if (day > days) {
                    day = day - days;
                }
                if (day < 1) {
                    day = day + days;
                }
                minutePickerValues[k] = (day > 9) ? day + "" : "0" + day;
            }
        }else{
            minutePicker.setVisibility(View.VISIBLE);
            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
            for (int k = 0; k < DATA_SIZE; k++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mills);
                cal.add(Calendar.MINUTE, k - DATA_SIZE / 2);
                minutePickerValues[k] = minuteFormat.format(cal.getTimeInMillis());
            }
        }

        minutePicker.setDisplayedValues(minutePickerValues);
        minutePicker.setValue(DATA_SIZE / 2);
        minutePicker.postInvalidate();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Works on a copy of timeMillis; the year, month, day and hour read next are used to undo
        // any carry that the add calls cause.
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(timeMillis);

        int year = cur.get(Calendar.YEAR);
        int month = cur.get(Calendar.MONTH);
        int day = cur.get(Calendar.DAY_OF_MONTH);
        int hour = cur.get(Calendar.HOUR_OF_DAY);

        // Because every column is re-centered after each change, a one-notch scroll gives a change
        // of +1 or -1.
        int change = newVal - oldVal;
        if (picker == datePicker) {
            if(this.viewType==1||this.viewType==3){
                cur.add(Calendar.YEAR, change);
            }else{
                cur.add(Calendar.DAY_OF_MONTH, change);
            }
            populateDatePicker(cur.getTimeInMillis());
            // The day column is rebuilt as well, because a year or day change can alter the month
            // length that its labels wrap on.
            populateMinutePicker(cur.getTimeInMillis());
            timeMillis = cur.getTimeInMillis();
        } else if (picker == hourPicker) {
            if(this.viewType==1||this.viewType==3){
                // Months cycle inside the year: December + 1 becomes January of the next year, and
                // the year reset below turns it back into January of the same year.
                cur.add(Calendar.MONTH, change);
                if (cur.get(Calendar.YEAR) != year) {
                    cur.set(Calendar.YEAR, year);
                }
            }else{
                // Hours cycle inside the day; 23:00 + 1 becomes 00:00 of the next day, and the
                // checks below restore the original date.
                cur.add(Calendar.HOUR_OF_DAY, change);
                if (cur.get(Calendar.DAY_OF_MONTH) != day) {
                    cur.set(Calendar.DAY_OF_MONTH, day);
                }
                // Resetting only the day can leave the wrong month: 31 Jan 2023 at 23:00 + 1 hour
                // gives 1 Feb, day 31 then rolls on to 3 Mar, and this line restores 31 Jan at
                // 00:00.
                if (cur.get(Calendar.MONTH) != month) {
                    cur.set(year, month, day);
                }
                if (cur.get(Calendar.YEAR) != year) {
                    cur.set(Calendar.YEAR, year);
                }
            }
            populateHourPicker(cur.getTimeInMillis());
            populateMinutePicker(cur.getTimeInMillis());
            timeMillis = cur.getTimeInMillis();
        } else if (picker == minutePicker) {
            if(this.viewType==1||this.viewType==3){
                int days = getDaysInMonth(year, month + 1);
                // The day wraps inside the month: day 1 minus one becomes the last day, and the
                // last day plus one becomes day 1.
                if(day==1&&change<0){
                    cur.set(Calendar.DAY_OF_MONTH,days);
                }else if(day==days&&change>0){
                    cur.set(Calendar.DAY_OF_MONTH,1);
                }else{
                    cur.add(Calendar.DAY_OF_MONTH, change);
                }
                if (cur.get(Calendar.MONTH) != month) {
                    cur.set(Calendar.MONTH, month);
                }
                if (cur.get(Calendar.YEAR) != year) {
                    cur.set(Calendar.YEAR, year);
                }
                // Logs the result using the formatter set in refreshPickers.
                Log.e(TAG,"time：：："+dateFormat.format(cur.getTimeInMillis()));
            }else{
                // Minutes cycle inside the hour; 10:59 + 1 becomes 11:00, and the hour reset below
                // gives 10:00.
                cur.add(Calendar.MINUTE, change);
                if (cur.get(Calendar.HOUR_OF_DAY) != hour) {
                    cur.set(Calendar.HOUR_OF_DAY, hour);
                }
                if (cur.get(Calendar.DAY_OF_MONTH) != day) {
                    cur.set(Calendar.DAY_OF_MONTH, day);
                }
                if (cur.get(Calendar.MONTH) != month) {
                    cur.set(year, month, day);
                }
                if (cur.get(Calendar.YEAR) != year) {
                    cur.set(Calendar.YEAR, year);
                }
            }
            // Only the scrolled column is rebuilt, because the labels of the other columns do not
            // change.
            populateMinutePicker(cur.getTimeInMillis());
            timeMillis = cur.getTimeInMillis();
        }

        // Fires after timeMillis is updated, whichever column was scrolled.
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedTimeChanged(this, timeMillis);
        }

        Log.e(TAG, "selected time:" + dateFormat.format(timeMillis) );
    }

    private void resetToNow() {
        Calendar now = Calendar.getInstance();
        this.timeMillis=  now.getTimeInMillis();
    }

    public void setTimeMillis(long timeMillis) {
        // A value of 0 means "now".
        if (timeMillis != 0) {
            this.timeMillis = timeMillis;
            // Rebuilds every column centered on the new instant.
            refreshPickers();
            postInvalidate();
        } else {
            resetToNow();
            refreshPickers();
            postInvalidate();
        }
    }

    /**
     * Switching modes keeps timeMillis and only relabels the columns through refreshPickers.
     */
    public void setViewType(int type){
        if(type==1||type==2||type==3){
            this.viewType = type;
        }else{
            this.viewType = 2;
        }
        refreshPickers();
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        // Passing null is allowed; onValueChange checks for null before calling the listener.
        selectedChangeListener = listener;
    }

    private int dpToPx(int dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 12 dp at density 2.625 is
        // 31.5, which rounds to 32.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据年 月 获取对应的月份 天数
     * (month is 1-based)
     */
    private int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                // February follows the Gregorian leap-year rule: 2024 and 2000 give 29 days, and
                // 1900 gives 28.
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
        }
    }
}
