/*
 * Shows a month's new customers for one user in a two-part table: a compact first column and a
 * wider content area, each fed by its own CustomerTableAdapter with the same list. start packs the
 * time and user id into the intent, and readFromBundle reads them back. initView wires pull-down
 * to the presenter's refresh and pull-up to its loadMore. initData sets the titles and adapters
 * and then triggers the first refresh. The presenter answers through showCustomers or
 * appendCustomers, and setLoadComplete ends the pull indicator.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.common.exceltable.ExcelTableView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class MonthNewCustomerActivity extends BaseMvpActivity
        implements MonthNewCustomerContract.ContractView {
    @BindView(R.id.new_customer_excel_table_view)
    private ExcelTableView tableView;

    /**
     * Both adapters always receive the same list, so the first column and the content rows stay
     * aligned row for row.
     */
    private CustomerTableAdapter firstColumnAdapter;
    private CustomerTableAdapter contentAdapter;
    @BindView(R.id.new_customer_content_refresh_view)
    private PullToRefreshScrollView refreshView;

    /**
     * Passed unchanged into every refresh and loadMore request.
     */
    private String time;
    private String mUserId;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * The extra keys must match the ones read in readFromBundle, or both fields stay null.
     */
    public static void start(Context context, String userId, String time) {
        Intent starter = new Intent(context, MonthNewCustomerActivity.class);
        starter.putExtra("time_key", time);
        starter.putExtra("user_id_key", userId);
        context.startActivity(starter);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        time = bundle.getString("time_key");
        mUserId = bundle.getString("user_id_key");
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.month_new_customer_num);
        // BOTH enables pull-down (refresh from page 1) and pull-up (next page).
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((MonthNewCustomerPresenter) mPresenter).refresh(getTargetUserId(), time);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((MonthNewCustomerPresenter) mPresenter).loadMore(getTargetUserId(), time);
            }
        });
    }

    @Override
    protected void initData() {
        List<String> tableTitle = new ArrayList<>();
        // Column titles for the table header, in display order.
        tableTitle.add("新增客户");
        tableTitle.add("本月订单数");
        tableTitle.add("本月订单额");
        tableTitle.add("业务员");
        tableTitle.add("是否认证");
        tableTitle.add("注册时间");

        tableView.setTitleList(tableTitle);
        firstColumnAdapter = new CustomerTableAdapter(this);
        // Set right after construction, so holders this adapter creates use the compact info
        // section instead of the detail section.
        firstColumnAdapter.setCompactMode(true);
        contentAdapter = new CustomerTableAdapter(this);
        tableView.setFirstColumnAdapter(firstColumnAdapter);
        tableView.setContentListDataAdapter(contentAdapter);

        ((MonthNewCustomerPresenter) mPresenter).refresh(getTargetUserId(), time);
    }

    // Falls back to the logged-in user when no user id was passed in
    private String getTargetUserId() {
        // A null or empty id falls back to the stored user id, so start can be called without a
        // user id.
        if (TextUtils.isEmpty(mUserId)) {
            return UserSharedPref.getInstance().getUserId();
        } else {
            return mUserId;
        }
    }

    protected MonthNewCustomerPresenter newPresenter() {
        return new MonthNewCustomerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_customer_content_layout;
    }

    @Override
    public void showCustomers(List<NewCustomerInfoBean> customers) {
        // An empty or null list switches on the no-data state and clears both adapters, so rows
        // from an earlier load don't linger.
        if (ListUtils.isEmpty(customers)) {
            setNoDataVisible(true);
            firstColumnAdapter.clear();
            contentAdapter.clear();
        } else {
            // replaceAll is used instead of addAll, so a pull-down refresh discards the rows
            // loaded before it.
            setNoDataVisible(false);
            firstColumnAdapter.replaceAll(customers);
            contentAdapter.replaceAll(customers);
        }
    }

    @Override
    public void appendCustomers(List<NewCustomerInfoBean> customers) {
        // An empty page appends nothing and leaves the table as it is.
        if (ListUtils.isEmpty(customers)) {
            return;
        }
        firstColumnAdapter.addAll(customers);
        contentAdapter.addAll(customers);
    }

    @Override
    public void setLoadComplete(int code, boolean isCacheRequest) {
        super.setLoadComplete(code, isCacheRequest);
        // Ends the pull animation for both directions after the base completion handling; the null
        // check covers calls made when the view was never bound.
        if (refreshView != null)
            refreshView.onRefreshComplete();
    }
}
