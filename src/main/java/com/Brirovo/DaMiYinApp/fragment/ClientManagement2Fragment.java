/*
 * Loads the same paged customer list as its sibling fragment, but sends usertype "2". Pull-down
 * resets to page 1 and replaces the rows; pull-up asks for the next page and appends them. getKehu
 * builds the request from the "config" preferences and posts it with this fragment as the
 * OkhttpBack receiver. processData and onError share one rule: with nothing to show, page 1 shows
 * the empty view and a later page number is taken back.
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
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ClientManageAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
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

/**
 * 说明:客户管理(经纪人)
 */

public class ClientManagement2Fragment extends BaseFragment implements OkhttpBack {

    /**
     * Inflated only once and reused when the fragment's view is recreated, though initView reruns
     * and reloads from page 1.
     */
    private View view;
    private LinearLayout ll_no_order;
    private TextView text_text;
    private PullToRefreshListView lv_trade_details;
    /**
     * Page last requested, starting at 1.
     */
    private int page=1;
    private String userid;
    private String usertype;
    private String certificate;
    private String mobilephone;
    private String url;
    private List<ClientManagementDTO.DataBean> clientList = new ArrayList<>();
    private ClientManageAdapter clientManageAdapter;
    /**
     * Carries the refresh flag from the latest getKehu call to its response in onSuccess.
     */
    private boolean isRefresh=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview1, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        Logger.logError("Test","充值记录=");
        ll_no_order = (LinearLayout) view.findViewById(R.id.ll_no_order);
        text_text = (TextView) view.findViewById(R.id.text_text);
        text_text.setText("暂无客户记录");

        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        // Lets the list be pulled from both ends: the top refreshes and the bottom loads more.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page=1;
                getKehu(1,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increased ahead of the request and decreased again if the page is empty or
                // fails, so with an empty page 4 the next pull-up requests page 4 once more.
                page++;//页数加1
                getKehu(page,false);
            }
        });

        getKehu(1,true);//初始化数据
    }

    private void getKehu(int i ,boolean isRefresh1) {
        isRefresh=isRefresh1;
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        mobilephone = pref.getString("username", "");
        usertype = pref.getString("usertype", "");//100为经纪人

        Map<String, Object> map = new HashMap<>();
        map.put("act", "my_customer");
        // Only "100" selects salesman.php with salesmanid; every other value, the empty default
        // included, selects user.php with userid and mobilephone.
        if ("100".equals(usertype)) {//经纪人
            map.put("salesmanid", userid);
            url= ConstValue.SERVR_URL+"salesman.php";
        } else {
            map.put("userid", userid);
            map.put("mobilephone", mobilephone);
            url= ConstValue.SERVR_URL+"user.php";
        }

        map.put("certificate", certificate);
        map.put("page", i);
        map.put("pagesize", "20");
        // Fixed to "2" for this list; the camel-case userType key below carries the stored user
        // type, and the two keys differ only by case.
        map.put("usertype","2");
        map.put("userType", usertype);//用户类型
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, getActivity(), map,0);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        processData(response.body(), isRefresh);
    }

    private void processData(String body, boolean isRefresh) {
        // Ends the refresh animation first, so it stops on every path below.
        lv_trade_details.onRefreshComplete();
        Logger.logError("Test","客户——经纪人合伙人="+body);
        ClientManagementDTO clientManagementDTO = JsonUtils.fromJson2(body, ClientManagementDTO.class);
        // Only an error value of 1 counts as success; other values take the same path as an empty
        // page.
        if (clientManagementDTO.getError()==1){
            if (clientManagementDTO.getData()!=null&&clientManagementDTO.getData().size()!=0){

                ll_no_order.setVisibility(View.GONE);
                // Refresh replaces the rows; load-more appends them after the existing ones.
                if (isRefresh){
                    clientList.clear();//清除之前的数据
                    for (int i=0;i<clientManagementDTO.getData().size();i++){
                        clientList.add(clientManagementDTO.getData().get(i));
                    }

                }else {
                    for (int i=0;i<clientManagementDTO.getData().size();i++){
                        clientList.add(clientManagementDTO.getData().get(i));
                    }
                }
                // The adapter is created on the first non-empty result and holds clientList
                // itself, so later changes only need notifyDataSetChanged.
                if (clientManageAdapter==null){
                    clientManageAdapter =new ClientManageAdapter(context,clientList);
                    lv_trade_details.setAdapter(clientManageAdapter);
                }else {
                    clientManageAdapter.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();
            }else {//暂无数据
                // Decided by page, not by isRefresh: page 1 empties the list and shows the empty
                // view, and a later page shows a toast and steps page back by one.
                if (page==1){
                    // If the adapter was never created the list has shown nothing, so only the
                    // empty view is made visible.
                    if (clientManageAdapter!=null){
                        clientList.clear();//清除之前的数据
                        clientManageAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showToast(context,"没有更多信息了");
                    page--;
                }
            }
        }else {//暂无数据
            // Same as the empty-data branch above but without the toast.
            if (page==1){
                if (clientManageAdapter!=null){
                    clientList.clear();//清除之前的数据
                    clientManageAdapter.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            }else {
                page--;
            }
        }
    }

    @Override
    public void onError(int i, Response<String> response) {
        // A failed request is handled like an empty reply: page 1 clears the rows and shows the
        // empty view, and any later page is given back.
        lv_trade_details.onRefreshComplete();
        if (page==1){
            if (clientManageAdapter!=null){
                clientList.clear();//清除之前的数据
                clientManageAdapter.notifyDataSetChanged();
                lv_trade_details.onRefreshComplete();
            }
            ll_no_order.setVisibility(View.VISIBLE);
        }else {
            page--;
        }
    }
}
