/*
 * Shows a paged, pull-to-refresh list of orders loaded from the server's order.php with list type
 * "3", and shows an empty-state layout when there is nothing to show. initView wires the list and
 * starts the first load. getDaiFuKuanData builds and sends each request, and the OkhttpBack
 * callbacks hand the reply to processData or roll paging back on failure. The fields page,
 * isRefresh and orderDataList carry state between these steps: a request records whether it is a
 * refresh, and the reply handler reads that flag to choose between replacing and appending rows.
 * onResume reloads the first page when either application-level flag from getWalk or getWalk1 is
 * set.
 */
package com.Brirovo.DaMiYinApp.fragment;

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
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShenHWTGFragment extends BaseFragment implements OkhttpBack {

    private View view;
    private LinearLayout ll_no_order;
    private PullToRefreshListView lv_trade_details;
    private OrderDetailed1Adaper orderDetailed1Adaper;

    private String userid;
    private String certificate;
    private String usertype;
    private int page = 1;  //默认为第一页
    /**
     * Backing list given to the adapter once; it is cleared and refilled in place so the adapter
     * always works on the same list object.
     */
    private List<OrderDetailed1DTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Mode of the most recent request; every reply is processed with the value stored by the last
     * call to getDaiFuKuanData.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) { //防止重复加载
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        // Runs on every onCreateView, even when the cached view is reused, so each view creation
        // binds the widgets again and requests page 1 again.
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = view.findViewById(R.id.ll_no_order);
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getDaiFuKuanData(1, true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is advanced before the request, and processData or onError steps it
                // back if that page is empty or fails. For example, on page 2 a pull-up asks for
                // 3, and an empty reply sets page back to 2.
                page += 1;
                getDaiFuKuanData(page, false);
            }
        });

        page = 1;
        getDaiFuKuanData(1, true);
    }

    /**
     * The page parameter shadows the field, so this method only sends the requested number and
     * never changes the field itself.
     */
    private void getDaiFuKuanData(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        // Credentials are read again from the "config" preferences on each request, and missing
        // keys are sent as empty strings.
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "order.php";

        Map<String, Object> map = new HashMap<>();
        map.put("act", "saleman_list");
        map.put("certificate", certificate);
        // Page size is fixed at 20 rows per request.
        map.put("limit", "20");
        map.put("type", "3");
        map.put("page", page);
        // A usertype of "100" sends the id under salesmanid; any other value, including an empty
        // one, sends it under userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");

        new Okhttp().OnHttps(url, context, context, map, 0);
        // Registers this fragment through the static setter right after the request has been
        // started.
        Okhttp.setOnSuccess(this);
    }

    private void processData(String result, boolean isReshresh) {
        Logger.logError("Test", "订单页面--未确认=" + result);
        OrderDetailed1DTO orderDetailed1DTO = JsonUtils.fromJson2(result, OrderDetailed1DTO.class);
        // Only an error value of 1 reads the data. Any other value gets the same handling as
        // onError, and the comparisons below use the field page as set by the listeners.
        if (orderDetailed1DTO.getError() == 1) {
            if (orderDetailed1DTO.getData() == null || orderDetailed1DTO.getData().size() == 0) {
                //没有更多数据
                if (page == 1) {
                    // With no adapter yet, no rows have ever been shown, so only the empty-state
                    // layout needs to appear.
                    if (orderDetailed1Adaper != null) {
                        orderDataList.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    // Undoes the pull-up increment so that the next pull-up asks for the same page
                    // number again.
                    this.page = page - 1;
                }
            } else {
                //有数据
                ll_no_order.setVisibility(View.GONE);
                if (isReshresh) {
                    orderDataList.clear();
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList.add(orderDetailed1DTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList.add(orderDetailed1DTO.getData().get(i));
                    }
                }
                if (orderDetailed1Adaper == null) {
                    // Created lazily on the first non-empty reply and sharing orderDataList, so
                    // later updates only need notifyDataSetChanged.
                    orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList, 2);
                    lv_trade_details.setAdapter(orderDetailed1Adaper);
                } else {
                    orderDetailed1Adaper.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();
            }
        } else {
            if (page == 1) {
                if (orderDetailed1Adaper != null) {
                    orderDataList.clear();
                    orderDetailed1Adaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                this.page = page - 1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // view stays null until onCreateView has run, so no request is made before the widgets
        // exist.
        if (view != null) {
            boolean walk = MyApplication.getApplication().getWalk();
            boolean walk1 = MyApplication.getApplication().getWalk1();
            if (walk || walk1) {
                page = 1;
                getDaiFuKuanData(page, true);
                // Both flags are cleared after the reload, so one setting of either flag causes a
                // single reload here.
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        // The body is processed with isRefresh, the mode saved by the latest request.
        processData(response.body(), isRefresh);
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // A failed first page empties the list and shows the empty state. A failed later page only
        // steps page back by one, for example from 4 to 3, and keeps the rows already shown.
        if (page == 1) {
            if (orderDetailed1Adaper != null) {
                orderDataList.clear();
                orderDetailed1Adaper.notifyDataSetChanged();
                lv_trade_details.onRefreshComplete();
            }
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            this.page = page - 1;
        }
        // Ends the refresh animation in every case, including when the adapter is null and the
        // branch above skipped it.
        lv_trade_details.onRefreshComplete();
    }
}
