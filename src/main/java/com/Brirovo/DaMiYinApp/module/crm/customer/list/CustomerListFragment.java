/*
 * Shows a paged, pull-to-refresh customer list with two tabs, or in view type 1 a search box in
 * place of the tabs. Taps, tab changes, searches, pulls and returns from started screens all go to
 * CustomerListPresenter with the current tabIndex and searchKey, and the presenter answers through
 * showData or appendData. initView wires the views and tabs first; initData2 then creates the
 * adapter and, outside search mode, loads the first page. A tapped row opens CustomerHomeActivity.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.customer.home.CustomerHomeActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @description 客户列表Fragment,客户搜索结果页也使用此类
 */

public class CustomerListFragment extends BaseFragment
        implements CustomerListContract.View2, CommonTabView.OnTabClickListener {
    /**
     * Set after any result returns to this fragment; the host reads it through isNeedRefresh.
     */
    private boolean needRefresh;

    public interface ViewType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }


    /**
     * 0 shows the tabs and loads at once; 1 shows the search box and waits for a search.
     */
    private int mViewType = 0;
    /**
     * Current tab, 0 or 1, sent as the load type with every request.
     */
    private int tabIndex = 0;
    private PullToRefreshListView listView;
    private CustomerListAdapter adapter;
    private CommonTabView tabView;

    private ClearEditText searchKeyView;
    private View searchButton, searchContentView;
    /**
     * Last submitted search text; it stays null until a search is made.
     */
    private String searchKey;


    /**
     * The type is set before the fragment is attached, so initView and initData2 see it.
     */
    public static CustomerListFragment newInstance(@ViewType.Values int viewType) {
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setViewType(viewType);
        return fragment;
    }

    public void setViewType(@ViewType.Values int viewType) {
        mViewType = viewType;
    }


    @Override
    protected BasePresenter2 createPresenter() {
        return createListPresenter();
    }

    protected CustomerListPresenter createListPresenter() {
        return new CustomerListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_layout;
    }

    @Override
    protected void initView() {
        searchContentView = mContentView.findViewById(R.id.customer_search_content_view);
        searchKeyView = (ClearEditText) mContentView.findViewById(R.id.customer_search_key_view);
        searchButton = mContentView.findViewById(R.id.customer_search_button);
        searchButton.setOnClickListener(this);
        listView = (PullToRefreshListView) mContentView.findViewById(R.id.customer_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the pull-to-refresh header row; the adapter returns null for an
                // out-of-range index, and null fails the instanceof check.
                Object object = adapter.getItem(position - 1);
                if (object instanceof CustomerInfoDataBean) {
                    CustomerHomeActivity.start(mActivity, (CustomerInfoDataBean) object);


                }
            }
        });
        tabView =
                (CommonTabView) mContentView.findViewById(R.id.customer_list_top_tab_view);
        // Search mode shows the search box and hides the tabs; initTabs still runs.
        if (mViewType == 1) {
            searchContentView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.GONE);
        }
        initTabs();
        setEmptyTextRes(R.string.customer_list_empty_data_message);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
            // An empty key shows a toast and sends nothing; otherwise the keyboard closes and page
            // one loads for the current tab.
            searchKey = searchKeyView.getText().toString();
            if (!TextUtils.isEmpty(searchKey)) {
                KeyboardUtil.hideActivityKeyboard(mActivity);
                ((CustomerListPresenter) mPresenter).loadFirstPage(tabIndex, searchKey);
            } else {
                showToastRes(R.string.crm_search_key_empty);
            }
        }
    }

    @Override
    protected void handleActivityResult(int requestCode, Intent data) {
        super.handleActivityResult(requestCode, data);
        // Any result, whatever its request code, marks the list for refresh and reloads page one
        // with the last search key.
        needRefresh = true;
        ((CustomerListPresenter) mPresenter).loadFirstPage(tabIndex, searchKey);
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    private void initTabs() {
        tabView.addTab(getString(R.string.customer_list_tab_all));
        tabView.addTab(getString(R.string.customer_list_tab_my));
        tabView.setTabClickListener(this);
    }

    @Override
    public void onTabClick(int tabId) {
        // Ids other than 0 and 1 keep the previous tab; either way page one reloads with no search
        // key, while the searchKey field is kept for later pulls.
        if (tabId == 0) {
            tabIndex = 0;
        } else if (tabId == 1) {
            tabIndex = 1;
        }
        //select tab
        ((CustomerListPresenter) mPresenter).loadFirstPage(tabIndex, null);
    }

    @Override
    protected void initData2() {
        adapter = new CustomerListAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((CustomerListPresenter) mPresenter).loadFirstPage(tabIndex, searchKey);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((CustomerListPresenter) mPresenter).loadNextPage(tabIndex, searchKey);
            }
        });
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Search mode waits for the first search instead of loading.
        if (mViewType != 1) {
            ((CustomerListPresenter) mPresenter).loadFirstPage(tabIndex, null);
        }

    }

    @Override
    public void showData(List<CustomerInfoDataBean> infos) {
        // A null or empty result shows the empty view; the adapter then clears its rows.
        setNoOrderVisible(infos == null || infos.isEmpty());
        if (adapter != null) {
            adapter.initData(infos);
        }
    }

    @Override
    public void appendData(List<CustomerInfoDataBean> infos) {
        // The null check covers replies that arrive before initData2 has created the adapter.
        if (adapter != null) {
            adapter.addData(infos);
        }
    }

    @Override
    public void setLoadComplete(int type, boolean loadMore) {
        super.setLoadComplete(type, loadMore);
        // Stops the refresh indicator after either kind of load.
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }
}
