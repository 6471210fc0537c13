/*
 * Shows a paged, pull-to-refresh list of settlement records, with three filter tabs and an
 * optional search mode. initView reads the tab type, builds the tabs and maps pull-down to a
 * page-one reload and pull-up to the next page. initData2 wires the adapter, item clicks and tab
 * clicks, then starts the first load unless search is active. The presenter answers through
 * onInitDataResult or onLoadMoreDataResult, and onRequestFinish stops the refresh indicator after
 * each request. mTabType and the inherited keyword form the filter sent with every load.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.detail.BillingDetailsActivityTest;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;
import com.Brirovo.DaMiYinApp.module.search.SearchActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class BillingCenterFragment  extends BaseSearchFragment<BillingCenterPresenter>
        implements BillingCenterContract.IView{

    @BindView(R.id.view_0)
    private View mDividerLine;
    @BindView(R.id.lv_trade_details)
    private PullToRefreshListView mListView;
    @BindView(R.id.billing_detail_tab_view)
    private CommonTabView mTabView;

    /**
     * Holds "0", "1" or "2", matching tab positions 0 to 2, and is sent as the request's type
     * filter.
     */
    private String mTabType;
    private BillingCenterAdapterTest mAdapter;

    @Override
    protected BillingCenterPresenter createPresenter() {
        return new BillingCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_details;
    }

    @Override
    protected void initView() {
        final Bundle args = getArguments();
        if (args != null) {
            mTabType = args.getString("type");
        }

        mTabView.addTabByResId(R.string.all, true);
        mTabView.addTabByResId(R.string.pending_settlement);
        mTabView.addTabByResId(R.string.settled);

        setTitleRes(R.string.settlement_center);
        setEmptyTextRes(R.string.order_list_data_empty);

        // A missing or empty "type" argument falls back to "0", the first tab, which is the one
        // added as selected.
        if (TextUtils.isEmpty(mTabType)) {
            mTabType="0";
        }

        // BOTH enables pull-down and pull-up gestures on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page one with the current tab and keyword.
                mPresenter.loadInitData(mTabType,keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for whatever page the presenter's counter currently points at.
                mPresenter.loadMoreData(mTabType,keyword);
            }
        });
    }

    @Override
    protected void initData2() {
        mAdapter = new BillingCenterAdapterTest(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header as the first position
                final int index = position - 1;
                // Tapping the first visible row gives position 1, so index 0 is read and its order
                // number opens the detail screen.
                BillingDetailDataBean itemData = mAdapter.getItem(index);
                final String orderId = itemData.getOrdersn();
                BillingDetailsActivityTest.start(mContext, orderId);

            }
        });

        mTabView.setTabClickListener(new CommonTabView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Each tab position maps to the same digit as a type string. Any other position
                // leaves mTabType unchanged but still reloads.
                switch (position) {
                    case 0:
                        mTabType = "0";
                        break;
                    case 1:
                        mTabType = "1";
                        break;
                    case 2:
                        mTabType = "2";
                        break;
                }
                mPresenter.loadInitData(mTabType,keyword);
            }
        });

        // In search mode nothing loads at start; the empty view shows until doSearch runs.
        if (isSearchEnabled()) {
            setNoOrderVisible(true);
        } else {
            mPresenter.loadInitData(mTabType,keyword);
        }
    }

    @Override
    public void onInitDataResult(List<BillingDetailDataBean> resultList) {
        // An empty first page clears the old rows, so a previous tab's or search's data does not
        // stay on screen.
        if (ListUtils.isEmpty(resultList)) {
            mAdapter.clear();
            setNoOrderVisible(true);
        } else {
            setNoOrderVisible(false);
            mAdapter.initDatas(resultList);
        }
    }

    @Override
    public void onLoadMoreDataResult(List<BillingDetailDataBean> resultList) {
        // An empty later page keeps the rows already shown and only tells the user there is no
        // more data.
        if (ListUtils.isEmpty(resultList)) {
            showToastRes(R.string.order_list_no_more_data);
        } else {
            mAdapter.addDatas(resultList);
        }
    }

    @Override
    public void onRequestFinish(int requestType, boolean isSuccess) {
        super.onRequestFinish(requestType, isSuccess);
        // Only a failed first-page load empties the list. A failed load-more keeps the existing
        // rows.
        if (requestType == BillingCenterContract.RequestType.LoadInitData
                && !isSuccess) {
            mAdapter.clear();
            setNoOrderVisible(true);
        }

        if (mListView != null) {
            // The refresh is completed in a posted Runnable, so it runs after the current message,
            // and the list is checked again because it runs later.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                }
            });
        }
    }

    @Override
    @ColorInt
    protected int getMenuIconColor() {
        return Color.parseColor("#333333");
    }

    @Override
    protected void onSearchMenuClick() {
        SearchActivity.startWithType(mActivity,6);
    }

    @Override
    protected void doSearch() {
        // Each search restarts from page one with the current tab and the search keyword.
        mPresenter.loadInitData(mTabType,keyword);
    }

    @Override
    protected void setupSearch() {
        // Search mode hides the toolbar content, tabs and divider so only the result list remains.
        hideToolbarContent();
        mTabView.setVisibility(View.GONE);
        mDividerLine.setVisibility(View.GONE);
    }
}
