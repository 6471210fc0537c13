/*
 * Shows a pull-to-refresh list of orders fetched page by page from order.php (type 2, 20 per page)
 * and opens detail or settlement screens for a chosen order. initView sets up pull-down, which
 * resets to page 1 and replaces the list, and pull-up, which asks for the next page and appends,
 * then loads page 1. getDaiFuKuanData reads the stored credentials and sends the request, and
 * onSuccess hands the body to processData. processData fills or clears the shared orderDataList,
 * which the adapter, click handler and callbacks all index into. When a later page comes back
 * empty or fails, page is stepped back by one, so the next pull-up asks for the same page again.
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

public class DaiShouHuoFragment extends BaseFragment implements RePayment, OkhttpBack {
    private String userid;
    private String certificate;
    private String usertype;
    private View view;
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_order;
    private OrderDetailedAdaper orderDetailedAdaper;
    /**
     * One-based number of the last requested page; pull-up increments it before the request, and
     * the failure paths decrement it back.
     */
    private int page = 1;
    private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Tells the pending response whether to replace (true) or append to (false) orderDataList; it
     * is set on each request and read in onSuccess.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls and reused, but initView still runs
        // each time and sends a fresh page-1 request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down as well as pull-up.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getDaiFuKuanData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with pages 1 and 2 shown, pull-up requests page 3; if that comes back
                // empty, processData shows a toast and page returns to 2.
                page++;
                getDaiFuKuanData(page, false);
            }
        });
        page = 1;
        getDaiFuKuanData(page, true);
    }

    private void getDaiFuKuanData(int page, boolean refresh) {
        // The parameter page shadows the field, so the request carries the value passed in, while
        // processData later reads the field.
        isRefresh = refresh;
        // Credentials are read again from the config preferences on every request; missing keys
        // give empty strings.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");

        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "order_list");
        map.put("certificate", certificate);
        map.put("type", "2");
        map.put("limit", "20");
        map.put("page", page);
        // A usertype of "100" sends the id as salesmanid; any other value, including an empty one,
        // sends it as userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Request code 0 is passed, but onSuccess and onError here do not branch on it.
        new Okhttp().OnHttps(url, context, context, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * With error 1 and non-empty data, items replace or extend orderDataList. With empty data,
     * another error code or an unparsable body, page 1 clears the list and shows the empty view,
     * while a later page only steps page back; empty data also shows a no-more toast.
     */
    private void processData(String result, boolean isRefresh) {
        Logger.logError("Test", "订单页面--已成交=" + result);
        OrderDetailedDTO orderDetailedDTO = JsonUtils.fromJson2(result, OrderDetailedDTO.class);
        if (orderDetailedDTO != null) {
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() == null || orderDetailedDTO.getData().size() == 0) {
                    if (page == 1) {
                        // The adapter exists only after a first non-empty load; before that there
                        // is nothing to clear, so only the empty view is shown.
                        if (orderDetailedAdaper != null) {
                            orderDataList.clear();
                            orderDetailedAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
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
                    // The adapter and item click listener are created once, on the first non-empty
                    // response; they hold orderDataList itself, so later loads only need
                    // notifyDataSetChanged.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailedAdaper(context, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String orderid = orderDataList.get(position - 1).getOrderid();//positon是从1开始的，这里必须减一取值
                                String shippingstatus = orderDataList.get(position - 1).getShippingstatus();
                                // The raw status code and its display label are both passed to the
                                // detail screen.
                                String shippingstatus1 = shippingStatusText(shippingstatus);
                                Logger.logError("Test", "订单页面--跳转详情==" + position + "orderid==" + orderid);
                                Intent intent = new Intent(context, ViewDetailsActivity.class);//查看详情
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
    }

    /**
     * Maps shipping status codes 0 to 5 to display labels; codes 1 and 4 give the same label, and
     * null or any other code gives an empty string.
     */
    private String shippingStatusText(String shippingstatus) {
        String shippingstatus1 = "";
        if ("0".equals(shippingstatus)) {
            shippingstatus1 = "未发货";
        } else if ("1".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("2".equals(shippingstatus)) {
            shippingstatus1 = "已完成";
        } else if ("3".equals(shippingstatus)) {
            shippingstatus1 = "配货中";
        }
        else if ("4".equals(shippingstatus)) {
            shippingstatus1 = "已发货";
        } else if ("5".equals(shippingstatus)) {
            shippingstatus1 = "发货中";
        }
        return shippingstatus1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // view is null until onCreateView has run, so no request goes out before the list exists;
        // either walk flag triggers one page-1 reload, and both flags are then cleared.
        if (view != null) {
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
        switch (requestCode) {
            case 0:
                // onRePayment and onViewTheDetails both start their screens with request code 0,
                // and only result code 200 triggers the page-1 reload.
                if (resultCode == 200) {
                    page = 1;
                    getDaiFuKuanData(page, true);
                }
                break;
        }
    }

    @Override
    public void onRePayment(int position) {
        // position is used directly as an index into orderDataList, with no header offset
        // subtracted.
        String ordersn = orderDataList.get(position).getOrdersn();
        Intent intent = new Intent(context, SettlementCenterActivity.class);
        intent.putExtra("ordersn", ordersn);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onViewTheDetails(int position) {
        String orderid = orderDataList.get(position).getOrderid();
        String shippingstatus = orderDataList.get(position).getShippingstatus();

        Intent intent = new Intent(context, ViewDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippingstatus);
        intent.putExtra("orderstatus", getShippingLabel(shippingstatus));
        startActivityForResult(intent, 0);
        Logger.logError("Test", "充值记录0001=");
    }

    /**
     * Same code-to-label mapping as shippingStatusText.
     */
    private String getShippingLabel(String shippingstatus) {
        String shippingstatus1 = "";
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
    public void onSuccess(int i, Response<String> response) {
        // The refresh indicator is stopped before parsing, so it ends even on the paths where
        // processData does not stop it.
        lv_trade_details.onRefreshComplete();
        processData(response.body(), isRefresh);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // Same page-1 versus later-page handling as an unparsable body in processData.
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
}
