/*
 * Shows a paged list of clients requested with usertype "2" in a pull-to-refresh list. Pulling
 * down reloads page 1 and replaces the rows; pulling up requests the next page and appends to
 * them. Each request reads the login values from the "config" SharedPreferences and picks the
 * salesman or user endpoint by account type. The reply arrives through onSuccess or onError, which
 * share the page, isRefresh, dataList and adapter fields with the request side.
 */
package com.Brirovo.DaMiYinApp.clientmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ClientManageAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartnerClientFragment extends BaseFragment implements ResponseCallback {
    private LinearLayout emptyView;
    private TextView emptyText;
    private View view;
    private PullToRefreshListView listView;
    /**
     * The last page requested. Pull-up increments it before sending, and an empty or failed later
     * page decrements it again so the next pull-up asks for the same number. Example: at page 2,
     * pull-up sends 3; if page 3 is empty a toast shows and page returns to 2.
     */
    private int page = 1;
    private List<ClientManagementDTO.DataBean> dataList = new ArrayList<>();
    private ClientManageAdapter adapter;
    private String userid;
    private String certificate;
    private String url;
    /**
     * The callback does not carry the request's mode, so loadData stores it here and onSuccess
     * reads it back. It holds the value from the most recent loadData call.
     */
    private boolean isRefresh = true;
    private String mobilephone;
    private String usertype;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is re-created. initView still runs
        // each time, rebinding the widgets and starting a fresh page-1 load.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_listview1, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        Logger.logError("Test", "充值记录="+"");
        emptyView = (LinearLayout) view.findViewById(R.id.ll_no_order);
        emptyText = (TextView) view.findViewById(R.id.text_text);
        emptyText.setText("暂无客户记录");
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        //支持下拉刷新和上拉加载更多
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadData(1,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                loadData(page,false);


            }
        });
        loadData(1,true);
    }

    /**
     * The page parameter hides the field; callers set the field first so both values agree.
     */
    private void loadData(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = config.getString("userid", "");
        certificate = config.getString("certificate", "");
        mobilephone = config.getString("username", "");
        usertype = config.getString("usertype", "");
        Map<String, Object> params = new HashMap<>();
        params.put("act", "my_customer");
        // Account type "100" queries salesman.php by salesmanid. Any other value, including the
        // empty default when nothing is stored, queries user.php by userid and mobile phone.
        if ("100".equals(usertype)){
            params.put("salesmanid", userid);
            url = ApiConfig.BASE_URL + "salesman.php";
        }else {
            params.put("userid", userid);
            params.put("mobilephone", mobilephone);
            url = ApiConfig.BASE_URL + "user.php";
        }
        params.put("certificate", certificate);
        //页码
        params.put("page", page);
        //分页大小
        params.put("pagesize", "20");
        //客户类型
        params.put("usertype", "2");
        // Lowercase "usertype" carries the fixed client category while "userType" carries the
        // stored account type; the two keys differ only in case.
        params.put("userType", usertype);
        params.put("froms", "Android");
        //发送请求
        new RequestSender().setCallback(this).post(url, getActivity(), getActivity(), params, 0);

    }

    /**
     * 处理客户列表的返回结果，error为1表示请求成功
     */
    private void handleResponse(String body, boolean isRefresh) {
        // Called first so the refresh indicator stops on every outcome, including the empty and
        // error branches.
        listView.onRefreshComplete();
        Logger.logError("Test","客户——经纪人合伙人="+body);
        ClientManagementDTO partnerClientResult = JsonUtils.fromJson2(body, ClientManagementDTO.class);
        // Only error == 1 counts as success. Any other code is treated like an empty page, but
        // without the toast.
        if (partnerClientResult.getError() == 1) {//请求成功
            boolean hasData = partnerClientResult.getData() != null && partnerClientResult.getData().size() != 0;
            if (hasData) {
                emptyView.setVisibility(View.GONE);
                // A refresh replaces the current rows; a load-more appends after them.
                if (isRefresh) {
                    dataList.clear();
                    for (int i = 0; i < partnerClientResult.getData().size(); i++) {
                        dataList.add(partnerClientResult.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < partnerClientResult.getData().size(); i++) {
                        dataList.add(partnerClientResult.getData().get(i));
                    }
                }
                // The adapter is built once over dataList itself, so later clears and appends
                // reach it through notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new ClientManageAdapter(activity, dataList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            } else {
                // An empty first page clears any rows still shown and reveals the empty view. With
                // no adapter yet, there are no rows to clear.
                if (page == 1) {
                    if (adapter != null) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(activity, "没有更多信息了");
                    page--;
                }
            }
        } else {
            if (page == 1) {
                if (adapter != null) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                emptyView.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    @Override
    public void onSuccess(int tag, Response<String> response) {
        handleResponse(response.body(), isRefresh);

    }

    @Override
    public void onError(int tag, Response<String> response) {
        // A request failure rolls back the same way. On page 1 the list is emptied and the empty
        // view is shown; on a later page the previous page number is restored.
        listView.onRefreshComplete();
        if (page == 1) {
            if (adapter != null) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            page--;
        }

    }
}
