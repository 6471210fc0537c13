/*
 * Shows the bill history as a pull-to-refresh list grouped by day, with a type filter, a month or
 * period picker, and income and expense totals. The current query lives in four fields: billType,
 * searchMode, startDate and endDate. Every selection callback updates them and reloads page one,
 * while pulling up asks the presenter for the next page with the same values. The presenter
 * answers through showDailyBills, which replaces the list, showFilteredBills, which appends, and
 * showDateRange and showContent. buildDetailList turns each day of a response into one section
 * bean followed by that day's bill beans.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDayDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeContentBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.detail.BillHistoryDetailActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.pinnedHeadList.PinnedHeaderListView;
import com.Brirovo.DaMiYinApp.view.common.pinnedHeadList.PullToRefreshPinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class BillHistoryFragment extends BaseFragment implements BillDateSelectContentView.DateSelectListener,
        BillTypeSelectContentView.SelectionListener, BillHistoryContract.BillHistoryView,
        BillHistoryAdapter.AdapterListener {

    @BindView(R.id.bill_history_List_view)
    private PullToRefreshPinnedHeaderListView listView;
    @BindClick
    @BindView(R.id.bill_history_filter_view)
    private View filterView;
    @BindView(R.id.bill_type_filter_title)
    private TextView filterTitle;

    @BindView(R.id.bill_history_type_select_view)
    private BillTypeSelectContentView typeSelectView;

    @BindView(R.id.bill_history_date_select_view)
    private BillDateSelectContentView dateSelectView;

    /**
     * Sent as changetype on every history request; it stays empty unless the show_bill_type
     * argument or a type selection sets it.
     */
    private String billType = "";

    private BillHistoryAdapter adapter;

    private String searchMode = "1"; // 查询模式, 1=按月, 2=按期间

    @BindClick
    @BindView(R.id.bill_history_month_data_view)
    private View monthDataView; // 日月查询按钮

    @BindView(R.id.bill_history_search_date_start)
    private TextView searchDateStart;

    @BindView(R.id.bill_history_search_date_end)
    private TextView searchDateEnd;

    @BindView(R.id.bill_history_total_expend)
    private TextView totalExpendView;

    @BindView(R.id.bill_history_total_income)
    private TextView totalIncomeView;

    /**
     * In month mode this holds the selected month; in period mode it is the start of the range.
     */
    private String startDate;
    /**
     * Only sent in period mode; a later month selection leaves it as it was.
     */
    private String endDate;


    @Override
    protected BasePresenter2 createPresenter() {
        return createHistoryPresenter();
    }

    protected BillHistoryPresenter createHistoryPresenter(){
        return new BillHistoryPresenter();
    }

    @Override
    protected void initView() {
        // 默认账单历史
        setTitleRes(R.string.pay_home_tab_bill_title);

        final Bundle arguments = getArguments();
        // When the caller fixes the bill type, the type filter is hidden and the title follows the
        // type: "7" picks the receive-money title, and any other value picks the withdrawal title.
        if (arguments != null && arguments.containsKey("show_bill_type")) {
            // 外部指定账单类型
            billType = arguments.getString("show_bill_type");
            filterView.setVisibility(View.GONE);
            if ("7".equals(billType)) {
                setTitleRes(R.string.receive_money_record);
            } else {
                setTitleRes(R.string.withdrawal_bill);
            }
        }

        if(isFrom("ReceiveMoneyQR")){
            //收款码点击而来的页面 只显示收入
            totalExpendView.setVisibility(View.GONE);
        }

        // 显示topbar底部分隔线
        showToolbarBottomLine();

        if(mContext instanceof MainActivity) {
            // Activity是MainActivity时，隐藏返回按钮
            hideBackButton();
            // The toolbar colours change only when the fragment is hosted by MainActivity and
            // AppConfig.isFirstLaunch is false.
            if(!AppConfig.isFirstLaunch){
                setToolbarBackground(R.color.button);
                setTitleColor(R.color.white);
            }else{
                showToolbarBottomLine();
            }
        }

        // 显示登录引导
        updateLoginGuide();
        setLoginGuideTitle("登录后同步账单");


        // This inflated section layout becomes the list's pinned header, and tapping it opens the
        // date picker.
        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.bill_history_item_section, null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillHistoryFragment.this.openDateSelect();
            }
        });

        listView.getListView().setSectionView(itemView);

        // BOTH enables pull-down, which reloads page one, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
                BillHistoryFragment.this.requestFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
                BillHistoryFragment.this.requestNextPage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转账单明细页面
                final BillDetailDataBean item = (BillDetailDataBean) adapter.getItem(position - 1);
                // The lookup above uses position minus one, so list position 1 maps to adapter
                // index 0. Section headers and missing beans are ignored, so only bill rows open
                // the detail screen by their log id.
                if (item == null || item.isSection()) {
                    return;
                }

                BillHistoryDetailActivity.start(mContext, item.getLogid());
            }
        });
        typeSelectView.setListener(this);
        dateSelectView.setListener(this);
    }


    @Override
    protected void initData2() {
        // 日月查询
        startDate = dateSelectView.getDefaultMonth();
        // startDate starts as the picker's default month, which is shown with the current-month
        // label instead of as a date.
        searchDateStart.setText("本月");

        // 列表初始化
        adapter = new BillHistoryAdapter(mActivity);
        listView.setAdapter(adapter);

        adapter.setAdapterListener(this);

        // The first page is requested only after the adapter exists, because the presenter's
        // replies write into it.
        requestFirstPage();
    }


    /**
     * Sends the current query to the presenter, which resets its page counter to 1 before
     * requesting.
     */
    private void requestFirstPage() {
        // 请求账单历史
        ((BillHistoryPresenter) mPresenter).loadBillHistory(searchMode, startDate, endDate, billType);
    }

    /**
     * Uses the same query as the first page; the presenter supplies the page number it has
     * advanced to.
     */
    private void requestNextPage() {
        // 请求账单历史
        ((BillHistoryPresenter) mPresenter).loadMoreBillHistory(searchMode, startDate, endDate, billType);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bill_history_view;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == filterView) {
            // 账单类型筛选
            typeSelectView.show();
            // Bill types are fetched lazily, the first time the filter opens while the type list
            // is still empty; the reply arrives in showContent.
            if (typeSelectView.isBillTypeEmpty()) {
                ((BillHistoryPresenter) mPresenter).loadBillTypes();
            }
        } else if (v == monthDataView) {
            // 日月查询
            dateSelectView.show();
        }
    }

    @Override
    public void onLoginStatusChanged(boolean isLoggedIn) {
        super.onLoginStatusChanged(isLoggedIn);
        // After login, initView runs again to reset the title, the login guide and the listeners,
        // and then page one is reloaded.
        if (isLoggedIn) {
            initView();
            requestFirstPage();
        }
    }

    @Override
    public void showContent(BillTypeContentBean dataBean) {
        // 账单类型列表
        typeSelectView.bindBillTypeContent(dataBean);
    }

    @Override
    public void showDailyBills(List<BillDayDataBean> dayDataBeanList) {
        final List<BillDetailDataBean> dataBeanList = buildDetailList(dayDataBeanList, false);

        // An empty result shows the no-records state and leaves the adapter's previous rows
        // untouched.
        if (ListUtils.isEmpty(dataBeanList)) {
            setNoOrderVisible(true);
            return;
        }
        setNoOrderVisible(false);

        adapter.setItems(dataBeanList);
    }

    @Override
    public void showFilteredBills(List<BillDayDataBean> dayDataBeanList) {
        final List<BillDetailDataBean> dataBeanList = buildDetailList(dayDataBeanList, true);

        // An empty load-more page appends nothing.
        if (ListUtils.isEmpty(dataBeanList)) {
            return;
        }

        adapter.appendItems(dataBeanList);
    }

    @Override
    public void showDateRange(String income, String expenditure) {
        // Unparseable totals count as 0, and both totals are shown as absolute values: an
        // expenditure of "-30" is formatted from 30.0 by formatAmount and then formatMoney.
        double dIncome = NumberFormatUtil.parseDoubleOr(income, 0);
        double dExpenditure = NumberFormatUtil.parseDoubleOr(expenditure, 0);

        totalIncomeView.setText("收入："+ InputUtils.formatMoney(InputUtils.formatAmount(Math.abs(dIncome))));
        totalExpendView.setText("支出："+ InputUtils.formatMoney(InputUtils.formatAmount(Math.abs(dExpenditure))));
    }

    private List<BillDetailDataBean> buildDetailList(List<BillDayDataBean> dayDataBeanList, boolean isAdd) {
        List<BillDetailDataBean> dataBeanList = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (ListUtils.isEmpty(dayDataBeanList)) {
            return dataBeanList;
        }

        // 按日期生成分栏和明细项
        for (final BillDayDataBean dayDataBean : dayDataBeanList) {
            // Each day yields a new section bean carrying its date, so a day without records still
            // gets its section.
            final BillDetailDataBean sectionBean = new BillDetailDataBean();
            sectionBean.setSection(true);
            sectionBean.setSectionValue(dayDataBean.getDate());

            dataBeanList.add(sectionBean);

            final List<BillDetailDataBean> itemDataBeanList = dayDataBean.getData();
            if (!ListUtils.isEmpty(itemDataBeanList)) { // 无记录时，无子数据项
                // 追加子数据项的SectionValue
                for (final BillDetailDataBean itemBean : itemDataBeanList) {
                    // Every row also stores its day's date, so the pinned header can show it and
                    // appends can compare sections.
                    itemBean.setSectionValue(dayDataBean.getDate());
                }

                dataBeanList.addAll(itemDataBeanList);
            }
        }

        // When appending, a new page that begins with the section of the last loaded row's date
        // would repeat that header, so its leading section bean is dropped. For example, if the
        // list ends on a row whose section value is D and the next page opens with section D, the
        // page is appended from its first row.
        if (isAdd && !ListUtils.isEmpty(dataBeanList)) {
            // 追加数据 && 数据不为空

            final List<BillDetailDataBean> currentDataList = adapter.getDataList();
            if (!ListUtils.isEmpty(currentDataList)) {
                // 原有数据列表不为空

                final BillDetailDataBean lastItem = currentDataList.get(currentDataList.size() - 1);
                final BillDetailDataBean firstItem = dataBeanList.get(0);

                if (lastItem.getSectionValue() != null && firstItem.isSection() &&
                        lastItem.getSectionValue().equals(firstItem.getSectionValue())) {
                    // 最后一个原有记录, 与第一个新添记录分栏相同, 删除新添加的分栏
                    dataBeanList.remove(0);
                }
            }
        }

        return dataBeanList;
    }


    @Override
    public void setLoadComplete(int loadType, boolean isNoData) {
        super.setLoadComplete(loadType, isNoData);

        // Ends the list's refreshing state for both pull directions once the presenter reports
        // that the load has finished.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }


    @Override
    public void onSelected(String value, String name) {
        // 账单类型回调
        filterTitle.setText(name);
        billType = value;
        requestFirstPage();

    }

    public void openDateSelect() {
        dateSelectView.show();
    }


    @Override
    public void onDateSelected(String date) {
        // 日月选择回调
        searchMode = "1";
        startDate = date;
        // The picker's default month gets the current-month label, and any other month shows its
        // date string. The end-date view is hidden because month mode uses one date.
        if(dateSelectView.getDefaultMonth().equals(startDate)) {
            searchDateStart.setText("本月");
        }else{
            searchDateStart.setText(date);
        }

        searchDateEnd.setVisibility(View.GONE);

        requestFirstPage();

    }

    @Override
    public void onRangeSelected(String start, String end) {
        // 按期间查询回调
        searchMode = "2";
        // Period mode shows both dates and reloads page one with searchType "2".
        startDate = start;
        endDate = end;
        searchDateStart.setText(start);
        searchDateEnd.setVisibility(View.VISIBLE);
        searchDateEnd.setText(end);

        requestFirstPage();
    }
}
