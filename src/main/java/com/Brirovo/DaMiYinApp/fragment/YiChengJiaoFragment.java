/*
 * Shows a paged, pull-to-refresh list of orders fetched with request type "3", 20 per page. A
 * pull-down, the first display, the app flags checked in onResume and a 200 result from a launched
 * screen all reload page 1 and replace the list. A pull-up asks for the next page and appends it.
 * Each request records in isRefresh whether it replaces or appends, and the response reaches
 * onSuccess through Okhttp.setOnSuccess before processData parses it. The adapter is built on the
 * first non-empty page and calls back into onRePayment and onViewTheDetails with list indices.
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
 * 已成交
 */
public class YiChengJiaoFragment extends BaseFragment implements RePayment, OkhttpBack {

    private View view;
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * 1-based page currently shown at the tail of the list. Pull-up increments it before the
     * request, and a failed or empty later page decrements it back, so the next pull-up retries
     * the same number.
     */
    private int page = 1;
    private PullToRefreshListView lv_trade_details;
    private OrderDetailedAdaper orderDetailedAdaper;
    /**
     * Rows shown by the adapter. The list is passed to the adapter once, at creation, and is then
     * cleared or appended in place before notifyDataSetChanged. Adapter callbacks index it
     * directly; item clicks index it with position-1.
     */
    private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Mode of the latest request: true replaces orderDataList and false appends to it. It is set
     * in getDaiFuKuanData and read back in onSuccess, so only the most recent request's mode is
     * used.
     */
    private boolean isRefresh = true;
    /**
     * Empty-state view, shown when page 1 comes back empty or fails.
     */
    private LinearLayout ll_no_order;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused. initView still runs on every
        // onCreateView, so each call rebinds the widgets and issues a fresh page-1 request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        ll_no_order=(LinearLayout) view.findViewById(R.id.ll_no_order);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        //监听
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉
                page = 1;
                getDaiFuKuanData(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉
                page++;
                getDaiFuKuanData(page, false);
            }
        });
        page = 1;
        getDaiFuKuanData(1, true);
    }

    /**
     * 获取数据
     */
    private void getDaiFuKuanData(int page,boolean isRefresh) {
        //记录本次请求是刷新还是加载更多，供解析时使用
        this.isRefresh = isRefresh;
        // Credentials are re-read from the "config" preferences on every request, so a change of
        // user takes effect on the next load. Missing keys become empty strings.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + ConstValue.ORDER_PROJECT;
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_list");
        map.put("certificate", certificate);
        //3已成交
        map.put("type", "3");
        map.put("limit", "20");
        map.put("page", page);
        // Usertype "100", the same value as ConstValue.salesman, sends the id as salesmanid; any
        // other type sends it as userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, context, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * 解析数据
     *
     * @param result
     */
    private void processData(String result, boolean isRefresh) {
        Logger.logError("Test", "订单页面--已成交=" + result);
        // A null parse result falls to the last else branch, which handles it like a server error.
        OrderDetailedDTO orderDetailedDTO = JsonUtils.fromJson2(result, OrderDetailedDTO.class);
        if (orderDetailedDTO != null) {
            // getError() == 1 is the success code here; any other value takes the failure branch.
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // Refresh replaces the rows and load-more appends them. With 20 rows already
                    // shown, a page-2 response of 20 rows grows the list to 40.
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
                    // The adapter is created only on the first non-empty response, with this
                    // fragment as its callback for the row actions. Later responses just notify it
                    // that the list changed.
                    if (orderDetailedAdaper==null) {
                        //设置适配器
                        orderDetailedAdaper = new OrderDetailedAdaper(context, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        //设置接口
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //查看详情
                                String orderid = orderDataList.get(position-1).getOrderid();
                                String shippingstatus = orderDataList.get(position-1).getShippingstatus();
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

                } else {
                    // This tests the field page, not the request's parameter. An empty page 1
                    // clears the rows and shows the empty view. An empty later page shows a toast
                    // and steps page back, e.g. from 3 to 2, so the next pull-up asks for page 3
                    // again.
                    if (page==1){
                        if (orderDetailedAdaper!=null){
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    }else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        --page;
                    }
                }
            } else {
                // A non-success code gets the same page handling as an empty result, but without
                // the toast.
                if (page==1){
                    if (orderDetailedAdaper!=null){
                        orderDataList.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                }else {
                    --page;
                }
            }
        } else {
            if (page==1){
                if (orderDetailedAdaper!=null){
                    orderDataList.clear();
                    orderDetailedAdaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            }else {
                --page;
            }
        }
    }

    /**
     * 发货状态转换为显示文字
     *
     * @param shippingstatus
     */

    private String shippingStatusText(String shippingstatus) {
        // Maps shipping codes "0" to "5" to display text. "1" and "4" give the same label, and
        // null or any other code gives an empty string.
        String shippingstatus1 = "";
        //0未发货 1已发货 2已完成 3配货中 4已发货 5发货中
        if ("0".equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        } else if ("4".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
        return shippingstatus1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // view is null before the first onCreateView, and that first load already comes from
        // initView.
        if (view!=null){
            boolean walk= MyApplication.getApplication().getWalk();
            boolean walk1= MyApplication.getApplication().getWalk1();
            // If either app-wide flag is set, the list reloads from page 1. Both flags are then
            // cleared, so each raise of a flag causes one reload.
            if (walk||walk1){
                page=1;
                getDaiFuKuanData(page,true);
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Screens launched with request code 0 from onRePayment and onViewTheDetails
                // trigger a reload only when they finish with result code 200.
                if (resultCode==200){
                    page=1;
                    getDaiFuKuanData(page,true);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRePayment(int position) {
        // position is an index into orderDataList as passed by the adapter, with no header offset.
        String ordersn = orderDataList.get(position).getOrdersn();
        Intent intent = new Intent(context, SettlementCenterActivity.class);
        intent.putExtra("ordersn", ordersn);
        startActivityForResult(intent,0);
    }

    @Override
    public void onViewTheDetails(int position) {
        String orderid = orderDataList.get(position).getOrderid();
        String shippingstatus = orderDataList.get(position).getShippingstatus();
        Intent intent = new Intent(context, ViewDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippingstatus);
        intent.putExtra("orderstatus", getShippingLabel(shippingstatus));
        // This screen is started for a result, unlike the item-click path, so a 200 result from it
        // reloads the list.
        startActivityForResult(intent,0);
        Logger.logError("Test", "充值记录0001=");
    }

    private String getShippingLabel(String shippingstatus) {
        // Same mapping as shippingStatusText, producing the label passed to the details screen
        // from the adapter callback.
        String shippingstatus1 = "";
        //0未发货 1已发货 2已完成 3配货中 4已发货 5发货中
        if ("0".equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        } else if ("4".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
        return shippingstatus1;
    }

    @Override
    public void onSuccess(int code, Response<String> response) {
        // Stops the pull indicator before parsing, so every response ends the refresh even on
        // processData branches that do not call onRefreshComplete.
        lv_trade_details.onRefreshComplete();
        //解析
        processData(response.body(), isRefresh);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // A network failure mirrors processData's failure branches: on page 1 it empties the list,
        // and on later pages it steps page back by one.
        if (page==1){
            if (orderDetailedAdaper!=null){
                orderDataList.clear();
                orderDetailedAdaper.notifyDataSetChanged();
                lv_trade_details.onRefreshComplete();
            }
            ll_no_order.setVisibility(View.VISIBLE);
        }else {
            --page;
        }
    }
}
