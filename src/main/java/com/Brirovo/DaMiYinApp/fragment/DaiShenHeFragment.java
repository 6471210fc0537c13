/*
 * Shows a paged, pull-to-refresh list fetched from order.php with act saleman_list. The list is
 * built like the one in DaiFaHuoFragment, but with OrderDetailed1DTO rows and no row or button
 * actions. initView wires pull-down to reload page 1 and pull-up to fetch the next page, then
 * starts the first load. getDaiFuKuanData stores whether the reply replaces or appends and sends
 * the request; onSuccess hands the body to processData, which updates orderDataList and the
 * adapter or shows the empty view. The page field is raised before a load-more and lowered when
 * that page is empty or rejected, so the next pull-up retries the same number.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed1Adaper;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiShenHeFragment extends BaseFragment implements OkhttpBack {
    private View view;
    private LinearLayout ll_no_order;
    private PullToRefreshListView lv_trade_details;
    /**
     * Page last requested; a pull-up raises it first, and processData or onError lower it when
     * that page yields no rows.
     */
    private int page = 1;
    private List<OrderDetailed1DTO.DataBean> orderDataList = new ArrayList<>();
    private OrderDetailed1Adaper orderDetailed1Adaper;
    private String userid;
    private String certificate;
    private String usertype;
    private boolean isRefresh=true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, yet initView runs on every call, re-binding the widgets and fetching
        // page 1 again.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        lv_trade_details=view.findViewById(R.id.lv_trade_details);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getDaiFuKuanData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more raises page before the request, so processData can step it back when
                // the page comes back empty.
                page += 1;
                getDaiFuKuanData(page, false);
            }
        });
        page = 1;
        getDaiFuKuanData(page, true);
    }

    /**
     * The parameter page shadows the field. Credentials are read from the config preferences each
     * time and are empty when absent; a usertype of 100 sends the id as salesmanid instead of
     * userid.
     */
    private void getDaiFuKuanData(int page, boolean isRefresh) {
        this.isRefresh=isRefresh;
        SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        usertype = sharedPreferences.getString("usertype", "");
        String url=ConstValue.SERVR_URL+"order.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act","saleman_list");
        map.put("certificate",certificate);
        map.put("limit","20");
        map.put("type","1");
        map.put("page",page);
        if ("100".equals(usertype)) {
            map.put("salesmanid",userid);
        } else {
            map.put("userid",userid);
        }
        map.put("userType",usertype);
        map.put("froms","Android");
        // The fragment becomes the receiver for request tag 0 through the static setter, which is
        // called after the request starts.
        new Okhttp().OnHttps(url,context,context,map,0);
        Okhttp.setOnSuccess(this);

    }

    /**
     * 处理返回数据
     * @param data
     */
    private void processData(String data, boolean isRefresh) {
        // Only error 1 with a non-empty data list changes the rows. Refresh clears first and
        // load-more appends, so 20 existing rows plus a 20-row page gives 40.
        OrderDetailed1DTO orderDetailed1DTO = JsonUtils.fromJson2(data, OrderDetailed1DTO.class);
        if (orderDetailed1DTO != null) {
            if (orderDetailed1DTO.getError() == 1) {
                if (orderDetailed1DTO.getData() != null && orderDetailed1DTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                            orderDataList.add(orderDetailed1DTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                            orderDataList.add(orderDetailed1DTO.getData().get(i));
                        }
                    }
                    // The adapter is created once, on the first non-empty result; later results
                    // only notify it.
                    if (orderDetailed1Adaper == null) {
                        orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList, 1);
                        lv_trade_details.setAdapter(orderDetailed1Adaper);
                    } else {
                        orderDetailed1Adaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    // Empty data on page 1 clears the rows (when an adapter exists) and shows the
                    // empty view. On a later page it shows a no-more toast and steps page back, so
                    // a pull-up to page 3 that yields nothing leaves page at 2.
                    if (page == 1) {
                        if (null != orderDetailed1Adaper) {
                            orderDataList.clear();
                            orderDetailed1Adaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        page = page - 1;
                    }
                }

            } else {
                // An error value other than 1 is handled like an empty page, but without the
                // toast.
                if (page == 1) {
                    if (null != orderDetailed1Adaper) {
                        orderDataList.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page = page - 1;
                }
            }
        }else {
            // A body that can't be parsed only shows a format toast; page and the rows are left
            // unchanged.
            ToastUtils.showToast(context,"数据格式错误");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (view!=null) {
            boolean walk = MyApplication.getApplication().getWalk();
            boolean walk1 = MyApplication.getApplication().getWalk1();
            // Either MyApplication flag triggers one page-1 reload, and both flags are cleared
            // afterwards.
            if (walk || walk1) {
                page = 1;
                getDaiFuKuanData(page, true);
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        // processData reads the isRefresh stored by the last request. The spinner is stopped again
        // here because the later-page empty and error paths don't stop it.
        processData(response.body(),isRefresh);
        lv_trade_details.onRefreshComplete();
    }

    /**
     * Stops the spinner. A failed load-more steps page back, as processData does; the list is left
     * as is.
     */
    @Override
    public void onError(int i, Response<String> response) {
        if (!isRefresh && page > 1) {
            page = page - 1;
        }
        lv_trade_details.onRefreshComplete();
    }
}
