/*
 * Shows the paged billing list with three tabs (all, pending settlement, settled), whose index
 * becomes the type string "0", "1" or "2" sent with each request. Pull-down, tab clicks and
 * searches call the presenter's loadFirstPage, pull-up calls loadNextPage, and the presenter
 * answers through setData and appendData. The shared type field and the inherited keyword are read
 * at the moment of each call, so a tab change also applies to later pulls. In search mode the tabs
 * and divider are hidden and no load runs on start.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.ColorInt;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.detail.BillingDetailsActivityTest;
import com.Brirovo.DaMiYinApp.module.base.BaseSearchFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.search.SearchActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class BillingDetailFragment extends BaseSearchFragment implements BillingDetailContract.View2{

    @BindView(R.id.lv_trade_details)
    private PullToRefreshListView listView;

    @BindView(R.id.billing_detail_tab_view)
    private CommonTabView tabView;

    @BindView(R.id.view_0)
    private View divider;

    private BillingDetailAdapter adapter;
    /**
     * Set from the "type" argument, replaced by "0" when empty, and overwritten by each tab click.
     */
    private String type;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Protected factory so a subclass can supply its own presenter; the casts elsewhere still need
     * a BillingDetailPresenter.
     */
    protected BillingDetailPresenter newPresenter() {
        return new BillingDetailPresenter();
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }

        // Exactly one of the three flags is true. The tabs are built before type is defaulted, so
        // a missing or empty type, or any value other than "1" and "2", selects the all tab.
        tabView.addTabByResId(R.string.all, !"1".equals(type) && !"2".equals(type));
        tabView.addTabByResId(R.string.pending_settlement, "1".equals(type));
        tabView.addTabByResId(R.string.settled, "2".equals(type));

        setTitleRes(R.string.settlement_center);
        setEmptyTextRes(R.string.order_list_data_empty);
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }

        // BOTH turns on pull-down for reloading and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((BillingDetailPresenter) mPresenter).loadFirstPage(type, keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((BillingDetailPresenter) mPresenter).loadNextPage(type, keyword);
            }
        });
    }

    @Override
    protected void initData2() {
        adapter = new BillingDetailAdapter(mContext);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The clicked position is one higher than the adapter index, because the
            // pull-to-refresh list puts its header row at position 0; hence the minus one when
            // looking up the bean.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击item处理事件
                BillingDetailDataBean billingDetailDataBean = adapter.getItem(position - 1);
                String ordersn = billingDetailDataBean.getOrdersn();
                // The detail screen is keyed only by the order number.
                BillingDetailsActivityTest.start(mContext, ordersn);
            }
        });
        tabView.setTabClickListener(new CommonTabView.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab index maps straight to the type code, and the first page is then
                // reloaded with the current keyword.
                switch (position) {
                    case 0:
                        type = "0";
                        break;
                    case 1:
                        type = "1";
                        break;
                    case 2:
                        type = "2";
                        break;
                }
                ((BillingDetailPresenter) mPresenter).loadFirstPage(type, keyword);
            }
        });

        // In search mode the list starts in its empty state and waits for doSearch instead of
        // loading unfiltered data.
        if (isSearchEnabled()) {
            setNoOrderVisible(true);
        } else {
            ((BillingDetailPresenter) mPresenter).loadFirstPage(type, keyword);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_details;
    }

    @Override
    public void setData(List<BillingDetailDataBean> list) {
        // An empty result clears rows left over from an earlier tab or search before showing the
        // empty view.
        if (ListUtils.isEmpty(list)) {
            adapter.clear();
            setNoOrderVisible(true);
            return;
        }
        setNoOrderVisible(false);
        adapter.replaceAll(list);
    }

    @Override
    public void appendData(List<BillingDetailDataBean> list) {
        // An empty further page keeps the existing rows and only tells the user there is no more
        // data.
        if (ListUtils.isEmpty(list)) {
            showToastRes(R.string.order_list_no_more_data);//没有更多数据了~
        } else {
            adapter.addAll(list);
        }
    }

    @Override
    public void setLoadComplete(int type, boolean success) {
        super.setLoadComplete(type, success);
        // 0 is the first-page request
        if (type == 0) {
            // A failed first-page load clears the list, so stale rows from another tab or keyword
            // are not left on screen; failed later pages keep what is shown.
            if (!success) {
                adapter.clear();
                setNoOrderVisible(true);
            }
        }

        final PullToRefreshListView listView = this.listView;
        if (listView != null) {
            // Posted so that the refresh indicator is dismissed on a later pass of the view's
            // message queue. The runnable re-reads the field instead of using the captured local,
            // so it does nothing if the field has become null by then.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (BillingDetailFragment.this.listView != null) {
                        BillingDetailFragment.this.listView.onRefreshComplete();
                    }
                }
            });
        }
    }

    @ColorInt
    @Override
    protected int getMenuIconColor() {
        return Color.parseColor("#333333");
    }

    @Override
    protected void onSearchMenuClick() {
        SearchActivity.startWithType(mActivity, 6);
    }

    /**
     * Runs a first-page load with the current type and the keyword held by the base search
     * fragment.
     */
    @Override
    protected void doSearch() {
        ((BillingDetailPresenter) mPresenter).loadFirstPage(type, keyword);
    }

    @Override
    protected void setupSearch() {
        // Search mode shows only the list: the toolbar content, the tab strip and the divider are
        // hidden.
        hideToolbarContent();
        tabView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }
}
