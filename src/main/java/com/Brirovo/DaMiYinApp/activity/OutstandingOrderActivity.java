/*
 * Shows a paged, pull-to-refresh list of the user's orders that are waiting for payment, loaded
 * from order.php with act order_list, type 4 and 20 rows per page. loadOrders posts with tag 0,
 * and onSuccess sends that reply to handleOrderList, which either replaces or extends the shared
 * orders list and steps page back when a later page yields nothing. The adapter reports row
 * actions through StepListener: pay opens the settlement center, cancel posts cancel_order with
 * tag 1, and detail opens the order details screen. Page 1 is reloaded after a successful cancel,
 * on onResume when the app-wide refresh flag is set, on result code 200 for request 0, and on any
 * SimpleEvent.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailedAdaper;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.StepListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OutstandingOrderActivity extends BaseActivity implements View.OnClickListener, ResponseCallback, StepListener {
    /**
     * One-based page index of the last request. Pull-up increments it before loading, and the
     * empty and failure paths decrement it again.
     */
    private int page = 1;
    /**
     * Mode of the most recent loadOrders call, read back in onSuccess: true replaces the list,
     * false appends to it.
     */
    private boolean isRefreshing = true;
    private OrderDetailedAdaper orderAdapter;
    /**
     * 顶部栏
     */
    private TextView searchButton;
    private TextView tv_title;

    /**
     * Reloaded from preferences on every list load. The value "100" makes the list request send
     * the user id as salesmanid.
     */
    private String usertype;
    private TextView backButton;
    /**
     * 订单主体
     */
    private LinearLayout noOrderLayout;
    private PullToRefreshListView orderListView;
    private LinearLayout divider;//分割线
    private String type = "0";
    /**
     * Backing list shared with the adapter and changed in place, so notifyDataSetChanged shows the
     * edits. StepListener positions index straight into it.
     */
    private List<OrderDetailedDTO.DataBean> orders = new ArrayList<>();
    /**
     * Taken from the launching intent and passed on unchanged to the settlement center.
     */
    private String comeFrom;

    /**
     * userid and certificate are refreshed by each loadOrders and then reused by the cancel
     * request. That request therefore relies on the first load having run in initView.
     */
    private String userid;
    private String certificate;

    @Override
    protected int getLayoutId() {
        return R.layout.my_center_trade1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        comeFrom = getIntent().getStringExtra("mComeFrom");
        noOrderLayout = (LinearLayout) findViewById(R.id.ll_no_order);
        noOrderLayout.setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title1);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        tv_title.setText("待付款订单");
        // The search view stays hidden even though a click listener was attached to it above.
        findViewById(R.id.tv_search).setVisibility(View.GONE);
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        divider = (LinearLayout) findViewById(R.id.line1);
        divider.setVisibility(View.GONE);
        orderListView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH turns on both pull-down (refresh) and pull-up (next page).
        orderListView.setMode(PullToRefreshBase.Mode.BOTH);
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadOrders(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. If page 3 comes back empty, it drops
                // back to 2, so the next pull-up asks for 3 again.
                page++;
                loadOrders(page, false);
            }
        });
        // The first load runs in replace mode so that it creates the adapter.
        loadOrders(1, true);
    }

    /**
     * Builds the list request from stored credentials. The reply arrives in onSuccess or onError
     * under tag 0.
     */
    private void loadOrders(int page, boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        String url = ApiConfig.fullBaseUrl + "order.php";
        Map<String, Object> requestParams = new HashMap<>();
        //公共参数
        requestParams.put("act", "order_list");
        requestParams.put("certificate", certificate);
        requestParams.put("limit", "20");
        requestParams.put("type", 4);
        requestParams.put("page", page);
        // Salesman accounts ("100") are filtered by salesmanid, and all other user types by
        // userid.
        if ("100".equals(usertype)) {
            requestParams.put("salesmanid", userid);
        } else {
            requestParams.put("userid", userid);
        }
        requestParams.put("userType", usertype);
        requestParams.put("froms", "Android");
        new RequestSender()
                .setCallback(this)
                .post(url, this, this, requestParams, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.imgbtn_back) {//返回
            finish();
        } else if (i == R.id.tv_search) {//搜索
            Intent intent = new Intent(this, ClientManagement1Activity.class);
            intent.putExtra("type", "4");
            startActivity(intent);

        }
    }

    @Override
    public void onSuccess(int where, com.lzy.okgo.model.Response<String> msg) {
        // Tag 0 is the list request and tag 1 is the cancel request.
        if (where == 0) {
            handleOrderList(msg.body(), isRefreshing);
            // Called after every list reply so the pull indicator stops, even when handleOrderList
            // skipped it.
            orderListView.onRefreshComplete();
        } else if (where == 1) {
            CommonServerResult result = BaseServerResult.parseData(msg.body(), CommonServerResult.class);
            // A successful cancel reloads from page 1 so the cancelled order leaves the list.
            // Either way, the server message is shown.
            if (BaseServerResult.isNormal(result)) {
                page = 1;
                loadOrders(page, true);
                showLongToast(result.getMessage());
            } else {
                showLongToast(result.getMessage());
            }
        }
    }

    @Override
    public void onError(int errorCode, com.lzy.okgo.model.Response<String> msg) {
        // Code 0 matches the list request. A failed first page clears any rows and shows the empty
        // layout, while a failed later page only rolls page back.
        switch (errorCode) {
            case 0:
                if (page == 1) {
                    if (orderAdapter != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                        orderListView.onRefreshComplete();
                    }
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                orderListView.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * The same fallback runs in three cases: the parse yields null, error is not 1, or data is
     * empty. Page 1 then clears and shows the empty view, and later pages step page back.
     */
    private void handleOrderList(String data, boolean isRefreshing) {
        OrderDetailedDTO orderDetailedDTO = JsonUtils.fromJson2(data, OrderDetailedDTO.class);
        boolean result = orderDetailedDTO != null;
        if (result) {
            int status = orderDetailedDTO.getError();
            // An error value of 1 means success here. Any other value goes to the fallback.
            if (status == 1) {
                result = orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0;
                if (result) {
                    noOrderLayout.setVisibility(View.GONE);
                    // In refresh mode the list is cleared before copying. For example, page 1 with
                    // 20 rows followed by page 2 with 5 rows leaves 25 rows.
                    if (isRefreshing) {
                        orders.clear();
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orders.add(orderDetailedDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orders.add(orderDetailedDTO.getData().get(i));
                        }
                    }
                    // The adapter is built lazily on the first non-empty reply and wraps the same
                    // orders list, so later replies only need a notify. This activity is also
                    // handed to it through setImgShowFresh.
                    if (orderAdapter == null) {
                        orderAdapter = new OrderDetailedAdaper(this, orders, 1);
                        orderListView.setAdapter(orderAdapter);
                        orderAdapter.setImgShowFresh(this);
                        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                // The pull-to-refresh list counts its header row as position 0, so
                                // list position 1 maps to orders index 0.
                                String orderid = orders.get(position - 1).getOrderid();
                                String shippstatus = orders.get(position - 1).getShippingstatus();

                                // This is the same mapping as mapOrderStatus. An unknown or null
                                // code gives an empty label.
                                String orderStatus = "";
                                if ("0".equals(shippstatus)) {
                                    orderStatus = "未发货";
                                } else if ("1".equals(shippstatus)) {
                                    orderStatus = "已发货";
                                } else if ("2".equals(shippstatus)) {
                                    orderStatus = "已完成";
                                } else if ("3".equals(shippstatus)) {
                                    orderStatus = "配货中";
                                } else if ("4".equals(shippstatus)) {
                                    orderStatus = "已发货";
                                } else if ("5".equals(shippstatus)) {
                                    orderStatus = "发货中";
                                }
                                Logger.logError("Test", "订单页面--跳转详情==" + position + "orderid==" + orderid);
                                Intent intent = new Intent(OutstandingOrderActivity.this, OrderDetailsActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("shippingstatus", shippstatus);
                                intent.putExtra("orderstatus", orderStatus);
                                startActivity(intent);
                            }
                        });
                    } else {
                        orderAdapter.notifyDataSetChanged();
                    }
                    orderListView.onRefreshComplete();
                } else {
                    // An empty first page shows the no-order layout. An empty later page means the
                    // end was reached, so page rolls back and a "no more" toast appears.
                    if (page == 1) {
                        if (orderAdapter != null) {
                            orders.clear();
                            orderAdapter.notifyDataSetChanged();
                            orderListView.onRefreshComplete();
                        }
                        noOrderLayout.setVisibility(View.VISIBLE);
                    } else {
                        showToast("没有更多信息了");
                        page--;
                    }
                }
            } else {
                if (page == 1) {
                    if (orderAdapter != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                        orderListView.onRefreshComplete();
                    }
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        } else {
            if (page == 1) {
                if (orderAdapter != null) {
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                    orderListView.onRefreshComplete();
                }
                noOrderLayout.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the reload, so one raised flag causes only one refresh.
        if (MyApplication.getInstance().isNeedRefresh()) {
            page = 1;
            loadOrders(page, true);
            MyApplication.getInstance().setNeedRefresh(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both screens opened from here use request code 0, so a 200 result from either reloads
        // page 1.
        switch (resultCode) {
            case 200:
                if (requestCode == 0) {
                    page = 1;
                    loadOrders(page, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pay action: the position indexes orders directly, without the header offset used by the item
     * click.
     */
    @Override//进入结算中心
    public void onStepStarted(int position) {
        String ordersn = orders.get(position).getOrdersn();
        String orderid = orders.get(position).getOrderid();
        Intent intent = new Intent(this, SettlementCenterActivityTest.class);
        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderid);
        intent.putExtra("mComeFrom", comeFrom);
        startActivityForResult(intent, 0);
    }

    /**
     * Cancel action: it always sends userid, even for salesman accounts, using the values cached
     * by the last loadOrders.
     */
    @Override//取消订单
    public void onStepFinished(int position) {
        String orderid = orders.get(position).getOrderid();
        String url = ApiConfig.fullBaseUrl + "order.php";
        Map<String, Object> params = new HashMap<>();
        //公共参数
        params.put("act", "cancel_order");
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("orderid", orderid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        new RequestSender()
                .setCallback(this)
                .post(url, this, this, params, 1);
    }

    @Override//查看详情
    public void onStepChanged(int position) {
        String orderid = orders.get(position).getOrderid();
        String shippstatus = orders.get(position).getShippingstatus();
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippstatus);
        intent.putExtra("orderstatus", mapOrderStatus(shippstatus));
        startActivityForResult(intent, 0);
        Logger.logError("Test", "充值记录0001=");
    }

    /**
     * Maps the shipping code string to a display label. Codes "1" and "4" both give the shipped
     * label, and anything else gives "".
     */
    private String mapOrderStatus(String shippstatus) {
        String orderStatus = "";
        if ("0".equals(shippstatus)) {
            orderStatus = "未发货";
        } else if ("1".equals(shippstatus)) {
            orderStatus = "已发货";
        } else if ("2".equals(shippstatus)) {
            orderStatus = "已完成";
        } else if ("3".equals(shippstatus)) {
            orderStatus = "配货中";
        } else if ("4".equals(shippstatus)) {
            orderStatus = "已发货";
        } else if ("5".equals(shippstatus)) {
            orderStatus = "发货中";
        }
        return orderStatus;
    }

    /**
     * Runs on the main thread because it touches views. Any SimpleEvent posted to the bus resets
     * to page 1 and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        page = 1;
        loadOrders(page, true);
    }


}
