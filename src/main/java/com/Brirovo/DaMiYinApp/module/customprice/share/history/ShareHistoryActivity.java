/*
 * Shows the share records of one order as a list that refreshes on pull-down and loads further
 * pages on pull-up. The order id comes in through the launch intent and is passed on every
 * presenter request. The presenter answers through initData for the first page and appendData for
 * later pages, then setLoadComplete ends the pull gesture. Tapping a row opens the share screen
 * for that record's share id.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomOrderShareActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShareHistoryActivity extends BaseMvpActivity implements ShareHistoryContract.ShareHistoryView {
    @BindView(R.id.share_history_list_view)
    private PullToRefreshListView listView;

    private ShareHistoryAdapter adapter;

    /**
     * Stores the id under the same key that readFromBundle reads, so the two must stay in step.
     */
    public static void start(Context context, String queryId) {
        Intent intent = new Intent(context, ShareHistoryActivity.class);
        intent.putExtra("order_id_key", queryId);
        context.startActivity(intent);
    }
    private String orderId;

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        orderId = bundle.getString("order_id_key");
    }

    protected ShareHistoryPresenter createPresenter() {
        return new ShareHistoryPresenter();
    }
    /**
     * Goes through createPresenter, so each call builds a new presenter instance.
     */
    protected BasePresenter2 getPresenter(){
        return createPresenter();
    }
    @Override
    protected void initView() {
        setTitleRes(R.string.share_history_title);

        // BOTH turns on the two gestures, which the listener below maps to refresh and loadMore.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions here are one ahead of adapter indices, so position 1 maps to item
                // 0.
                CustomPriceOrderDataBean item = (CustomPriceOrderDataBean) adapter.getItem(position - 1);
                // A null item opens nothing.
                if (Objects.isNull(item)) return;
                CustomOrderShareActivity.startWithShareId(ShareHistoryActivity.this, item.getSid());
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((ShareHistoryPresenter)mPresenter).refresh(orderId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((ShareHistoryPresenter)mPresenter).loadMore(orderId);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.share_history_activity;
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first refresh, because the reply lands in initData,
        // which fills it.
        adapter = new ShareHistoryAdapter(this);
        listView.setAdapter(adapter);
        ((ShareHistoryPresenter)mPresenter).refresh(orderId);
    }

    @Override
    public void initData(List<CustomPriceOrderDataBean> dataList) {
        // A null or empty first page empties the adapter and shows the no-data view.
        if (ListUtils.isEmpty(dataList)) {
            adapter.replaceAll(new ArrayList<CustomPriceOrderDataBean>());
            setNoDataVisible(true);
            return;
        }

        setNoDataVisible(false);
        adapter.replaceAll(dataList);
    }

    /**
     * An empty later page changes nothing, so rows already shown are kept.
     */
    @Override
    public void appendData(List<CustomPriceOrderDataBean> dataList) {
        if (ListUtils.isEmpty(dataList)) return;
        adapter.addAll(dataList);
    }

    @Override
    public void setLoadComplete(int action, boolean result) {
        super.setLoadComplete(action, result);
        if (Objects.nonNull(listView)) {
            listView.onRefreshComplete();
        }
    }
}
