/*
 * Shows a paged, pull-to-refresh list of orders fetched from order.php with act order_list, and
 * opens the payment or detail screen for a chosen order. initView wires pull-down to reload page 1
 * and pull-up to request the next page, then starts the first load. getDaiFuKuanData records
 * whether the reply replaces or appends the rows and sends the request; the reply arrives in
 * onSuccess or onError, which hand it to processData or onClear. The page counter, isRefresh and
 * orderDataList are shared across these steps: page is raised before a load-more request and
 * lowered by onClear when that page brings nothing or fails. onResume and onActivityResult restart
 * from page 1 when a MyApplication flag is set or a launched screen returns 200.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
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

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.SettlementCenterActivity;
import com.Brirovo.DaMiYinApp.activity.ViewDetailsActivity;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailedAdaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's RePayment callback for the per-row pay and details buttons, and as the
 * OkhttpBack receiver for its own requests.
 */
public class DaiFaHuoFragment extends BaseFragment implements  RePayment, OkhttpBack {
    private View view;
    private LinearLayout ll_no_order;
    private PullToRefreshListView lv_trade_details;
    /**
     * 1-based number of the page last requested; a pull-up raises it before the request, and
     * onClear lowers it again when that page yields no rows or fails.
     */
    private int page = 1;
    /**
     * Rows shown by the list, in server order; a refresh replaces them and a load-more appends.
     * Click and button positions index into this list.
     */
    private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
    private OrderDetailedAdaper orderDetailedAdaper;
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * Set by each request and read when its reply arrives, to choose between replacing and
     * appending rows.
     */
    private boolean isRefresh=true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, yet initView still runs on every call, so each recreation
        // re-binds the widgets and fetches page 1 again.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        initView();
        return view;
    }
    private void initView() {
        Logger.logError("Test", "充值记录=");
        ll_no_order = view.findViewById(R.id.ll_no_order);
        lv_trade_details=view.findViewById(R.id.lv_trade_details);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 and replaces the rows.
                page = 1;
                getDaiFuKuanData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page and appends; if that page is empty or fails,
                // onClear undoes this increment.
                page += 1;
                getDaiFuKuanData(page, false);
            }
        });
        page = 1;
        getDaiFuKuanData(1,true);
    }

    /**
     * The parameter page shadows the field, so callers set the field first and pass the same
     * value. Credentials are read from the config preferences on every call and are empty strings
     * when absent.
     */
    private void getDaiFuKuanData(int page, boolean isRefresh) {
        this.isRefresh=isRefresh;
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        usertype = sharedPreferences.getString("usertype", "");
        String url=ConstValue.SERVR_URL+"order.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act","order_list");
        map.put("certificate",certificate);
        map.put("limit","20");
        map.put("type","1");
        map.put("page",page);
        // A usertype of 100 sends the id as salesmanid; any other value, including an empty one,
        // sends it as userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid",userid);
        } else {
            map.put("userid",userid);
        }
        map.put("userType",usertype);
        map.put("froms","Android");
        // The request carries tag 0, and this fragment is registered as its result receiver
        // through the static setter just after the request is started.
        new Okhttp().OnHttps(url,context,context,map,0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * 处理返回数据
     * @param date
     */
    private void processData(String date,boolean isRefresh) {
        Logger.logError("Test", "订单页面--待发货=" + date);
        // A null parse result, an error value other than 1, and a null or empty data list each end
        // in onClear; only error 1 with at least one row changes the list.
        OrderDetailedDTO orderDetailedDTO = JsonUtils.fromJson2(date, OrderDetailedDTO.class);
        if (orderDetailedDTO != null) {
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // Refresh clears before copying and load-more only appends, so 20 rows on hand
                    // plus a 20-row second page gives 40.
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                            orderDataList.add(orderDetailedDTO.getData().get(i));
                        }
                    }
                    // The adapter, its button callback and the row-click listener are set up only
                    // on the first non-empty result; later results just notify the adapter.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailedAdaper(context, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        orderDetailedAdaper.setImgShowFresh(DaiFaHuoFragment.this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked position is one ahead of the row index here, so
                                // position 1 opens orderDataList index 0.
                                String orderid = orderDataList.get(position - 1).getOrderid();
                                String shippingstatus = orderDataList.get(position - 1).getShippingstatus();
                                String shippingstatus1 = shippingStatusText(shippingstatus);
                                Logger.logError("Test", "订单页面--跳转详情==" + position + "orderid==" + orderid);
                                Intent intent = new Intent(context, ViewDetailsActivity.class);
                                intent.putExtra("orderid", orderid);
                                intent.putExtra("shippingstatus", shippingstatus);
                                intent.putExtra("orderstatus", shippingstatus1);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        orderDetailedAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                }else {
                    onClear(1);
                }
            } else {
                onClear(0);
            }
        }else {
            onClear(0);
        }

    }

    /**
     * Maps status codes "0" to "5" to display labels. "1" and "4" give the same label, and null or
     * any other code gives an empty string.
     */
    private String shippingStatusText(String shippingstatus) {
        String shippingstatus1="";
        if (("0").equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if (("1").equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if (("2").equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if (("3").equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        } else if (("4").equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if (("5").equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
        return shippingstatus1;
    }

    /**
     * Mode 0 follows a failed or rejected reply and mode 1 an empty data list; they differ only in
     * the toast for a later page. On page 1 the rows are cleared and the empty view shown. On a
     * later page, for example a pull-up to page 3 that returns nothing, page drops back to 2, so
     * the next pull-up asks for 3 again.
     */
    private void onClear(int i) {
        switch (i){
            case 0:
                if (page == 1) {
                    // Rows are cleared and the spinner stopped only once an adapter exists; before
                    // the first non-empty load there is nothing to clear.
                    if (null != orderDetailedAdaper) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page = page - 1;
                }
                break;
            case 1:
                if (page == 1) {
                    if (null != orderDetailedAdaper) {
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    page = page - 1;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after onCreateView has run. Either MyApplication flag triggers a page-1
        // reload, and both are reset so that reload happens once.
        if (view!=null) {
            boolean walk = MyApplication.getApplication().getWalk();
            boolean walk1 = MyApplication.getApplication().getWalk1();
            if (walk || walk1) {
                page = 1;
                getDaiFuKuanData(page, true);
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the pay and the details screens are started with request code 0, so a result code
        // of 200 from either reloads page 1.
        switch (requestCode){
            case 0:
                if (resultCode==200){
                    page=1;
                    getDaiFuKuanData(page,true);
                }
                break;
        }
    }
    /**
     * Fragment页面去支付-----按钮点击回调
     * @param position
     */
    @Override
    public void onRePayment(int position) {
        // Here position indexes orderDataList directly, unlike the row-click handler, which
        // subtracts one.
        String ordersn=orderDataList.get(position).getOrdersn();
        Intent intent=new Intent(context, SettlementCenterActivity.class);
        intent.putExtra("ordersn",ordersn);
        startActivityForResult(intent,0);
    }

    @Override
    public void onViewTheDetails(int position) {
        String orderid = orderDataList.get(position).getOrderid();
        String shippingstatus = orderDataList.get(position).getShippingstatus();
        Intent intent = new Intent(context, ViewDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus",shippingstatus);
        // Uses the same mapping as shippingStatusText, so the two must change together.
        intent.putExtra("orderstatus", getShippingLabel(shippingstatus));
        startActivityForResult(intent, 0);
        Logger.logError("Test", "充值记录0001=");
    }

    private String getShippingLabel(String shippingstatus ) {
        String shippingstatus1="";
        if (("0").equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if (("1").equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if (("2").equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if (("3").equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        } else if (("4").equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if (("5").equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
        return shippingstatus1;
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        // processData reads the isRefresh stored by the latest request. The spinner is stopped
        // again here because the later-page paths of onClear don't stop it.
        processData(response.body(),isRefresh);
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int i, Response<String> response) {
        // A failed request is treated like a rejected reply: on page 1 the list is emptied, and on
        // a later page, page is stepped back by one.
        lv_trade_details.onRefreshComplete();
        onClear(0);
    }
}
