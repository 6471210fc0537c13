/*
 * A fragment that lists the user's orders under five status tabs, with pull-down refresh and
 * pull-up paging, and hands row actions to payment, detail and receipt-confirmation screens.
 * loadOrders reads the login values from the "config" preferences and posts a list request with
 * code 0. The reply passes a guard on the current filter and reaches onSuccess, which calls
 * handleOrderList to replace or extend the shared orders list that the adapter displays. An empty
 * or failed reply goes to handleEmptyResult, which either clears the list or undoes the page step.
 * The fields type, page and refreshing carry the request state across these calls. The list
 * reloads from page 1 on a tab click, a resume with the app-wide refresh flag set, a result of 200
 * from an opened screen, a successful receipt upload, or any SimpleEvent.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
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
import com.Brirovo.DaMiYinApp.module.base.BaseFragment2;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.StepListener;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OrderDetailed1Activity extends BaseFragment2 implements View.OnClickListener, ResponseCallback, StepListener {

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView allTab;
    private TextView completedTab;
    private TextView shippingTab;
    private TextView shippedTab;
    private TextView preparingTab;
    private View tabIndicator1;
    private View tabIndicator2;
    private View tabIndicator3;
    private View tabIndicator4;
    private View tabIndicator5;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter always shows this same instance.
     */
    private List<OrderDetailedDTO.DataBean> orders = new ArrayList<>();
    private OrderDetailedAdaper orderAdapter;

    private String userid;
    private String certificate;
    private PullToRefreshListView orderList;
    /**
     * Status filter sent as the "type" parameter. "0" matches allTab, which initView shows as
     * selected.
     */
    private String type = "0";
    /**
     * Tells handleOrderList, which runs later when a reply arrives, whether to replace the list or
     * append to it.
     */
    private boolean refreshing = true;
    private String usertype;
    /**
     * One-based page index. A pull-up increments it before the request, and handleEmptyResult
     * decrements it again when that page brings nothing.
     */
    private int page = 1;

    @Override
    protected void initView() {
        emptyLayout = mContentView.findViewById(R.id.ll_no_order);
        emptyText = mContentView.findViewById(R.id.text_text);
        emptyText.setText("您还没有相关的订单");
        allTab = mContentView.findViewById(R.id.text1);
        completedTab = mContentView.findViewById(R.id.text2);
        shippingTab = mContentView.findViewById(R.id.text3);
        shippedTab = mContentView.findViewById(R.id.text4);
        preparingTab = mContentView.findViewById(R.id.text5);
        tabIndicator1 = mContentView.findViewById(R.id.view1);
        tabIndicator2 = mContentView.findViewById(R.id.view2);
        tabIndicator3 = mContentView.findViewById(R.id.view3);
        tabIndicator4 = mContentView.findViewById(R.id.view4);
        tabIndicator5 = mContentView.findViewById(R.id.view5);
        allTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);
        shippingTab.setOnClickListener(this);
        shippedTab.setOnClickListener(this);
        preparingTab.setOnClickListener(this);

        allTab.setEnabled(false);
        allTab.setTextColor(getResources().getColor(R.color.button));
        orderList = mContentView.findViewById(R.id.lv_trade_details);
        // BOTH turns on both gestures, so each of the two listener methods below is reachable.
        orderList.setMode(PullToRefreshBase.Mode.BOTH);

        orderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // A pull-down starts over from page 1 and replaces the list.
                loadOrders(page,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadOrders(page,false);
            }
        });
        loadOrders(1,true);
    }

    /**
     * The page argument is sent as given. Callers keep the page field in step with it themselves.
     */
    private void loadOrders(int page, boolean refresh) {
        // Saved here because the reply is handled asynchronously in handleOrderList.
        refreshing = refresh;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Credentials are read again on every load, with empty strings when absent.
        // uploadReceiptCertificate reuses these fields, so it depends on at least one earlier
        // load, which initView always starts.
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        usertype = sharedPreferences.getString("usertype", "");
        String url = ApiConfig.BASE_URL + "order.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "order_list");
        params.put("certificate", certificate);
        params.put("limit", "20");
        params.put("type", type);
        params.put("page", page);
        params.put("userid", userid);
        // Only a usertype of "100" adds salesmanid, set to the user's own id.
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);
        }
        params.put("userType", usertype);
        params.put("froms", "Android");
        // Request code 0 routes the reply to the list handling in onSuccess and onError. Code 1 is
        // the receipt upload. A reply for a filter that is no longer selected is dropped.
        final String requestType = type;
        new RequestSender().setCallback(new ResponseCallback() {
            @Override
            public void onSuccess(int code, com.lzy.okgo.model.Response<String> respose) {
                if (requestType.equals(type)) {
                    OrderDetailed1Activity.this.onSuccess(code, respose);
                }
            }

            @Override
            public void onError(int code, com.lzy.okgo.model.Response<String> response) {
                if (requestType.equals(type)) {
                    OrderDetailed1Activity.this.onError(code, response);
                }
            }
        }).post(url, getActivity(), getActivity(), params, 0);
    }

    private void handleOrderList(com.lzy.okgo.model.Response<String> respose) {
        // A reply that does not parse gives null and is handled like a server error.
        OrderDetailedDTO orderDtos = JsonUtils.fromJson2(respose.body(), OrderDetailedDTO.class);
        if (orderDtos != null) {
            // An error value of 1 is this endpoint's success case. Any other value counts as a
            // failure.
            if (orderDtos.getError() == 1) {
                if (orderDtos.getData() != null && orderDtos.getData().size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    // For example, with 20 rows loaded from page 1, a pull-up that brings 20 more
                    // from page 2 leaves 40. A pull-down brings the list back to just the new 20.
                    if (refreshing) {
                        orders.clear();
                        for (int i = 0; i < orderDtos.getData().size(); i++) {
                            orders.add(orderDtos.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDtos.getData().size(); i++) {
                            orders.add(orderDtos.getData().get(i));
                        }
                    }

                    // The adapter and the click listener are set up only once, on the first
                    // non-empty reply. Later replies change orders in place and only need a
                    // notify.
                    if (orderAdapter == null) {
                        orderAdapter = new OrderDetailedAdaper(mContext, orders,1);
                        orderList.setAdapter(orderAdapter);
                        // Passes this fragment to the adapter. The StepListener methods below take
                        // a position that indexes into orders.
                        orderAdapter.setImgShowFresh(this);
                        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The click position counts the list's header row, so one is
                                // subtracted to get the index into orders.
                                String orderid = orders.get(position - 1).getOrderid();
                                String shippingstatus = orders.get(position - 1).getShippingstatus();
                                String orderStatus = getShippingLabel(shippingstatus);
                                Logger.logError("Test", "订单页面--跳转详情==" + position + "orderid==" + orderid);
                                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("shippingstatus", shippingstatus);
                                intent.putExtra("orderstatus", orderStatus);
                                // Request code 2 is handled in onActivityResult, which reloads
                                // page 1 when the detail screen returns 200.
                                startActivityForResult(intent, 2);
                            }
                        });
                    } else {
                        orderAdapter.notifyDataSetChanged();
                    }
                    orderList.onRefreshComplete();
                } else {
                    // Code 0 means a valid but empty page. Code 1, used below, means an error flag
                    // or an unparseable body.
                    handleEmptyResult(0);
                }
            } else {
                handleEmptyResult(1);
            }
        } else {
            handleEmptyResult(1);
        }
    }

    /**
     * On page 1, either outcome empties any shown list and reveals the empty layout. On a later
     * page, the list stays and the page increment is undone. For example, a pull-up to page 3 that
     * returns no rows sets page back to 2, so the next pull-up asks for page 3 again. Only result
     * 0 also shows the no-more toast.
     */
    private void handleEmptyResult(int result) {
        switch (result) {
            case 0:
                if (page == 1) {
                    // With no adapter yet, nothing has been displayed, so showing the empty layout
                    // is enough.
                    if (orderAdapter != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                        orderList.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast3("没有更多信息了");
                    page--;
                }
                break;
            case 1:
                if (page == 1) {
                    if (orderAdapter != null) {
                        orders.clear();
                        orderAdapter.notifyDataSetChanged();
                        orderList.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                break;
        }
    }

    /**
     * Maps a shipping status code to the label passed to the detail screen. "1" and "4" give the
     * same label, and an unknown or null code gives an empty string.
     */
    private String getShippingLabel(String shippingstatus) {
        String shipping = "";
        if ("0".equals(shippingstatus)) {
            shipping = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shipping = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shipping = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shipping = "配货中";
        } else if ("4".equals(shippingstatus)) {
            shipping = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shipping = "发货中";
        }
        return shipping;
    }

    /**
     * Each tab clears all tabs, marks itself selected and disabled, sets its filter and reloads
     * page 1. The tab-to-type mapping is text1 "0", text2 "2", text3 "4", text4 "1", text5 "3".
     * Because type changes before the request, any reply still pending for the old filter fails
     * the guard in loadOrders and is dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                type = "0";
                allTab.setEnabled(false);
                allTab.setTextColor(getResources().getColor(R.color.button));
                loadOrders(1, true);
                break;
            case R.id.text2:
                resetTabs();
                completedTab.setTextColor(getResources().getColor(R.color.button));
                completedTab.setEnabled(false);
                type = "2";
                loadOrders(1, true);
                break;
            case R.id.text3:
                resetTabs();
                shippingTab.setTextColor(getResources().getColor(R.color.button));
                shippingTab.setEnabled(false);
                type = "4";
                loadOrders(1, true);
                break;
            case R.id.text4:
                resetTabs();
                shippedTab.setTextColor(getResources().getColor(R.color.button));
                shippedTab.setEnabled(false);
                type = "1";
                loadOrders(1, true);
                break;
            case R.id.text5:
                resetTabs();
                preparingTab.setTextColor(getResources().getColor(R.color.button));
                preparingTab.setEnabled(false);
                type = "3";
                loadOrders(1, true);
                break;
        }
    }

    /**
     * Besides restoring the default colors and enabled state, this also resets page to 1, so a tab
     * switch never keeps paging from the previous filter.
     */
    private void resetTabs() {
        allTab.setTextColor(getResources().getColor(R.color.text_voucher));
        completedTab.setTextColor(getResources().getColor(R.color.text_voucher));
        shippingTab.setTextColor(getResources().getColor(R.color.text_voucher));
        shippedTab.setTextColor(getResources().getColor(R.color.text_voucher));
        preparingTab.setTextColor(getResources().getColor(R.color.text_voucher));
        allTab.setEnabled(true);
        completedTab.setEnabled(true);
        shippingTab.setEnabled(true);
        shippedTab.setEnabled(true);
        preparingTab.setEnabled(true);
        tabIndicator1.setVisibility(View.GONE);
        tabIndicator2.setVisibility(View.GONE);
        tabIndicator3.setVisibility(View.GONE);
        tabIndicator4.setVisibility(View.GONE);
        tabIndicator5.setVisibility(View.GONE);
        page = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detailed;
    }

    @Override
    protected void initData2() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The app-wide flag is consumed here. Clearing it after the reload stops the next resume
        // from reloading again.
        if (mContext != null && MyApplication.getInstance().isOrderRefresh()) {
            page = 1;
            loadOrders(page, true);
            MyApplication.getInstance().setOrderRefresh(false);
        }
    }

    /**
     * Opens the settlement screen for the order at this position in orders. Request code 0 brings
     * a result of 200 back to a page-1 reload.
     */
    @Override
    public void onStepStarted(int position) {
        String ordersn = orders.get(position).getOrdersn();
        String orderid = orders.get(position).getOrderid();
        Intent intent = new Intent(mContext, SettlementCenterActivityTest.class);
        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderid);
        intent.putExtra("mComeFrom", "orderlist");
        startActivityForResult(intent, 0);
    }

    /**
     * Both request codes react only to a result of 200. Any other result leaves the list and page
     * as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == 200) {
                    page = 1;
                    loadOrders(page, true);
                }
                break;

            case 2:
                if (resultCode == 200) {
                    page = 1;
                    loadOrders(page, true);
                }
                break;
        }
    }

    /**
     * Opens the detail screen for the order at this position, with the same extras as a row click
     * but under request code 0.
     */
    @Override
    public void onStepChanged(final int position) {
        String orderid = orders.get(position).getOrderid();
        String shippingstatus = orders.get(position).getShippingstatus();
        Intent intent = new Intent(mContext, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippingstatus);
        String orderStatus = getOrderStatusLabel(shippingstatus);
        intent.putExtra("orderstatus", orderStatus);
        startActivityForResult(intent, 0);
        Logger.logError("Test", "充值记录0001=");
    }

    /**
     * The order id and number are read before the dialog opens and are captured as finals, so the
     * confirm button uses this order even if the list reloads meanwhile.
     */
    @Override
    public void onStepFinished(final int position) {

        final String orderId = orders.get(position).getOrderid();
        final String ordersn = orders.get(position).getOrdersn();
        CommonDialog.Builder builder = new CommonDialog.Builder(getFragmentManager());
        builder.setTitle2(getString(R.string.confirm_receipt))
                .setMessage2(getString(R.string.order_number) + ordersn)
                .setGravity(Gravity.CENTER)
                .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadReceiptCertificate(orderId);
                    }
                })
                .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                .buildAndShow();
    }

    /**
     * Request code 1 sends the reply to this fragment's onSuccess and onError directly, without
     * the filter guard, so the outcome is handled whatever tab is selected.
     */
    private void uploadReceiptCertificate(String orderId) {
        String url = ApiConfig.BASE_URL + "order.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "upload_order_certificate");
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("orderid", orderId);
        params.put("uploadtype", 0);
        params.put("action", "add");
        params.put("userType", usertype);
        params.put("froms", "Android");
        new RequestSender().setCallback(this).post(url, getActivity(), getActivity(), params, 1);
    }

    private String getOrderStatusLabel(String shippingstatus) {
        String shipping = "";
        if ("0".equals(shippingstatus)) {
            shipping = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shipping = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shipping = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shipping = "配货中";
        } else if ("4".equals(shippingstatus)) {
            shipping = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shipping = "发货中";
        }
        return shipping;
    }

    /**
     * The refresh indicator is stopped first, whatever the request code, so a reply never leaves
     * the list spinning.
     */
    @Override
    public void onSuccess(int code, com.lzy.okgo.model.Response<String> respose) {

        orderList.onRefreshComplete();
        switch (code) {
            case 0:
                Logger.logError("Test", "订单页面--采购订单=" + respose.body());
                handleOrderList(respose);
                break;

            case 1:
                // A normal result reloads page 1 to show the order's new state. The server's
                // message is shown either way.
                CommonServerResult result = BaseServerResult.parseData(respose.body(), CommonServerResult.class);
                if (BaseServerResult.isNormal(result)) {
                    page = 1;
                    loadOrders(page, true);
                }
                showToast3(result.getMessage());
                break;
        }
    }

    @Override
    public void onError(int code, com.lzy.okgo.model.Response<String> response) {
        orderList.onRefreshComplete();
        switch (code) {
            // A failed list request counts the same as a server error: on page 1 it clears the
            // list, and on a later page it quietly undoes the page step.
            case 0:
                handleEmptyResult(1);
                break;

            case 1:
                // A failed receipt upload shows a message and keeps the current list.
                showToast3("确认收货失败，请重试");
                break;
        }
    }

    /**
     * Any SimpleEvent, delivered on the main thread, reloads the list from page 1 with the current
     * filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent e) {
        page = 1;
        loadOrders(page, true);
    }
}
