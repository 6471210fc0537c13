/*
 * Shows a full-screen calendar popup for picking a start date and an end date. Tapping text1 or
 * text2 sets type to 1 or 2 and colours the chosen field. A later tap on a day of the shown month
 * writes the start into date1, or writes the end into date2 if it is not earlier than date1. Taps
 * on days of a neighbouring month page the calendar instead, and the search image closes the
 * popup. The popup is shown inside the constructor, before its listeners are attached.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PopupWindows extends PopupWindow {

    String date;
    String date1;
    String date2;
    /**
     * 1 means the next day tap sets the start date and 2 means it sets the end date; it starts at
     * 1.
     */
    private int type = 1;

    public PopupWindows(Context mContext, View parent) {

        View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));

        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.push_bottom_in_1));

        // Filling the parent and refusing focus and outside touches means outside taps do not
        // close it; closing is wired to image_sousuo below.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        setOutsideTouchable(false);
        setContentView(view);
        // Anchored to the parent's bottom with a 320-pixel y offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 320);
        update();

        final TextView text2 = (TextView) view.findViewById(R.id.text2);
        final TextView text1 = (TextView) view.findViewById(R.id.text1);
        text2.setText(date2);
        text1.setText(date1);

        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                text1.setTextColor(AppContextHolder.getResources().getColor(R.color.button));
                text1.setHintTextColor(AppContextHolder.getResources().getColor(R.color.button));
                text2.setHintTextColor(AppContextHolder.getResources().getColor(R.color.text_voucher));
                text2.setTextColor(AppContextHolder.getResources().getColor(R.color.text_voucher));
                type = 1;

            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text2.setTextColor(AppContextHolder.getResources().getColor(R.color.button));
                text1.setTextColor(AppContextHolder.getResources().getColor(R.color.text_voucher));
                text1.setHintTextColor(AppContextHolder.getResources().getColor(R.color.text_voucher));
                text2.setHintTextColor(AppContextHolder.getResources().getColor(R.color.button));
                type = 2;

            }
        });

        final TextView popupwindow_calendar_month = (TextView) view
                .findViewById(R.id.popupwindow_calendar_month);
        final KCalendar calendar = (KCalendar) view
                .findViewById(R.id.popupwindow_calendar);
        ImageView image_sousuo = (ImageView) view
                .findViewById(R.id.image_sousuo);
        popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
                + calendar.getCalendarMonth() + "月");

        // For a value of the form year-month-day, the year is the text before the first '-' and
        // the month is the text between the first and last '-'.
        if (date != null) {
            int years = Integer
                    .parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(
                    date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            popupwindow_calendar_month.setText(years + "年" + month + "月");
            calendar.showCalendar(years, month);
            calendar.setCalendarDayBgColor(date,
                    R.mipmap.calendar_date_focused);
        }

        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String date) {
                // The month is parsed the same way as above; the day itself is not needed for the
                // jump test.
                int month = Integer.parseInt(date.substring(
                        date.indexOf("-") + 1, date.lastIndexOf("-")));

                // Shown month minus clicked month is 1 for the previous month. It is -11 when the
                // calendar shows January and the tap lands on a December day, so both cases page
                // back.
                if (calendar.getCalendarMonth() - month == 1//跨年跳转
                        || calendar.getCalendarMonth() - month == -11) {
                    calendar.lastMonth();

                } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                        || month - calendar.getCalendarMonth() == -11) {
                    // Mirror case: clicked minus shown is 1, or -11 when December is shown and a
                    // January day is tapped.
                    calendar.nextMonth();

                } else {
                    if (type == 1) {
                        // Clearing all highlights first leaves only the new start day marked.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(date,
                                R.mipmap.calendar_date_focused);
                        date1 = date;
                        text1.setText(date1);
                    } else {

                        Date beginTime = null;
                        Date endTime = null;
                        // Dates must be yyyy-MM-dd text for this pattern. A failed parse leaves a
                        // null, and the end date is then rejected.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                        try {
                            if (date1 != null) {
                                beginTime = dateFormat.parse(date1);
                            }
                            endTime = dateFormat.parse(date);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // 结束日期不能早于开始日期
                        if (beginTime != null && endTime != null
                                && endTime.getTime() - beginTime.getTime() >= 0) {
                            // Equal days pass because the difference may be zero. With no start
                            // date chosen, the end date is never set.
                            calendar.removeAllBgColor();
                            calendar.setCalendarDayBgColor(date,
                                    R.mipmap.calendar_date_focused);

                            date2 = date;
                            text2.setText(date2);
                        }
                        System.clearProperty("11");

                    }
                }
            }
        });

        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

            public void onCalendarDateChanged(int year, int month) {
                // Updates the header to the year and month the calendar reports after a page
                // change.
                popupwindow_calendar_month.setText(year + "年" + month + "月");

            }
        });

        image_sousuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After closing, the picked dates remain in date1 and date2.
                PopupWindows.this.dismiss();

            }
        });

    }
}
