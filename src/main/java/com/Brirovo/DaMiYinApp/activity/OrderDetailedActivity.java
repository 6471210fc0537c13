/*
 * Shows a paged list of supplier orders, filtered by a status tab and loaded from the server's
 * supplier.php endpoint. initView picks the starting tab from the "type" intent extra, then
 * getOrder posts a list request with request id 0. onSuccess sends replies with id 0 to
 * processData, which replaces or extends orderDataList according to isRefresh and keeps page in
 * step with what was actually loaded. Pull-down reloads page 1, pull-up asks for the next page,
 * and onError rolls page back when an append fails. Confirming shipment from a row posts request
 * id 1 through onHttp, and a successful reply reloads page 1.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed2Adaper;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailedActivity extends Activity implements View.OnClickListener, FreshImg1CallBack, OkhttpBack {
    private Context context;
    /**
     * One-based number of the last page requested; pull-up raises it before sending, and an empty
     * or failed append lowers it again so the next pull-up asks for the same page.
     */
    private int page = 1;
    private TextView tv_title;
    private PullToRefreshListView lv_trade_details;
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * Status filter sent as the "type" parameter; it starts at "0" unless the intent extra
     * overrides it, and each tab click replaces it.
     */
    private String type = "0";
    private String type1;
    private TextView text1;
    private TextView text2;
    private TextView text4;
    private TextView text5;
    private AlertView mAlertView;
    private OrderDetailed2Adaper orderDetailedAdaper;
    private LinearLayout ll_no_order;
    private TextView tv_search;
    private TextView imgbtnBack;
    private View view1;
    private View view2;
    private View view4;
    private View view5;
    private TextView text_text;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detailed);
        context = this;
        initView();
    }

    private void initView() {
        type1 = getIntent().getStringExtra("type");
        tv_title = (TextView) findViewById(R.id.tv_title1);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_title.setText("我的订单");

        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        text_text = (TextView) findViewById(R.id.text_text);
        text_text.setText("您还没有相关的订单");

        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);


        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);

        // A non-empty extra becomes the filter and marks the text4 tab as active; otherwise text1
        // is marked and the default "0" is kept. The active tab is disabled so a second click on
        // it does not reload.
        if (!TextUtils.isEmpty(type1)) {
            type = type1;
            view4.setVisibility(View.VISIBLE);
            text4.setEnabled(false);
            text4.setTextColor(getResources().getColor(R.color.button));
        } else {
            text1.setEnabled(false);
            view1.setVisibility(View.VISIBLE);
            text1.setTextColor(getResources().getColor(R.color.button));
        }


        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH turns on pull-down refresh and pull-up loading of more rows.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getOrder(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request; if that page turns out empty or the
                // request fails, processData or onError lowers it back.
                page++;
                getOrder(page, false);
            }
        });
        // The first load always asks for page 1 in replace mode.
        getOrder(1, true);
    }

    /**
     * Whether the latest list request should replace (true) or extend (false) the list; it is read
     * when the reply arrives, so only the mode of the most recent getOrder call counts.
     */
    private boolean isRefresh = true;

    /**
     * Rereads the credentials from the "config" preferences on every call and keeps them in fields
     * that the shipping request in updateGvImgShow reuses. The page size is fixed at 20, and the
     * page argument is what gets sent, whatever the field holds.
     */
    private void getOrder(int page, boolean refresh) {
        isRefresh = refresh;
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "supplier.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "supplier_order_list");
        map.put("certificate", certificate);
        map.put("pagesize", "20");
        map.put("type", type);
        map.put("page", page);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onSuccess(int requestId, Response<String> response) {
        // Id 0 is the list request from getOrder; id 1 is the shipping request from onHttp.
        switch (requestId) {
            case 0:
                String body = response.body();
                processData(body);
                // Stops the refresh spinner even when processData returns early on a reply it
                // cannot parse.
                lv_trade_details.onRefreshComplete();
                break;
            case 1:
                String body1 = response.body();
                Logger.logError("Test", "订单页面--供应商订单详情=" + body1);
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(body1, CommonalityDTO.class);
                if (commonalityDTO == null) {
                    ToastUtils.showToast(context, "数据格式错误");
                    break;
                }
                int error = commonalityDTO.getError();
                // An error value of 1 marks success, as in processData, so a shipped order reloads
                // page 1 to show its new status.
                if (error == 1) {
                    ToastUtils.showToast(context, commonalityDTO.getMessage());
                    page = 1;
                    getOrder(page, true);
                } else {
                    ToastUtils.showToast(context, commonalityDTO.getMessage());
                }
                break;
        }
    }

    /**
     * Backing list that is handed to the adapter by reference, so it is cleared and refilled in
     * place and then announced with notifyDataSetChanged. Row positions from previewImg and
     * updateGvImgShow index into it.
     */
    private List<OrderDetailed2DTO.DataBean> orderDataList = new ArrayList<>();

    /**
     * An error value of 1 with rows fills the list, and 1 with no rows counts as empty. Any other
     * value is handled like an empty reply, except that later pages roll back without a toast.
     */
    private void processData(String body) {
        OrderDetailed2DTO orderDetailed2DTO = JsonUtils.fromJson2(body, OrderDetailed2DTO.class);
        if (orderDetailed2DTO != null) {
            int error = orderDetailed2DTO.getError();
            if (error == 1) {
                if (orderDetailed2DTO.getData() == null || orderDetailed2DTO.getData().size() == 0) {
                    // An empty first page clears stale rows. For example, moving from a tab with
                    // 20 orders to one with none clears the list, refreshes the adapter and shows
                    // the placeholder.
                    if (page == 1) {
                        if (orderDetailedAdaper != null) {
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        // If page 3 comes back empty, page returns to 2, so the next pull-up asks
                        // for page 3 again.
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    // A refresh replaces the rows. An append adds to them, so two pages of 20 give
                    // 40 rows.
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < orderDetailed2DTO.getData().size(); i++) {
                            orderDataList.add(orderDetailed2DTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailed2DTO.getData().size(); i++) {
                            orderDataList.add(orderDetailed2DTO.getData().get(i));
                        }
                    }
                    // The adapter, its callback and the row click listener are created only once,
                    // on the first reply that has rows; later replies just notify the adapter.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailed2Adaper(context, orderDataList);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list's refresh header takes position 0, so the row index is
                                // shifted down by one.
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        orderDetailedAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                if (page == 1) {
                    if (orderDetailedAdaper != null) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // Only a failed list request in append mode rolls the page back. A failed refresh keeps
        // its page, and a failed shipping request (id 1) leaves the page untouched.
        if (position == 0 && !isRefresh) {
            page--;
        }
        Okhttp.ParseError(context, response);
    }

    /**
     * Each tab first resets every tab through resetTabs, then highlights itself, sets its type and
     * reloads page 1. text1 sends "0", text2 sends "2", text4 sends "1" and text5 sends "3".
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                type = "0";
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                getOrder(1, true);
                break;

            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                type = "2";
                getOrder(1, true);
                break;

            case R.id.text5:
                resetTabs();
                text5.setTextColor(getResources().getColor(R.color.button));
                view5.setVisibility(View.VISIBLE);
                text5.setEnabled(false);
                type = "3";
                getOrder(1, true);
                break;

            case R.id.text4:
                resetTabs();
                text4.setTextColor(getResources().getColor(R.color.button));
                view4.setVisibility(View.VISIBLE);
                text4.setEnabled(false);
                type = "1";
                getOrder(1, true);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_search:
                intent = new Intent(context, ClientManagement1Activity.class);
                intent.putExtra("type", "5");
                startActivityForResult(intent, 0);
                break;

        }
    }

    /**
     * Puts all four tabs back to the unselected colour, enabled, with their underline hidden, and
     * restarts paging at 1; the caller then marks its own tab.
     */
    private void resetTabs() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text4.setTextColor(getResources().getColor(R.color.text_voucher));
        text5.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        text4.setEnabled(true);
        text5.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        page = 1;
    }

    /**
     * Sends an already built parameter map with request id 1, so onSuccess treats the reply as a
     * shipping result.
     */
    private void onHttp(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "supplier.php";
        new Okhttp().OnHttps(url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen and the detail screen both use request code 0; a result code of 1 from
        // either reloads page 1.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    page = 1;
                    getOrder(page, true);
                }
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        // Opens the detail screen for the order at this list index, with request code 0, so that
        // screen's result code 1 triggers a reload.
        String orderid = orderDataList.get(position).getOrderid();
        Intent intent = new Intent(context, ViewDetails2Activity.class);
        intent.putExtra("orderid", orderid);
        startActivityForResult(intent, 0);
    }

    @Override
    public void updateGvImgShow(int position) {
        // The order number is captured before the dialog opens. Button index 0 dismisses; index 1
        // sends supplier_send_goods with the credentials kept by the last getOrder call.
        final String ordersn = orderDataList.get(position).getOrdersn();
        mAlertView = new AlertView(
                "提示",
                "确认发货",
                null,
                new String[]{"取消", "确定"},
                null,
                context,
                AlertView.Style.Alert,
                new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            mAlertView.dismiss();
                        } else if (position == 1) {
                            // Paging restarts at 1, to match the reload that a successful reply
                            // triggers.
                            page = 1;
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("act", "supplier_send_goods");
                            map.put("ordersn", ordersn);
                            map.put("certificate", certificate);
                            map.put("userid", userid);
                            map.put("userType", usertype);
                            map.put("froms", "Android");
                            onHttp(map);
                        }
                    }
                });
        mAlertView.show();

    }

    @Override
    public void openGallery(int position) {

    }
}
