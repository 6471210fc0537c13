/*
 * Lists a supplier's orders filtered by four status tabs, with pull-down refresh, pull-up paging,
 * and per-order actions for viewing details, confirming shipment and exchanging. getOrder sends
 * list requests as request type 0, and onHttp sends ship and exchange actions as type 1; onSuccess
 * and onError route each response by that type. Shared fields carry state between calls: type is
 * the status filter, page the page number, and isRefresh decides whether the next list result
 * replaces or extends orderDataList. onData handles empty or failed list results and rolls page
 * back when paging fails.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ViewDetails2Activity;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed2Adaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供应商订单列表
 */
public class OrderDetailed2Fragment extends BaseFragment implements View.OnClickListener, FreshImg1CallBack, OkhttpBack {
    private View view;
    private TextView text1;
    private TextView text2;
    private TextView text4;
    private TextView text5;
    private View view1;
    private View view2;
    private View view4;
    private View view5;
    private PullToRefreshListView lv_trade_details;
    /**
     * Starts at 1 and is raised by pull-up. onData moves it back one when a later page comes back
     * empty or fails, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    /**
     * Status code sent as the list request's "type": "0" for text1, "1" for text4, "2" for text2,
     * "3" for text5.
     */
    private String type = "0"; // 订单状态筛选
    private OrderDetailed2Adaper orderDetailedAdaper;
    private String userid;
    private String certificate;
    /**
     * Handed to the adapter as its list. It is only cleared and appended here, never replaced, so
     * notifyDataSetChanged is enough to show changes.
     */
    private List<OrderDetailed2DTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Set by each getOrder call and read later by processData, so only the choice of the most
     * recent request is kept.
     */
    private boolean isRefresh = true;
    private String usertype;
    private AlertView mAlertView;
    private AlertView2 mAlertView2;
    private TextView text_text;
    private LinearLayout ll_no_order;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once. initView still runs on each call, which keeps the tab
        // highlight of the current type and reloads page 1 with that type.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_detailed, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        text_text = (TextView) view.findViewById(R.id.text_text);
        text_text.setText("您还没有相关的订单");
            text1 = (TextView) view.findViewById(R.id.text1);
            text2 = (TextView) view.findViewById(R.id.text2);
            text4 = (TextView) view.findViewById(R.id.text4);
            text5 = (TextView) view.findViewById(R.id.text5);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            view4 = view.findViewById(R.id.view4);
            view5 = view.findViewById(R.id.view5);

            text1.setOnClickListener(this);
            text2.setOnClickListener(this);
            text4.setOnClickListener(this);
            text5.setOnClickListener(this);

            // type starts as "0", so on first creation the first tab begins selected.
            if ("0".equals(type)) {
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
            }

        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // BOTH turns on the pull-down and pull-up callbacks registered just below.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                page = 1;
                getOrder(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载
                page++;
                getOrder(page, false);
            }
        });

        // The initial load replaces the list with page 1 for the current type.
        page = 1;
        getOrder(page, true);

    }

    /**
     * 获取订单列表
     */
    private void getOrder(int i, boolean isRefresh) {
        // Credentials are read again on every call. The ship and exchange dialogs reuse userid,
        // certificate and usertype, which are filled once initView has run getOrder.
        this.isRefresh = isRefresh;
        String url;
        Map<String, Object> map = new HashMap<>();
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");

            url = ConstValue.SERVR_URL + "supplier.php";
            map.put("act", "supplier_order_list");
            map.put("certificate", certificate);
            map.put("pagesize", "20"); // 每页显示的条数
            map.put("type", type);
            map.put("page", i);
            map.put("userid", userid);
            map.put("userType", usertype);
            map.put("froms", "Android");
            // Request type 0 tells onSuccess and onError that this response is list data.
            new Okhttp().OnHttps(url, context, context, map, 0);
            Okhttp.setOnSuccess(this);

    }

    /**
     * 处理订单列表返回来的数据
     */
    private void processData(Response<String> response) {

        // An error value of 1 counts as success. A null parse result, any other error value, or an
        // empty data list all go to onData.
        OrderDetailed2DTO orderDetailed2DTO = JsonUtils.fromJson2(response.body(), OrderDetailed2DTO.class);
        if (orderDetailed2DTO != null) {
            if (orderDetailed2DTO.getError() == 1) {
                if (orderDetailed2DTO.getData() != null && orderDetailed2DTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // A refresh clears the list before appending, so page 1 replaces the rows and
                    // later pages add to the end; for example, two full pages of 20 leave 40 rows.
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
                    // The adapter and item click handler are created only on the first non-empty
                    // result; later results just notify the existing adapter.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailed2Adaper(context, orderDataList);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        orderDetailedAdaper.setImgShowFresh(this);
                        // List positions arrive one higher than indexes in orderDataList, so
                        // tapping the first order gives position 1 and opens index 0.
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // 点击列表的item
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        orderDetailedAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    onData(0);
                }
            } else {
                onData(1);
            }
        } else {
            onData(1);
        }

    }


    @Override
    public void onClick(View v) {
        // Each tab clears the selection, stores its status code in type, and reloads page 1 with
        // replace; resetTabs has already set page to 1, matching the 1 passed to getOrder.
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                type = "0";
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                getOrder(1, true);
                break;
            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                type = "2";
                getOrder(1, true);
                break;
            case R.id.text5:
                resetTabs();
                text5.setTextColor(getResources().getColor(R.color.button));
                text5.setEnabled(false);
                type = "3";
                getOrder(1, true);
                break;
            case R.id.text4:
                resetTabs();
                text4.setTextColor(getResources().getColor(R.color.button));
                text4.setEnabled(false);
                type = "1";
                getOrder(1, true);
                break;
        }

    }

    /**
     * Setting page back to 1 means a tab switch never continues paging from the previous filter.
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
     * Request type 1 makes onSuccess treat the reply as an action result rather than list data.
     * The map must already carry act, ordersn and the credentials.
     */
    private void onHttp(Map<String, Object> map) {
        String url;
        url = ConstValue.SERVR_URL + "supplier.php";
        new Okhttp().OnHttps(url, context, context, map, 1);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // previewImg opens the details screen with request code 0; only a resultCode of 1 from it
        // triggers a reload of page 1.
        switch (requestCode) {
            case 0:
                // 详情页返回后刷新列表
                if (resultCode == 1) {
                    page = 1;
                    getOrder(page, true);
                }
                break;
        }
    }

    /**
     * 点击查看详情
     */
    @Override
    public void previewImg(int position) {
        // position is an index into orderDataList, already shifted down by one in the item click
        // handler.
        String orderid = orderDataList.get(position).getOrderid();
        Intent intent = new Intent(context, ViewDetails2Activity.class); // 显示供应商订单详情页面
        intent.putExtra("orderid", orderid);
        startActivityForResult(intent,0);
    }

    /**
     * 点击确认发货
     */
    @Override
    public void updateGvImgShow(int position) {
        // ordersn is captured before the dialog opens, so the confirm button acts on the order
        // that was tapped even if the list reloads while the dialog is showing.
        final String ordersn = orderDataList.get(position).getOrdersn();
        mAlertView = new AlertView("提示", "确认发货", null, new String[]{"取消", "确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Button index 0 is cancel and 1 is confirm, matching the order of the button
                // labels; confirm sends supplier_send_goods.
                if (position == 0) {
                    mAlertView.dismiss();
                } else if (position == 1) {
                    // 确定
                    Map<String, Object> map = new HashMap<>();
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

    /**
     * 点击兑换
     */
    @Override
    public void openGallery(int position) {
        final String ordersn = orderDataList.get(position).getOrdersn();
        final String maychangericegold = orderDataList.get(position).getMaychangericegold();
        // The dialog receives the order number and the exchangeable amount. The amount actually
        // sent is whatever the user typed, read through getInputText when confirm is pressed.
        mAlertView2 = new AlertView2(ordersn, maychangericegold, null, new String[]{"取消", "立即兑换"}, null, context, AlertView2.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    mAlertView2.dismiss();
                } else if (position == 1) {
                    String url = ConstValue.SERVR_URL + "supplier.php";
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "change_rice_gold");
                    map.put("ordersn", ordersn);
                    map.put("certificate", certificate);
                    map.put("userid", userid);
                    map.put("userType", usertype);
                    map.put("changericegold", mAlertView2.getInputText());
                    map.put("froms", "Android");
                    onHttp(map);
                }
            }
        });
        mAlertView2.setMarginBottom(200); //设置弹窗的底部边距
        mAlertView2.show();
    }

    @Override
    public void onSuccess(int requestType, Response<String> response) {
        // The refresh spinner is stopped first for both request types, including action results
        // that do not touch the list.
        lv_trade_details.onRefreshComplete();
        switch (requestType) {
            case 0:
                // 订单列表
                Logger.logError("Test", "订单页面--采购订单=" + response.body());
                processData(response);
                break;
            case 1:
                // 确认发货或兑换
                String body1 = response.body(); // 服务器返回的数据
                Logger.logError("Test", "订单页面--供应商订单详情=" + body1);
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(body1, CommonalityDTO.class);
                // An action response that cannot be parsed ends here, with no toast and no reload.
                if (commonalityDTO == null) {
                    break;
                }
                // On success the server message is shown and page 1 is reloaded so the order's new
                // state appears. On failure only the message is shown and the list stays as it is.
                if (commonalityDTO.getError() == 1) {
                    ToastUtils.showToast(context, commonalityDTO.getMessage()); // 操作成功
                    page = 1;
                    getOrder(page, true);
                } else {
                    ToastUtils.showToast(context, commonalityDTO.getMessage()); // 操作失败
                }
                break;
        }

    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // A failed list request is handled like an error result through onData(1); a failed action
        // is passed to Okhttp.ParseError.
        switch (requestCode) {
            case 0:
                onData(1);
                break;
            case 1:
                Okhttp.ParseError(context, response);
                break;
        }
    }

    /**
     * 没有数据或请求失败时的处理
     */
    private void onData(int state) {
            // state 0 means the server returned no rows; 1 means the request or its result failed.
            switch (state) {
                case 0:// 没有数据
                    // On page 1, an empty result clears any rows already shown and shows the empty
                    // layout. If no adapter exists yet, there are no rows to clear.
                    if (page == 1) {
                        if (orderDetailedAdaper != null) {
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        // Stepping back makes the next pull-up ask for the same page again; for
                        // example, an empty page 3 sets page to 2, and the next pull-up requests
                        // 3.
                        page--;
                    }
                    break;
                case 1:// 请求失败
                    if (page == 1) {
                        if (orderDetailedAdaper != null) {
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        // A failed later page keeps the rows already loaded and only rolls page
                        // back, without a toast.
                        page--;
                    }
                    break;
            }

    }
}
