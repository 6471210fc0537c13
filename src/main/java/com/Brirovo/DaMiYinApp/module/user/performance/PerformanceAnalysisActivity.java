package com.Brirovo.DaMiYinApp.module.user.performance;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.MonthNewCustomerActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.SalesmanPerformanceActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.target.SettingSalesTargetActivity;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * Shows one month of department sales figures and the list of salesmen. A year-month picker
 * chooses the month, starting at the device's current month. Each month change after the first,
 * each pull-down and each onResume asks the presenter to load the string year + "-" + month. The
 * presenter answers through showData, and setLoadComplete blanks the screen when a load fails. The
 * set-target button is shown only while the selected month equals currentDate, which a server date
 * can replace.
 */
public class PerformanceAnalysisActivity extends BaseMvpActivity implements PerformanceAnalysisContract.ViewContract {

    /**
     * 本月目标
     */
    private TextView monthTargetView;
    /**
     * 完成比值
     */
    private TextView finishScaleView;
    private TextView dateView;
    private DatePicker datePicker;

    /**
     * Both hold "year-month" strings: currentDate is the present month, taken first from the
     * device clock and later from the server's nowdate, and selectedDate is the picked month.
     * Comparing the two decides whether the set-target view is shown.
     */
    private String currentDate;
    private String selectedDate;
    /**
     * 本月销售额
     */
    private TextView monthSaleView;
    /**
     * 本月新增用户
     */
    private TextView monthAddUserView;
    /**
     * 当日销售额
     */
    private TextView daySaleView;
    /**
     * 当日新增用户
     */
    private TextView dayAddUserView;
    /**
     * 销售人员的列表
     */
    private MyListView userInfoGridView;
    /**
     * 数据适配器
     */
    private SalesmanTargetAdapter userAdapter;

    /**
     * Stays true only through the first updateDate call made from initDate, so that call does not
     * load data; onResume issues the load instead.
     */
    private boolean firstLoad = true;
    /**
     * 设置目标
     */
    private View setTargetView;
    /**
     * The month being shown, as strings. They are joined as year + "-" + month for every request
     * and passed on to the target and new-customer screens.
     */
    private String month;
    private String year;

    @BindView(R.id.performance_analysis_month_order_count)
    private TextView monthOrderCountView;
    @BindView(R.id.performance_analysis_month_order_unit_price)
    private TextView monthOrderUnitPriceView;
    @BindView(R.id.performance_analysis_today_order_count)
    private TextView todayOrderCountView;
    @BindView(R.id.performance_analysis_today_order_unit_price)
    private TextView todayOrderUnitPriceView;
    /**
     * 新增用户内容
     */
    @BindView(R.id.performance_analysis_month_add_user_content)
    private View monthAddUserContentView;
    /**
     * 没有订单
     */
    private View noOrderView;

    /**
     * mPresenter is cast to PerformanceAnalysisPresenter throughout this class, so an override of
     * createPresenter must still return that type, or those casts fail.
     */
    protected BasePresenter2 initPresenter() {
        return createPresenter();
    }

    protected PerformanceAnalysisPresenter createPresenter() {
        return new PerformanceAnalysisPresenter();
    }

    @BindView(R.id.salesman_performance_refresh_view)
    private PullToRefreshScrollView refreshView;

    @BindView(R.id.performance_analysis_date_content_view)
    private View dateContentView;

    @Override
    protected void initView() {
        setTitleRes(R.string.performance_analysis_title);
        TextView tvNotice = (TextView) findViewById(R.id.text_text);
        tvNotice.setText(R.string.no_info);
        noOrderView = findViewById(R.id.ll_no_order);
        monthTargetView = (TextView) findViewById(R.id.performance_analysis_month_target);
        monthSaleView = (TextView) findViewById(R.id.performance_analysis_month_sale);
        monthAddUserView = (TextView) findViewById(R.id.performance_analysis_month_add_user);
        finishScaleView = (TextView) findViewById(R.id.performance_analysis_finish_scale);
        daySaleView = (TextView) findViewById(R.id.performance_analysis_day_sale);
        dayAddUserView = (TextView) findViewById(R.id.performance_analysis_day_add_user);
        dateView = (TextView) findViewById(R.id.performance_analysis_date);
        dateContentView.setOnClickListener(this);
        setTargetView = findViewById(R.id.performance_analysis_set_target);
        setTargetView.setOnClickListener(this);
        userInfoGridView = (MyListView) findViewById(R.id.performance_analysis_user_info_grid_view);
        // Only SalesmanUserInfoDataBean items open the salesman screen. The item is passed as a
        // Parcelable under "salesman_user_info_data".
        userInfoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到销售人员绩效
                Object data = userAdapter.getItem(position);
                if (data instanceof SalesmanUserInfoDataBean) {
                    final SalesmanUserInfoDataBean userInfoDataBean = (SalesmanUserInfoDataBean) data;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("salesman_user_info_data", userInfoDataBean);
                    startWithExtras(SalesmanPerformanceActivity.class, bundle);
                }
            }
        });
        // Only pulling from the top is enabled, so the pull-up callback is left empty. A pull-down
        // reloads the month that is currently shown.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((PerformanceAnalysisPresenter) mPresenter).loadPerformance(year + "-" + month);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        monthAddUserContentView.setOnClickListener(this);
        initDate();
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January up to 12 for December, the
        // range the picker calls below also use.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthString = DateUtils.padZero(month);
        currentDate = year + "-" + monthString;
        selectedDate = currentDate;
        // No load happens in this call because firstLoad is still true at this point.
        updateDate(String.valueOf(year), monthString);
        //初始化
        datePicker = new DatePicker(this, 1);
        int textColor = Color.parseColor("#000000");
        datePicker.setTextColor(textColor);
        datePicker.setLabelTextColor(textColor);
        datePicker.setDividerColor(textColor);
        datePicker.setTopLineColor(textColor);
        datePicker.setContentPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 5f), 0);
        // The end of the range is the current month, so later months cannot be picked; the start
        // is fixed at January 2010.
        datePicker.setRangeEnd(year, month, 1);
        datePicker.setRangeStart(2010, 1, 1);
        datePicker.setSelectedItem(year, month);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // selectedDate is updated before updateDate so that a later showData compares
                // against the newly picked month.
                selectedDate = year + "-" + month;
                updateDate(year, month);
            }
        });
    }

    /**
     * Shows the set-target view only when the given month equals currentDate. It then updates the
     * date label, stores year and month, and requests data unless this is the first call.
     */
    private void updateDate(String year, String month) {
        if (!currentDate.equals(year+"-"+month)){
            setTargetView.setVisibility(View.GONE);
        }else {
            setTargetView.setVisibility(View.VISIBLE);
        }
        String formatString = getString(R.string.performance_analysis_date_format);
        dateView.setText(String.format(formatString, year, month));
        this.month = month;
        this.year = year;
        if (!firstLoad) {
            ((PerformanceAnalysisPresenter) mPresenter).loadPerformance(this.year + "-" + this.month);
        }
        firstLoad = false;
    }


    /**
     * Reloads each time the screen returns to the foreground, including the return from the
     * set-target screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((PerformanceAnalysisPresenter) mPresenter).loadPerformance(this.year + "-" + this.month);
    }

    @Override
    protected void initData() {
        // The adapter must exist before any item click or showData call, since both use
        // userAdapter.
        userAdapter = new SalesmanTargetAdapter();
        userInfoGridView.setAdapter(userAdapter);
        // Starts with blank labels and the no-order view visible until data arrives.
        clearData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance_anilysis;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The return here stops a date click from reaching the other checks; the two checks after
        // it are independent ifs.
        if (dateContentView == v) {
            showDatePicker();
            return;
        }
        if (setTargetView == v) {
            openSetTarget();
        }
        if (monthAddUserContentView == v) {
            // Passes the logged-in user's id from UserSharedPref together with the month being
            // shown.
            MonthNewCustomerActivity.start(this, UserSharedPref.getInstance().getUserId(), year + "-" + month);
        }
    }

    public void showDatePicker() {
        datePicker.show();
    }

    /**
     * 设置目标
     */
    public void openSetTarget() {
        // Month and year go to the target screen as separate strings under "target_month" and
        // "target_year".
        Bundle bundle = new Bundle();
        bundle.putString("target_month", this.month);
        bundle.putString("target_year", this.year);
        startWithExtras(SettingSalesTargetActivity.class, bundle);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showData(PerformanceAnalysisDataBean data) {
        // Null data leaves whatever is already on screen unchanged.
        if (data == null) {
            return;
        }
        List<SalesmanUserInfoDataBean> salesmenInfoData = data.getSalesmanInfos();
        // 比较服务端的时间
        String newDate = data.getNowdate();
        if (!TextUtils.isEmpty(newDate)) {
            currentDate = newDate;
            if (selectedDate.equals(currentDate)){
                setTargetView.setVisibility(View.VISIBLE);
            }else{
                setTargetView.setVisibility(View.GONE);
            }
        }
        // clearData blanks every label here, but the code below fills them again from data, so
        // only the visible no-order view remains from that call.
        if (salesmenInfoData == null || salesmenInfoData.isEmpty()) {
            clearData();
        } else {//有订单时隐藏这个布局
            noOrderView.setVisibility(View.GONE);
        }
        userAdapter.initData(data.getSalesmanInfos());
        // 本月
        setLabelText(monthTargetView, R.string.performance_analysis_month_target, data.getMonthTarget());
        setLabelText(monthSaleView, R.string.performance_analysis_month_sale, data.getMonthSale());
        setLabelText(monthAddUserView, R.string.performance_analysis_month_add_user, data.getMonthUserAdd());
        setLabelText(finishScaleView, R.string.performance_analysis_finish_scale, data.getFinishPercent());

        // 当日总数
        setLabelText(daySaleView, R.string.performance_analysis_day_sale, data.getTodaySale());
        setLabelText(dayAddUserView, R.string.performance_analysis_day_add_user, data.getTodayUserAdd());

        //本月订单数量*
        monthOrderCountView.setText(data.getOrderCount());
        //客单价*
        monthOrderUnitPriceView.setText(data.getCutomerUnitPrice());
        //今日订单数量
        todayOrderCountView.setText(data.getTodayOrderCount());
        //客单价*
        todayOrderUnitPriceView.setText(data.getTodayCustomerUnitPrice());
    }

    private void clearData() {
        //如果订单没有
        noOrderView.setVisibility(View.VISIBLE);
        setLabelText(monthTargetView, R.string.performance_analysis_month_target, "");
        setLabelText(monthSaleView, R.string.performance_analysis_month_sale, "");
        setLabelText(monthAddUserView, R.string.performance_analysis_month_add_user, "");
        setLabelText(finishScaleView, R.string.performance_analysis_finish_scale, "");

        // 当日总数
        setLabelText(daySaleView, R.string.performance_analysis_day_sale, "");
        setLabelText(dayAddUserView, R.string.performance_analysis_day_add_user, "");
        //本月订单数量*
        monthOrderCountView.setText("");
        //客单价*
        monthOrderUnitPriceView.setText("");
        //今日订单数量
        todayOrderCountView.setText("");
        //客单价*
        todayOrderUnitPriceView.setText("");

    }

    /**
     * Fills the string resource's format with labelData; passing "" leaves the label text with an
     * empty value.
     */
    private void setLabelText(TextView view, int contentId, String labelData) {
        view.setText(String.format(getString(contentId), labelData));
    }

    /**
     * A failed request blanks the figures, and the refresh indicator is stopped whether the
     * request succeeded or not.
     */
    @Override
    public void setLoadComplete(int requestCode, boolean isSuccess) {
        super.setLoadComplete(requestCode, isSuccess);
        if (!isSuccess) {
            clearData();
        }
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }
}
