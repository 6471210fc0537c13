/*
 * Customer list screen. It collects the list type (all or mine), the sort order and the search
 * text, and passes them to MyClientListPresenter. The presenter calls showClients for a first page
 * and appendClients for later pages. Tab clicks, sort switches, the search button and pull-down
 * refresh all restart from page one. Pull-up asks for the next page, which the presenter tracks.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Description：我的客户
 */
public class MyClientListActivity extends BaseMvpActivity implements MyClientListContract.View2,CommonTabView.OnTabClickListener {
    /**
     * The base activity stores this as presenter; every load call below casts it back to
     * MyClientListPresenter.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @BindView(R.id.common_top_tab_view)
    private CommonTabView tabView;

    @BindView(R.id.customer_search_key_view)
    private ClearEditText searchKeyView;

    @BindView(R.id.customer_search_button)
    private View searchButton;

    @BindView(R.id.press_the_most_recent_order_time)
    private TextView recentOrderTimeView;

    @BindView(R.id.by_recent_registration_time)
    private TextView registrationTimeView;

    @BindView(R.id.customer_list_view)
    private PullToRefreshListView customerListView;

    private ClientAdapter adapter;

    /**
     * Stays null until the user types, and request helpers leave "search" out when it is empty or
     * null.
     */
    private String searchKey;

    protected MyClientListPresenter newPresenter() {
        return new MyClientListPresenter();
    }

    int orderBy = 0;// 0: 按最近下单时间, 1: 按最近注册时间

    int type =1;// 1: 全部客户 0: 我的客户

    @Override
    protected void initView() {
        setTitleRes(R.string.customer_list_title);
        searchKeyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps searchKey in step with the field on every keystroke, so tab and refresh
                // loads use the current text even without pressing search.
                searchKey = searchKeyView.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tabView.addTab(getString(R.string.customer_list_tab_all));
        tabView.addTab(getString(R.string.customer_list_tab_my));
        tabView.setTabClickListener(this);
        // Clicks on the search button reach the onClick override below.
        searchButton.setOnClickListener(this);
        ((MyClientListPresenter)presenter).loadFirstPage(type, orderBy, searchKey);
    }

    @Override
    public void onTabClick(int which) {
        // Tab order is the reverse of the type codes: tab 0 (all) sends type 1, tab 1 (mine) sends
        // type 0.
        if (which == 0) {
            type = 1;
        } else if (which == 1) {
            type = 0;
        }
        ((MyClientListPresenter)presenter).loadFirstPage(type, orderBy, searchKey);
    }

    @Override
    protected void initData() {
        showNoDataMessage(R.string.no_customer);

        recentOrderTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(recentOrderTimeView, registrationTimeView);
            }
        });

        registrationTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(registrationTimeView, recentOrderTimeView);
            }
        });

        adapter = new ClientAdapter();
        customerListView.setAdapter(adapter);
        // Pull-down reloads page one and pull-up loads the presenter's next page; both use the
        // current type, sort order and search text.
        customerListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((MyClientListPresenter)presenter).loadFirstPage(type, orderBy, searchKey);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((MyClientListPresenter)presenter).loadNextPage(type, orderBy, searchKey);
            }
        });
        // BOTH enables both pull-down and pull-up.
        customerListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * Restyles the two sort buttons, sets orderBy from which one was pressed, and reloads page
     * one.
     */
    private void switchTab(TextView activeView, TextView inactiveView) {
        activeView.setTextAppearance(this, R.style.ButtonFunction);
        activeView.setBackgroundResource(R.drawable.shape_button_normal0);

        inactiveView.setTextAppearance(this, R.style.ButtonCancel);
        inactiveView.setBackgroundResource(R.drawable.shape_button_cancel);

        if (activeView == recentOrderTimeView) {
            orderBy = 0;
        } else if (activeView == registrationTimeView) {
            orderBy = 1;
        }
        searchKey = searchKeyView.getText().toString();
        ((MyClientListPresenter)presenter).loadFirstPage(type,orderBy,searchKey);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
            searchKey = searchKeyView.getText().toString();
            // An empty search only shows a toast and does not load. Clearing the filter therefore
            // happens through tabs, sort switches or refresh, which use the now-empty key.
            if (TextUtils.isEmpty(searchKey)) {
                // 显示异常消息
                showToast(R.string.crm_search_key_empty);
            } else {
                KeyboardUtil.hideActivityKeyboard(this);
                ((MyClientListPresenter)presenter).loadFirstPage(type,orderBy,searchKey);
            }

        }


    }

    @Override
    public void showClients(List<MyClientListInfoDataBean> list) {
        // The empty-state message follows the first page only; appended pages do not change it.
        setNoDataVisible(list == null || list.isEmpty());

        if (adapter != null) {
            adapter.initData(list);
        }
    }

    @Override
    public void setLoadComplete(int type, boolean next) {
        // Ends the pull-to-refresh animation after either kind of load.
        super.setLoadComplete(type, next);
        if (customerListView != null) {
            customerListView.onRefreshComplete();
        }
    }

    @Override
    public void appendClients(List<MyClientListInfoDataBean> list) {
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_client;
    }
}
