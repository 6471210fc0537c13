/*
 * Shows one salesman's sales figures for a chosen month, plus a paged list of orders dated today,
 * for either the session user or a user passed in the launch bundle. readFromBundle picks the
 * target user, initView wires the pull-to-refresh view and the month picker, and initData fills
 * the header and sends the first loads. SalesmanPerformancePresenter sends requests through
 * SalesmanPerformanceRequest and answers through the contract's View callbacks, which update the
 * summary fields and the TodayOrderAdapter. setLoadComplete ends the refresh animation. The year
 * and month chosen in the picker feed every performance request and the new-customer screen.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.IBasePresenter;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.MonthNewCustomerActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * 业务员业绩
 */
public class SalesmanPerformanceActivity extends BaseMvpActivity implements SalesmanPerformanceContract.View {
    /**
     * Salesman whose figures are shown; null means the session user, and both getTargetUserId and
     * the title check branch on it.
     */
    private SalesmanUserInfoDataBean userInfo;
    private DatePicker datePicker;
    private String defaultDate;
    private String selectedDate;
    private String year;
    private String month;
    /**
     * True until showDate has run once, so the picker's initial showDate call only sets the date
     * without requesting data, while later picks reload.
     */
    private boolean firstLoad = true;
    /**
     * Created in initData; showTodayOrders, appendTodayOrders and the row click listener all use
     * it, so they expect initData to have run.
     */
    private TodayOrderAdapter adapter;
    @BindView(R.id.salesman_performance_refresh_view)
    private PullToRefreshScrollView refreshView;
    @BindView(R.id.salesman_performance_user_name)
    private TextView userNameView;
    @BindView(R.id.user_head_view)
    private ImageView userHeadView;
    @BindView(R.id.performance_analysis_date)
    private TextView dateView;
    @BindView(R.id.performance_analysis_date_content_view)
    private View dateContentView;
    @BindView(R.id.performance_analysis_month_target)
    private TextView monthTargetView;
    @BindView(R.id.performance_analysis_month_sale)
    private TextView monthSaleView;
    @BindView(R.id.performance_analysis_day_sale)
    private TextView daySaleView;
    @BindView(R.id.performance_analysis_month_add_user)
    private TextView monthAddUserView;
    @BindView(R.id.performance_analysis_month_add_user_content)
    private View monthAddUserContentView;
    @BindView(R.id.performance_analysis_day_add_user)
    private TextView dayAddUserView;
    @BindView(R.id.performance_analysis_finish_scale)
    private TextView finishScaleView;
    @BindView(R.id.performance_analysis_month_order_count)
    private TextView monthOrderCountView;
    @BindView(R.id.performance_analysis_month_order_unit_price)
    private TextView monthOrderUnitPriceView;
    @BindView(R.id.performance_analysis_today_order_count)
    private TextView todayOrderCountView;
    @BindView(R.id.performance_analysis_today_order_unit_price)
    private TextView todayOrderUnitPriceView;
    @BindView(R.id.performance_analysis_today_order_view)
    private MyListView todayOrderListView;

    @Override
    protected IBasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle != null) {
            // When no user info is passed, the screen shows the logged-in session user, and
            // getTargetUserId falls back to the session id.
            userInfo = bundle.getParcelable("salesman_user_info_data");
        }
    }

    /**
     * Factory for the presenter that createPresenter returns; the activity casts presenter to
     * SalesmanPerformancePresenter at each load call, so an override must return that type or a
     * subclass.
     */
    protected SalesmanPerformancePresenter newPresenter(){
        return new SalesmanPerformancePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.salesman_performance_activity;
    }

    @Override
    protected void initView() {
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pulling down refetches the month's figures and restarts today's orders at page one;
        // pulling up asks for whatever page the presenter has counted up to, and that page is
        // appended to the list.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((SalesmanPerformancePresenter) presenter).loadPerformance(getTargetUserId(), getYearMonth());
                ((SalesmanPerformancePresenter) presenter).loadTodayOrders(getTargetUserId());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((SalesmanPerformancePresenter) presenter).loadMoreTodayOrders(getTargetUserId());
            }
        });
        setTitleText("我的业绩");
        // The title switches to the other-person text only when a passed user has an id different
        // from the session user's; opening the screen with one's own user info keeps the default
        // title.
        if (this.userInfo != null && !this.userInfo.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
            setTitleText("Ta的业绩");
        }
        // onClick tells the two rows apart by comparing the clicked view with these fields.
        dateContentView.setOnClickListener(this);
        monthAddUserContentView.setOnClickListener(this);
        // initDatePicker calls showDate, which sets year and month; until then getYearMonth would
        // return "null-null", so this must run before any performance load.
        initDatePicker();
    }

    @Override
    protected void initData() {
        adapter = new TodayOrderAdapter(this);
        todayOrderListView.setAdapter(adapter);
        // A one-pixel-high footer view in a fixed colour draws a divider under the last order row.
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#ffeaeaec"));
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        todayOrderListView.addFooterView(view);
        // Tapping a row opens that order's details in view mode; a row whose item is null or has
        // an empty order id does nothing.
        todayOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TodayOrderInfoBean infoBean = adapter.getItem(i);
                if (infoBean != null && !TextUtils.isEmpty(infoBean.getOrderId())) {
                    OrderDetailsActivity.startWithViewDetail(SalesmanPerformanceActivity.this, infoBean.getOrderId(), true);
                }
            }
        });
        // Name precedence: with a passed user, its name, else its phone; with no passed user, the
        // session real name, else the session phone.
        String name = UserSharedPref.getInstance().getRealName();
        if (TextUtils.isEmpty(name)) {
            name = UserSharedPref.getInstance().getMobilePhone();
        }
        if (this.userInfo != null) {
            if (TextUtils.isEmpty(this.userInfo.getUserName())) {
                name = this.userInfo.getMobilePhone();
            } else {
                name = this.userInfo.getUserName();
            }
        }
        userNameView.setText(name);
        String headImage = UserSharedPref.getInstance().getHeadImg();
        // The avatar shows the default head icon while Glide loads the session head image; the two
        // loads that follow are the screen's first requests and rely on year and month already set
        // by initDatePicker.
        Glide.with(getApplication()).load(headImage).fitCenter().placeholder(R.mipmap.icon_mine_head).into(userHeadView);
        ((SalesmanPerformancePresenter) presenter).loadPerformance(getTargetUserId(), getYearMonth());
        ((SalesmanPerformancePresenter) presenter).loadTodayOrders(getTargetUserId());
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The date row opens the month picker; the new-customer row opens MonthNewCustomerActivity
        // for the same target user and the year-month currently shown.
        if (dateContentView == view) {
            datePicker.show();
        } else if (monthAddUserContentView == view) {
            MonthNewCustomerActivity.start(this, getTargetUserId(), year + "-" + month);
        }
    }

    /**
     * Makes the current month both the initial selection and the latest month the picker allows,
     * with the range starting at year 2010, month 1; each pick goes through showDate, which
     * reloads.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added: March gives 2 and is stored as 3, and
        // padZero formats it before it reaches the label and the year-month key.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = DateUtils.padZero(month);
        this.defaultDate = year + "-" + monthStr;
        this.selectedDate = this.defaultDate;
        // This first showDate call still sees firstLoad as true, so it only sets the label, year
        // and month; initData sends the first requests.
        this.showDate("" + year, monthStr);
        datePicker = new DatePicker(this, 1);
        int textColor = Color.parseColor("#000000");
        datePicker.setTextColor(textColor);
        datePicker.setLabelTextColor(textColor);
        datePicker.setDividerColor(textColor);
        datePicker.setTopLineColor(textColor);
        datePicker.setContentPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 5.0F), 0);
        // The range ends at the current month, so later months cannot be picked.
        datePicker.setRangeEnd(year, month, 1);
        datePicker.setRangeStart(2010, 1, 1);
        datePicker.setSelectedItem(year, month);
        // The picker returns year and month as strings, which go to showDate and so trigger the
        // reload.
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                selectedDate = year + "-" + month;
                showDate(year, month);
            }
        });
    }

    /**
     * Fills the label from a format resource, stores year and month for getYearMonth and onClick,
     * and after the first call reloads the figures and restarts today's orders at page one.
     * Today's orders are always requested for the current date, so a new month changes only the
     * summary figures, although the list is fetched again.
     */
    private void showDate(String year, String month) {
        String dateFormat = getString(R.string.performance_analysis_date_format);
        dateView.setText(String.format(dateFormat, year, month));
        this.month = month;
        this.year = year;

        if (!firstLoad) {
            ((SalesmanPerformancePresenter) presenter).loadPerformance(getTargetUserId(), getYearMonth());
            ((SalesmanPerformancePresenter) presenter).loadTodayOrders(getTargetUserId());
        }
        firstLoad = false;
    }

    private String getYearMonth() {
        return year + "-" + month;
    }

    /**
     * Id used by every request: the passed user's id, or the session user's id when none was
     * passed.
     */
    private String getTargetUserId() {
        if (userInfo != null) {
            return userInfo.getUserId();
        }
        return UserSharedPref.getInstance().getUserId();
    }

    /**
     * A null result leaves the previous figures on screen; six fields go through format string
     * resources, and the four order count and unit price fields get the server strings unchanged.
     */
    @Override
    public void showAnalysisData(PerformanceAnalysisDataBean data) {
        if (data != null) {
            setFormattedText(monthTargetView, R.string.performance_analysis_month_target, data.getMonthTarget());
            setFormattedText(monthSaleView, R.string.performance_analysis_month_sale, data.getMonthSale());
            setFormattedText(monthAddUserView, R.string.performance_analysis_month_add_user, data.getMonthUserAdd());
            setFormattedText(finishScaleView, R.string.performance_analysis_finish_scale, data.getFinishPercent());
            setFormattedText(daySaleView, R.string.performance_analysis_day_sale, data.getTodaySale());
            setFormattedText(dayAddUserView, R.string.performance_analysis_day_add_user, data.getTodayUserAdd());
            monthOrderCountView.setText(data.getOrderCount());
            monthOrderUnitPriceView.setText(data.getCutomerUnitPrice());
            todayOrderCountView.setText(data.getTodayOrderCount());
            todayOrderUnitPriceView.setText(data.getTodayCustomerUnitPrice());
        }
    }

    /**
     * Replaces the list with a first page; a null or empty page, which onFailure also sends when
     * the first page fails, clears the rows and shows the no-data state.
     */
    @Override
    public void showTodayOrders(List<TodayOrderInfoBean> result) {
        if (ListUtils.isEmpty(result)) {
            adapter.clear();
            setNoDataVisible(true);
            return;
        }
        setNoDataVisible(false);
        adapter.replaceAll(result);
    }

    /**
     * Adds a later page to the end of the list; an empty page changes nothing and leaves the
     * no-data state as it was.
     */
    @Override
    public void appendTodayOrders(List<TodayOrderInfoBean> result) {
        if (ListUtils.isEmpty(result)) {
            return;
        }
        adapter.addAll(result);
    }

    /**
     * Puts the value into the resource's format placeholder; the summary figures use it.
     */
    private void setFormattedText(TextView textView, int formatId, String value) {
        textView.setText(String.format(getString(formatId), value));
    }

    /**
     * After the base handling, ends the pull-to-refresh animation for either direction; the null
     * check covers a call that arrives before the refresh view is bound.
     */
    @Override
    public void setLoadComplete(int tabIndex, boolean success) {
        super.setLoadComplete(tabIndex, success);
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }
}
