/*
 * Shows performance figures (customer count, order count, recharge count and order amount) for
 * either the logged-in user or a salesman passed in the intent, over a chosen time range. Tabs one
 * to three set timeRangeType to "1" to "3" and reload at once. Tab four sets "4" and opens
 * CalendarPopupWindow, which writes the activity's startDate and endDate; its search icon
 * dismisses it and reloads. loadPerformanceData posts the request, RequestSender calls back into
 * onSuccess or onError, and handleResponse fills the views. Pull-to-refresh reloads through a
 * delayed Handler message.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.MyPerformanceDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KCalendar;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.VpSwipeRefreshLayout;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的业绩
 */
@Deprecated
public class MyPerformanceActivity extends Activity implements OnClickListener, SwipeRefreshLayout.OnRefreshListener, ResponseCallback {
    /**
     * Holds the activity itself; used for toasts and for inflating the calendar popup.
     */
    private Context context;
    /**
     * The most recently built popup; it is kept after dismissal, so closePopupWindow can call
     * dismiss on an already closed window.
     */
    private CalendarPopupWindow calendarPopup;
    private TextView tabFirst;
    private TextView tabSecond;
    private TextView tabThird;
    private TextView tabFourth; // 自定义
    private TextView dateRangeView; // 日期区间
    private TextView myCustomerCountView; // 我的客户
    private TextView orderCountView; // 订单数
    private TextView rechargeCountView;
    private TextView orderAmountView; // 下单金额
    private TextView subtitleView;
    private TextView tv_title;
    private TextView backButton;
    /**
     * Sent as the "time" parameter. "1" to "3" match the fixed tabs, and "4" also sends startdate
     * and enddate. handleResponse uses it to choose between showing one date or a range.
     */
    private String timeRangeType = "1"; // 4:自定义日期区间
    private String userid, certificate, usertype;
    /**
     * startDate and endDate are written only by accepted calendar taps and prefill the popup when
     * it reopens. When date is non-null, the popup opens on its month and highlights that day.
     */
    public String date, startDate, endDate;
    /**
     * Anchor view; the popup drops down below it and its on-screen top decides the popup height.
     */
    private View view;
    /**
     * These fields cache the figures from the last successful response.
     */
    private String mycustomer;
    private String ordercount;
    private String orderamount;
    private String rechargecount;
    private String completedorderamount;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Optional; when present, its user id replaces the saved one in every request, so the screen
     * can show another salesman's figures.
     */
    private SalesmanUserInfoDataBean salesmanUserInfo;
    /**
     * Chosen again on each load from the saved user type.
     */
    private String url;

    /**
     * Handles only message 0x110, which onRefresh posts. It reloads and then stops the spinner
     * straight away, so the spinner ends when the request is sent, not when it returns.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x110) {
                loadPerformanceData();
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_performance);
        context = this;

        // Extras may be missing; salesmanUserInfo then stays null and the saved login is used
        // throughout.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            salesmanUserInfo = intent.getParcelable("salesman_user_info_data");
        }

        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // "Ta的业绩" appears only when a user whose id differs from the logged-in one was passed; no
        // extra, or the same id, keeps "我的业绩".
        if (salesmanUserInfo != null && !salesmanUserInfo.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
            tv_title.setText("Ta的业绩");
        } else {
            tv_title.setText("我的业绩");
        }
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        tabFirst = (TextView) findViewById(R.id.text_01);
        tabSecond = (TextView) findViewById(R.id.text_02);
        tabThird = (TextView) findViewById(R.id.text_03);
        tabFourth = (TextView) findViewById(R.id.text_04);
        view = findViewById(R.id.view);
        dateRangeView = (TextView) findViewById(R.id.tv0);
        dateRangeView.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        tabFourth.setOnClickListener(this);
        myCustomerCountView = (TextView) findViewById(R.id.tv_mycustomer);
        orderCountView = (TextView) findViewById(R.id.tv_ordercount);
        rechargeCountView = (TextView) findViewById(R.id.tv_rechargecount);
        orderAmountView = (TextView) findViewById(R.id.tv_orderamount);
        subtitleView = (TextView) findViewById(R.id.tv1);
        swipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 0 is SwipeRefreshLayout.LARGE, so the large spinner is used.
        swipeRefreshLayout.setSize(0);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.background_light); // 以此作为背景
        swipeRefreshLayout.setProgressViewOffset(true, 100, 200);// 设置下拉距离和样式
        swipeRefreshLayout.setDistanceToTriggerSync(100); // 拉动触发刷新的距离。
        swipeRefreshLayout.setOnRefreshListener(this); // 刷新监听。
        // The first load uses the default range "1"; disabling tabFirst marks it selected, because
        // a selected tab is disabled so repeat taps do nothing.
        loadPerformanceData();
        tabFirst.setEnabled(false); // 默认选中第一项
    }

    /**
     * Each range tab follows the same order: grey and re-enable all tabs, highlight and disable
     * the chosen one, close any popup, set the range, reload. Tab four does not load; loading
     * waits for the popup's search icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.text_01:
                resetTabStates();
                tabFirst.setTextColor(getResources().getColor(R.color.button));
                tabFirst.setEnabled(false);
                closePopupWindow();
                this.timeRangeType = "1";
                loadPerformanceData();
                break;
            case R.id.text_02:
                resetTabStates();
                tabSecond.setTextColor(getResources().getColor(R.color.button));
                tabSecond.setEnabled(false);
                closePopupWindow();
                this.timeRangeType = "2";
                loadPerformanceData();
                break;
            case R.id.text_03:
                resetTabStates();
                tabThird.setTextColor(getResources().getColor(R.color.button));
                tabThird.setEnabled(false);
                closePopupWindow();
                this.timeRangeType = "3";
                loadPerformanceData();
                break;
            case R.id.text_04:
                resetTabStates();
                tabFourth.setTextColor(getResources().getColor(R.color.button));
                tabFourth.setEnabled(false);
                // Re-enables the date label so tapping it can reopen the calendar; resetTabStates
                // disables it again when another tab is picked.
                dateRangeView.setEnabled(true);
                this.timeRangeType = "4";
                // Each open closes the earlier popup before building a new one.
                closePopupWindow();
                calendarPopup = new CalendarPopupWindow(context, view);
                break;
            // Reachable only while tab four is active, since that is the only case that enables
            // dateRangeView.
            case R.id.tv0:
                closePopupWindow();
                calendarPopup = new CalendarPopupWindow(context, view);
                break;
        }
    }

    /**
     * Returns every tab to the unselected look and state; callers then mark one tab selected.
     */
    private void resetTabStates() {
        tabFirst.setTextColor(getResources().getColor(R.color.text_voucher));
        tabSecond.setTextColor(getResources().getColor(R.color.text_voucher));
        tabThird.setTextColor(getResources().getColor(R.color.text_voucher));
        tabFourth.setTextColor(getResources().getColor(R.color.text_voucher));
        tabFirst.setEnabled(true);
        tabSecond.setEnabled(true);
        tabThird.setEnabled(true);
        tabFourth.setEnabled(true);
        dateRangeView.setEnabled(false);
    }

    private void closePopupWindow() {
        if (calendarPopup != null) {
            calendarPopup.dismiss();
        }
    }

    /**
     * Builds, shows and wires itself in the constructor, so creating an instance opens it. As an
     * inner class it reads and writes the activity's startDate, endDate and date.
     */
    class CalendarPopupWindow extends PopupWindow {
        /**
         * Decides which field the next accepted calendar tap fills; it starts on the start date.
         */
        private int type = 1; // 1:开始日期，2:结束日期

        @SuppressWarnings("deprecation")
        public CalendarPopupWindow(Context context, View parent) {
            int[] location = new int[2];
            location[1] = Math.abs(location[1]);
            // Fills location with the anchor's on-screen x and y.
            parent.getLocationOnScreen(location);
            View view = View.inflate(context, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_1));
            WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int heights = display.getHeight();
            setWidth(LayoutParams.MATCH_PARENT);
            // The popup runs from the anchor to the bottom of the display; for example, a display
            // 1920 high with the anchor at y 400 gives a height of 1520.
            setHeight(heights - location[1]);
            setBackgroundDrawable(new BitmapDrawable());
            // Not focusable and not outside-touchable, so taps outside reach the activity and the
            // tabs stay usable while it is open; this is why every tab case closes it.
            setFocusable(false);
            setOutsideTouchable(false);
            setContentView(view);
            showAsDropDown(parent);
            showDialog(Gravity.BOTTOM);

            Logger.logError("Test", "我的业绩=" + location[0] + "    " + location[1] + "   1   " + heights);
            update();
            final TextView text2 = (TextView) view.findViewById(R.id.text2); // 结束日期
            final TextView text1 = (TextView) view.findViewById(R.id.text1); // 开始日期
            // Restores the previously chosen range; null values leave the fields empty so their
            // hints show.
            text2.setText(endDate);
            text1.setText(startDate);
            // Tapping the start field highlights it, greys the end field and directs later taps to
            // the start date; the end field's listener mirrors this with type 2.
            text1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    text1.setTextColor(getResources().getColor(R.color.button));
                    text1.setHintTextColor(getResources().getColor(R.color.button));
                    text2.setHintTextColor(getResources().getColor(R.color.text_voucher));
                    text2.setTextColor(getResources().getColor(R.color.text_voucher));
                    type = 1;
                }
            });

            text2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    text2.setTextColor(getResources().getColor(R.color.button));
                    text1.setTextColor(getResources().getColor(R.color.text_voucher));
                    text1.setHintTextColor(getResources().getColor(R.color.text_voucher));
                    text2.setHintTextColor(getResources().getColor(R.color.button));
                    type = 2;
                }
            });
            final TextView popupwindow_calendar_month = (TextView) view
                    .findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            ImageView image_sousuo = (ImageView) view.findViewById(R.id.image_sousuo);
            // The header first shows the calendar's own month and is replaced below when date is
            // set.
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
            if (date != null) {
                // The year is the text before the first dash and the month is the text between the
                // first and last dash, so date must be in year-month-day form.
                int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(year + "年" + month + "月");
                calendar.showCalendar(year, month);
                calendar.setCalendarDayBackground(date, R.mipmap.calendar_date_focused);
            }
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
                @Override
                public void onCalendarClick(int year, int month, String date) {
                    SimpleDateFormat sdf = null;
                    Date date1 = null;
                    Date date2 = null;
                    long days = 0;
                    // The tapped cell's month, parsed the same way as date above.
                    int mouth = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
                    // 点击上个月或下个月的日期时先翻页
                    if (!(calendar.getCalendarMonth() - mouth == 1 || calendar.getCalendarMonth() - mouth == -11)) {
                        if (!(mouth - calendar.getCalendarMonth() == 1 || mouth - calendar.getCalendarMonth() == -11)) {
                            if (type == 1) {
                                // With no end date, any start is accepted. Otherwise the start is
                                // accepted only when it is not after the end, meaning the
                                // difference is zero or negative.
                                if (TextUtils.isEmpty(text2.getText().toString())) {
                                    // Only the latest accepted day stays highlighted; earlier
                                    // picks, including the other end of the range, lose their
                                    // marks.
                                    calendar.clearDayBackgrounds();
                                    calendar.setCalendarDayBackground(date, R.mipmap.calendar_date_focused);
                                    startDate = date;
                                    text1.setText(startDate);
                                } else {
                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        date1 = sdf.parse(endDate);
                                        date2 = sdf.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // The difference is in milliseconds: the tapped day minus the
                                    // end date, so a tapped day after the end is positive and is
                                    // rejected.
                                    days = date2.getTime() - date1.getTime();
                                    if (days <= 0) {
                                        calendar.clearDayBackgrounds();
                                        calendar.setCalendarDayBackground(date, R.mipmap.calendar_date_focused);
                                        startDate = date;
                                        text1.setText(startDate);
                                    } else {
                                        ToastUtils.showShortToast(context, "开始日期不能大于结束日期");
                                    }
                                }
                            } else {
                                // The end date is accepted freely when no start is set; otherwise
                                // the tapped day minus the start date must be zero or more.
                                if (TextUtils.isEmpty(text1.getText().toString())) {
                                    calendar.clearDayBackgrounds();
                                    calendar.setCalendarDayBackground(date, R.mipmap.calendar_date_focused);
                                    endDate = date;
                                    text2.setText(endDate);
                                } else {
                                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    try {
                                        date1 = sdf.parse(startDate);
                                        date2 = sdf.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    days = date2.getTime() - date1.getTime();
                                    if (days >= 0) {
                                        calendar.clearDayBackgrounds();
                                        calendar.setCalendarDayBackground(date, R.mipmap.calendar_date_focused);
                                        endDate = date;
                                        text2.setText(endDate);
                                    } else {
                                        ToastUtils.showShortToast(context, "结束日期不能小于开始日期");
                                    }
                                }
                            }
                        } else {
                            calendar.nextMonth();
                        }
                    } else {
                        calendar.lastMonth();
                    }
                }
            });
            // 月份切换时更新标题
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
                @Override
                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(year + "年" + month + "月");
                }
            });


            // Both fields must be filled, start checked first; the popup then closes and the
            // reload sends range "4" with startDate and endDate.
            image_sousuo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(text1.getText().toString())) {
                        if (!TextUtils.isEmpty(text2.getText().toString())) {
                            dismiss();
                            loadPerformanceData();
                        } else {
                            ToastUtils.showShortToast(context, "请选择结束日期");
                        }
                    } else {
                        ToastUtils.showShortToast(context, "请选择开始日期");
                    }
                }
            });
        }
    }

    /**
     * 加载我的业绩数据
     */
    private void loadPerformanceData() {
        // Reads credentials on every call, so changes to the saved login are picked up on the next
        // load.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        userid = salesmanUserInfo == null ? sp.getString("userid", "") : salesmanUserInfo.getUserId();
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        Map<String, Object> params = new HashMap<>();
        params.put("act", "my_performance");
        params.put("certificate", certificate);
        params.put("time", timeRangeType);
        params.put("userid", userid);
        // User types "100" and "6" go to salesman.php and also send the user id as salesmanid;
        // every other type goes to user.php.
        if ("100".equals(usertype) || "6".equals(usertype)) {
            url = ApiConfig.fullBaseUrl + "salesman.php";
            params.put("salesmanid", userid);
        } else {
            url = ApiConfig.fullBaseUrl + "user.php";
        }
        if ("4".equals(timeRangeType)) {
            params.put("startdate", startDate);
            params.put("enddate", endDate);
        }
        params.put("userType", usertype);
        params.put("froms", "Android");
        // The reply arrives through onSuccess or onError with tag 0.
        new RequestSender()
                .setCallback(this)
                .post(url,
                        this,
                        this,
                        params,
                        0);
    }

    /**
     * An error value of 1 means success here. An unparseable body shows "数据出错", and a success
     * without data changes nothing. For range "1" only the server's start date is shown; other
     * ranges show "start - end".
     */
    private void handleResponse(String s) {
        Logger.logError("Test", "我的业绩=" + s);
        MyPerformanceDTO response = JsonUtils.fromJson2(s, MyPerformanceDTO.class);
        if (response == null) {
            ToastUtils.showShortToast(context, "数据出错");
        } else {
            if (response.getError() == 1) {
                if (response.getData() != null) {
                    mycustomer = response.getData().getMycustomer();
                    ordercount = response.getData().getOrdercount();
                    orderamount = response.getData().getOrderamount();
                    rechargecount = response.getData().getRechargecount();
                    completedorderamount = response.getData().getCompletedorderamount();
                    String startdate = response.getData().getStartdate();
                    String enddate = response.getData().getEnddate();
                    myCustomerCountView.setText(mycustomer);
                    orderCountView.setText(ordercount);
                    rechargeCountView.setText(rechargecount);
                    orderAmountView.setText(orderamount);
                    if ("1".equals(timeRangeType)) {
                        dateRangeView.setText(startdate);
                    } else {
                        dateRangeView.setText(startdate + " - " + enddate);
                    }
                }
            } else {
                ToastUtils.showShortToast(context, response.getMessage());
            }
        }
    }

    /**
     * Waits two seconds before reloading through mHandler.
     */
    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(0x110, 2000);
    }

    @Override
    public void onSuccess(int tag, Response<String> response) {
        handleResponse(response.body());
    }

    @Override
    public void onError(int tag, Response<String> response) {
        RequestSender.handleFailure(context, response);
    }
}
