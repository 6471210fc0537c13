/*
 * Shows the negotiation history in a pull-to-refresh list. It opens either for an order and
 * supplier pair or for a single qId. initData works out the mode from which Intent extras are
 * present, passes it to the adapter, and requestData uses it to pick the presenter call. The
 * presenter answers through showRecords and setLoadComplete, and setLoadComplete also ends the
 * refresh animation.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**查看议价记录 */
public class DiscussPriceHistoryActivity extends BaseMvpActivity implements DiscussPriceHistoryContract.DiscussPriceHistoryView {

    /**
     * Returns a new presenter from createPresenter on every call instead of a cached one.
     */
    protected BasePresenter2 getPresenter() {
        return createPresenter();
    }
    private String orderId;
    private String supplierId;
    private String qId;
    /**
     * 为 true 时按 qId 查询定制报价的议价记录
     */
    private boolean isCustomPrice;

    private PullToRefreshListView listView;
    private DiscussPriceHistoryAdapter adapter;

    /**
     * Returns without starting anything if either id is null or empty, so the caller gets no
     * feedback about a missing id.
     */
    public static void start(@NonNull Context context, @NonNull String orderId, @NonNull String supplierId) {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(supplierId)) {
            return;
        }
        Intent intent = new Intent(context, DiscussPriceHistoryActivity.class);
        intent.putExtra("discuss_price_order_id", orderId);
        intent.putExtra("discuss_price_supplier_id", supplierId);
        context.startActivity(intent);
    }

    /**
     * Sets only the qId extra, which makes initData treat the screen as custom-price mode.
     */
    public static void startByQId(@NonNull Context context, @NonNull String qId) {
        if (TextUtils.isEmpty(qId)) {
            return;
        }
        Intent intent = new Intent(context, DiscussPriceHistoryActivity.class);
        intent.putExtra("q_id_key", qId);
        context.startActivity(intent);
    }

    protected DiscussPriceHistoryPresenterImpl createPresenter() {
        return new DiscussPriceHistoryPresenterImpl();
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.discuss_price_history_title);

        listView = findViewById(R.id.discuss_price_history_list_view);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A pull from the top runs initData again, which re-reads the extras, builds a new adapter
        // and requests the records once more.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the extras with the same keys the two start methods write; only one mode's keys
        // are present, so the other values stay null.
        orderId = getIntent().getStringExtra("discuss_price_order_id");
        supplierId = getIntent().getStringExtra("discuss_price_supplier_id");
        qId = getIntent().getStringExtra("q_id_key");
        // Example: startByQId with "abc" gives isCustomPrice true; start with an order and a
        // supplier leaves qId null, so it is false.
        isCustomPrice = !TextUtils.isEmpty(qId);

        adapter = new DiscussPriceHistoryAdapter();
        adapter.setIsCustomPrice(isCustomPrice);
        listView.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        // Casts presenter to DiscussPriceHistoryPresenterImpl, which relies on createPresenter
        // having produced that type.
        if (isCustomPrice) {
            ((DiscussPriceHistoryPresenterImpl) presenter).loadPriceRecordsById(qId);
        } else {
            ((DiscussPriceHistoryPresenterImpl) presenter).loadPriceRecords(orderId, supplierId);
        }
    }

    @Override
    public void showRecords(List<DiscussPriceRecordBean> records) {
        adapter.initData(records);
    }

    @Override
    public void setLoadComplete(int reqCode, boolean emptyVisible) {
        // Base handling runs first, then the pull-to-refresh header is closed so the list can be
        // pulled again.
        super.setLoadComplete(reqCode, emptyVisible);
        listView.onRefreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discuss_price_history;
    }
}
