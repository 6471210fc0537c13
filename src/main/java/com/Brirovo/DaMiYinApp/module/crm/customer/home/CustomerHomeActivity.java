/*
 * Shows one customer's page: the customer's name, a button to the customer detail screen, and a
 * paged, pull-to-refresh list of that customer's log records. The customer arrives as a parcelled
 * bean, which readFromBundle reads. initData then wires the list and asks CustomerHomePresenter
 * for page one, and the presenter answers through showData or appendData. Results from screens
 * started here come back through handleResult, which may reload the list, rename the customer or
 * mark this screen so that it finishes with action 1 on back.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.DailyRecordDetailsActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListAdapter;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @description 客户详情界面
 */

public class CustomerHomeActivity extends BaseMvpActivity
        implements CustomerHomeContract.View2 {
    /**
     * Parcelled customer read from the launch bundle; initData and the menu handlers dereference
     * it, so start must have supplied it.
     */
    private CustomerInfoDataBean customerInfo;
    private TextView nameView;
    private Button detailButton;
    private PullToRefreshListView listView;
    private DailyRecordListAdapter adapter;
    private String customerId;
    /**
     * Set once a child screen returns a new customer name; on back press it makes this screen
     * finish with action 1 so the launching screen can react.
     */
    private boolean needRefresh;
    /**
     * Copied from customerInfo and the stored user in initData; onCreateOptionsMenu compares
     * mUserId with ownerRoleId.
     */
    private String customerName, mUserId, ownerRoleId;

    @Override
    protected BasePresenter2 createPresenter() {
        return createHomePresenter();
    }

    /**
     * Starts with request code 0 so the result reaches the caller's result handling; the bundle
     * key must match the one readFromBundle reads.
     */
    public static void start(Activity activity, @NonNull CustomerInfoDataBean info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("customer_info_data", info);
        Intent intent = new Intent(activity, CustomerHomeActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    protected CustomerHomePresenter createHomePresenter() {
        return new CustomerHomePresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        customerInfo = bundle.getParcelable("customer_info_data");
    }

    @Override
    protected void initView() {
        nameView = (TextView) findViewById(R.id.customer_home_name);
        detailButton = (Button) findViewById(R.id.customer_home_view_detail_button);
        listView = (PullToRefreshListView) findViewById(R.id.customer_list_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add menu appears only for department managers or when the logged-in user owns this
        // customer; it reads fields filled in initData, so initData must run before the menu is
        // created.
        boolean isManager = UserSharedPref.getInstance().isDepartmentManager();
        //判断用户组,并且属于自己的是否显示添加按钮
        if (isManager || mUserId.equals(ownerRoleId)) {
            getMenuInflater().inflate(R.menu.customer_home_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // The visit entry passes type 2 plus the customer's id and name to the add screen.
            case R.id.crm_visit_client:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("customer_id_key", customerInfo.getCustomerId());
                bundle.putString("customer_name", customerName);
                DailyRecordAddActivity.start(this, bundle);

                break;
            // The communication-log entry passes type 3 and only the id, without the name.
            case R.id.crm_add_communication_log:
                Bundle bundleCommunication = new Bundle();
                bundleCommunication.putInt("type", 3);
                bundleCommunication.putString("customer_id_key", customerId);
                DailyRecordAddActivity.start(this, bundleCommunication);
                break;
        }
        // Both cases still fall through to the base handler after starting the add screen.
        return super.onMenuItemClick(item);
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.customer_home_title);
        nameView.setText(customerInfo.getName());
        detailButton.setOnClickListener(this);
        // The cached id is reused by the refresh listeners and result handling, which run later.
        customerId = customerInfo.getCustomerId();
        customerName = customerInfo.getName();
        ownerRoleId = customerInfo.getOwnerRoleId();
        mUserId = UserSharedPref.getInstance().getUserId();
        adapter = new DailyRecordListAdapter(this);
        listView.setAdapter(adapter);
        // Pull down reloads from page one; pull up asks the presenter for the page it has counted
        // so far.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((CustomerHomePresenter) mPresenter).loadFirstPage(customerId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((CustomerHomePresenter) mPresenter).loadNextPage(customerId);
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row as position 0, so subtracting one
                // maps the tap to the adapter index.
                Object object = adapter.getItem(position - 1);
                if (object instanceof DailyRecordListInfoDataBean) {
                    DailyRecordListInfoDataBean item = (DailyRecordListInfoDataBean) object;
                    // Records whose category is "1" open no detail screen.
                    if (!"1".equals(item.getCategory())) {
                        DailyRecordDetailsActivity.start(CustomerHomeActivity.this, item);

                    }
                }
            }
        });
        ((CustomerHomePresenter) mPresenter).loadFirstPage(customerId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the other clicks; only the detail button is handled here.
        if (v == detailButton) {
            openDetail();
        }
    }

    public void openDetail() {
        CustomerDetailActivity.start(this, customerInfo.getCustomerId(), customerInfo.getOwnerRoleId(),
                null, false);
    }

    @Override
    public void showData(List<DailyRecordListInfoDataBean> datas) {
        // A null or empty page shows the no-data view and still replaces the adapter's rows.
        setNoDataVisible(datas == null || datas.isEmpty());
        if (adapter != null) {
            // The adapter is created in initData, so a reply arriving before that is dropped.
            adapter.replaceAll(datas);
        }
    }

    @Override
    public void appendData(List<DailyRecordListInfoDataBean> datas) {
        if (adapter != null) {
            adapter.addAll(datas);
        }
    }

    @Override
    public void setLoadComplete(int type, boolean loadMore) {
        // Ends the pull gesture's spinner for both first-page and next-page loads.
        super.setLoadComplete(type, loadMore);
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_home;
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        // A return with no data intent reloads page one and stops.
        if (data == null) {
            ((CustomerHomePresenter) mPresenter).loadFirstPage(customerId);
            return;
        }
        int actionType = data.getIntExtra("result_action_key", -1);
        // Action 0 finishes this screen with action 1, but processing continues, so a name change
        // in the same intent is still applied.
        if (actionType == 0) {
            finishWithAction(1);
        }

        String stringExtra = data.getStringExtra("customer_name_key");
        // A non-empty new name updates the header and flags needRefresh for the back press.
        if (!TextUtils.isEmpty(stringExtra)) {
            needRefresh = true;
            nameView.setText(stringExtra);
        }
        super.handleResult(requestCode, data);
    }

    @Override
    public boolean handleBackPressed() {
        // When the name changed, finishWithAction runs before the base back handling.
        if (needRefresh) {
            finishWithAction(1);
        }
        return super.handleBackPressed();
    }
}
