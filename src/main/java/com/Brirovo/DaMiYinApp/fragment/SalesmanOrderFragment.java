/*
 * Salesman order screen: a titled list of orders loaded 20 per page from the order endpoint, with
 * pull-down refresh, pull-up paging and a search button that opens a client picker.
 * getDaiFuKuanData sends the request and records whether the result replaces or extends the list.
 * onSuccess hands the raw response to processData, which merges the rows into orderDataList, the
 * list shared with the adapter and the click handlers, and onError applies the same page fallback.
 * The page field is stepped back when a later page fails, so the next pull-up retries it. Page 1
 * reloads on resume when the application's walk flag is set, after result 200 from a payment or
 * detail screen, and after result 1 from the client picker.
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
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagement1Activity;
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
 * @Description: java类作用描述  销售人员独有的订单Fagment
 */
public class SalesmanOrderFragment extends BaseFragment implements RePayment, View.OnClickListener, OkhttpBack {
    /**
     * Inflated only once; initView still runs on each onCreateView, rebinding the title bar and
     * list and starting a page-1 load.
     */
    private View view;
    private LinearLayout ll_no_order;
    private PullToRefreshListView lv_trade_details;
    /**
     * One-based page counter: pull-down sets it to 1, pull-up raises it before sending, and the
     * failure paths lower it again when it is above 1.
     */
    private int page = 1;
    /**
     * Built on the first non-empty result; until then the page-1 failure paths only show the
     * placeholder.
     */
    private OrderDetailedAdaper orderDetailedAdaper;
    private TextView tv_title1;
    private TextView tv_search;
    private String userid;
    private String usertype;
    private String certificate;
    /**
     * Shared by reference with the adapter and both click paths, so it is always changed in place
     * and never reassigned.
     */
    private List<OrderDetailedDTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Mode of the most recent request, read back in onSuccess: true replaces the rows, false
     * appends them.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_salesman_order, container, false);
        }
        initView();
        return view;
    }

    /**
     * @Description: java方法作用描述 初始化
     */
    private void initView() {
        // Shows the view with id app and hides the back button; tv_search is the only view whose
        // clicks onClick handles.
        view.findViewById(R.id.app).setVisibility(View.VISIBLE);
        view.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_title1.setText("我的订单");
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        ll_no_order.setVisibility(View.GONE);
        // BOTH allows pull-down to refresh and pull-up to fetch the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        //刷新监听
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                getDaiFuKuanData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多数据
                page++;
                // The counter is raised first, so pulling up while on page 2 requests page 3 and
                // appends its rows.
                getDaiFuKuanData(page, false);
            }
        });
        //获取订单数据
        page = 1;
        // The first load counts as a refresh, so rows from an earlier view are discarded.
        getDaiFuKuanData(page, true);
    }

    /**
     * @Description: java方法作用描述  获取数据
     */
    private void getDaiFuKuanData(int page, boolean isRefresh) {
        // Saved on the field because onSuccess, which runs later, reads the mode from there.
        this.isRefresh = isRefresh;
        // The id, certificate and user type are read fresh from config on every call; absent keys
        // become empty strings.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "order.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "order_list");
        map.put("certificate", certificate);
        map.put("limit", "20");
        map.put("type", "0");
        // The parameter, not the field, supplies the page number; callers pass the field's value.
        map.put("page", page);
        // Only the stored type "100" switches the id key to salesmanid; every other value, empty
        // included, uses userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, context, map, 0);
        // Registers this fragment as the receiver through a static setter on Okhttp, after the
        // request call.
        Okhttp.setOnSuccess(this);
    }

    /**
     * @Description: java方法作用描述      数据处理
     */
    private void processData(Response<String> result, boolean isRefresh) {
        // The whole Response is passed in so that the parse-failure branch can hand it to
        // Okhttp.OkgoError.
        OrderDetailedDTO orderDetailedDTO = JsonUtils.fromJson2(result.body(), OrderDetailedDTO.class);
        if (orderDetailedDTO != null) {
            if (orderDetailedDTO.getError() == 1) {
                if (orderDetailedDTO.getData() != null && orderDetailedDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // Both branches add every returned row; only the refresh branch clears first,
                    // so a refresh shows just the new page, while a pull-up keeps earlier pages
                    // above it.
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
                    // The adapter and the item click listener are created on the first non-empty
                    // result; this fragment is passed to the adapter as its RePayment receiver.
                    if (orderDetailedAdaper == null) {
                        orderDetailedAdaper = new OrderDetailedAdaper(context, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailedAdaper);
                        orderDetailedAdaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list's first position is the pull-to-refresh header, so
                                // position - 1 is the order's index.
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

                } else {
                    // No rows on page 1 empties the list and shows the placeholder; on a later
                    // page a toast is shown and the counter steps back, so page 4 with no rows
                    // leaves it at 3.
                    if (page == 1) {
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
                }
            } else {
                // A server error value takes the same fallback, without any toast.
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
            // Only the unparsable-body branch reports through OkgoError; a server error value or
            // empty data does not.
            Okhttp.OkgoError(context, result);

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
     * @Description: java方法作用描述  把数字状态码转成汉字
     */
    private String shippingStatusText(String shippingstatus) {
        // Unrecognised or null codes leave the result empty; "1" and "4" map to the same text.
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
    public void onResume() {
        super.onResume();
        // view is null until onCreateView has run at least once.
        if (view != null) {
            // The walk flag triggers one page-1 reload and is then cleared, so a second resume
            // does nothing.
            boolean walk = MyApplication.getApplication().getWalk();
            if (walk) {
                page = 1;
                getDaiFuKuanData(page, true);
                MyApplication.getApplication().setWalk(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 comes from the payment and detail screens and reloads on result 200; code 1 comes
        // from the client picker opened in onClick and reloads on result 1. Only result codes are
        // read, so the reload sends the same parameters as before.
        switch (requestCode) {
            case 0:
                if (resultCode == 200) {
                    page = 1;
                    getDaiFuKuanData(page, true);
                }
                break;
            case 1:
                if (resultCode == 1) {
                    page = 1;
                    getDaiFuKuanData(page, true);
                }
                break;
        }
    }

    /**
     * @Description: java方法作用描述   重新支付订单
     */
    @Override
    public void onRePayment(int position) {
        // position indexes orderDataList directly, with no header offset.
        String ordersn = orderDataList.get(position).getOrdersn();
        Intent intent = new Intent(context, SettlementCenterActivity.class);
        intent.putExtra("ordersn", ordersn);
        startActivityForResult(intent, 0);
    }

    /**
     * @Description: java方法作用描述 查看详情
     */
    @Override
    public void onViewTheDetails(int position) {
        // Reads the row at the given index, unlike the item click handler, which subtracts one.
        String orderid = orderDataList.get(position).getOrderid();
        String shippingstatus = orderDataList.get(position).getShippingstatus();
        Intent intent = new Intent(context, ViewDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippingstatus);
        // Maps the same codes to the same labels as shippingStatusText.
        intent.putExtra("orderstatus", getShippingLabel(shippingstatus));
        startActivityForResult(intent, 0);
        Logger.logError("Test", "充值记录0001=");
    }

    /**
     * @Description: java方法作用描述 把字符串的状态码转为汉字
     */
    private String getShippingLabel(String shippingstatus) {
        // Same mapping as shippingStatusText; unknown or null codes return the empty string.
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

    /**
     * @Description: java方法作用描述 标题搜索（选择查询客户）
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                Intent intent = new Intent(context, ClientManagement1Activity.class);
                // type "4" is passed to the picker as it stands; the request code 1 is matched in
                // onActivityResult.
                intent.putExtra("type", "4");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onSuccess(int code, Response<String> response) {
        // processData is given the full response together with the mode recorded when the request
        // was sent.
        processData(response, isRefresh);
        // Ends the refresh indicator whichever branch processData took.
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int code, Response<String> response) {
        // A network failure on page 1 clears any rows and shows the placeholder; on a later page
        // only the counter steps back so that page is requested again.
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
        lv_trade_details.onRefreshComplete();
    }
}
