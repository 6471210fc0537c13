/*
 * Shows a paged, pull-to-refresh list of orders from the server's order.php with list type "2",
 * and shows an empty-state layout when a load returns nothing. Requests are built in
 * getDaiFuKuanData, and replies come back through onSuccess into processData or through onError.
 * The shared fields page and isRefresh link each request to its reply: page is moved by the pull
 * listeners before a request and moved back when that page yields nothing. Rows accumulate in
 * orderDataList, which the adapter reads directly. onResume reloads from page 1 whenever either
 * application-level flag from getWalk or getWalk1 is set, and then clears both flags.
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

public class ShenHeTongGuoFragment extends BaseFragment implements OkhttpBack {

    private View view;
    private LinearLayout ll_no_order;
    private PullToRefreshListView lv_trade_details;
    private OrderDetailed1Adaper orderDetailed1Adaper;

    private String userid;
    private String certificate;
    private String usertype;
    private int page = 1;  //默认为第一页
    /**
     * Single list instance shared with the adapter; it is never replaced, only cleared and
     * appended to.
     */
    private List<OrderDetailed1DTO.DataBean> orderDataList = new ArrayList<>();
    /**
     * Written by each request and read when its reply arrives, so a reply is handled as a refresh
     * or an append according to the most recent request.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) { //防止重复加载
            view = inflater.inflate(R.layout.fragment_listview, container, false);
        }
        // Called even when the cached view from an earlier onCreateView is reused, which also
        // triggers a new page-1 load.
        initView();
        return view;
    }

    private void initView() {
        ll_no_order = view.findViewById(R.id.ll_no_order);
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        lv_trade_details = view.findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets paging and replaces all rows with page 1.
                page = 1;
                getDaiFuKuanData(1, true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up increments the field first; if that page comes back empty or fails, the
                // field is decremented again so the count matches the rows shown.
                page += 1;
                getDaiFuKuanData(page, false);
            }
        });

        page = 1;
        getDaiFuKuanData(1, true);
    }


    /**
     * The int parameter hides the field page, so only the value passed in is sent and the field is
     * left as the caller set it.
     */
    private void getDaiFuKuanData(int page, boolean isReshresh) {
        this.isRefresh = isReshresh;
        // User id, certificate and user type are reloaded from the "config" preferences for every
        // request; absent values become empty strings.
        SharedPreferences pref = context.getSharedPreferences("config", context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "order.php";

        Map<String, Object> map = new HashMap<>();
        map.put("act", "saleman_list");
        map.put("certificate", certificate);
        // Each request asks for 20 rows.
        map.put("limit", "20");
        map.put("type", "2");
        map.put("page", page);
        // User type "100" sends the id as salesmanid; any other type sends it as userid.
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");

        new Okhttp().OnHttps(url, context, context, map, 0);
        // Static registration of this fragment as the OkhttpBack listener, done after the request
        // call.
        Okhttp.setOnSuccess(this);
    }

    private void processData(String result, boolean isReshresh) {
        Logger.logError("Test", "订单页面--审核未通过=" + result);
        OrderDetailed1DTO orderDetailed1DTO = JsonUtils.fromJson2(result, OrderDetailed1DTO.class);
        // Data is read only when getError returns 1; every other value is treated like a failed
        // request.
        if (orderDetailed1DTO.getError() == 1) {
            if (orderDetailed1DTO.getData() == null || orderDetailed1DTO.getData().size() == 0) {
                //没有更多数据
                if (page == 1) {
                    // No adapter means no list was ever populated, so showing the empty-state
                    // layout is enough.
                    if (orderDetailed1Adaper != null) {
                        orderDataList.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    // Example: a pull-up from page 3 requests 4; an empty reply shows the toast
                    // and sets page back to 3.
                    this.page = page - 1;
                }
            } else {
                //有数据
                ll_no_order.setVisibility(View.GONE);
                // A refresh clears the old rows first, and an append keeps them, so page 1 never
                // duplicates earlier results.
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
                    // Built on the first non-empty reply with the shared orderDataList; later
                    // replies only notify it.
                    orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList, 3);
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
                // A failed later page just steps page back by one and leaves the displayed rows
                // unchanged.
                this.page = page - 1;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until onCreateView has created the view, because the list widgets are needed for
        // the reload.
        if (view != null) {
            boolean walk = MyApplication.getApplication().getWalk();
            boolean walk1 = MyApplication.getApplication().getWalk1();
            if (walk || walk1) {
                page = 1;
                getDaiFuKuanData(page, true);
                // Clearing both flags after reloading limits this to one reload per time a flag is
                // set.
                MyApplication.getApplication().setWalk(false);
                MyApplication.getApplication().setWalk1(false);
            }
        }
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        // Passes the stored isRefresh because the callback itself does not carry the request mode.
        processData(response.body(), isRefresh);
        lv_trade_details.onRefreshComplete();
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Same rollback as a non-1 error in processData: page 1 shows the empty state, and later
        // pages restore the previous page number.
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
        // Ends the refresh animation even when the branch above skipped it because no adapter
        // existed yet.
        lv_trade_details.onRefreshComplete();
    }
}
