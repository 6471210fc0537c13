/*
 * Shows a paged list of the signed-in promoter's clients, fetched from promoter.php with
 * credentials read from the "config" preferences. Pull-down reloads page 1 and pull-up requests
 * the next page. Each request records in isRefresh whether its result replaces or extends the
 * shared clients list, and the response handlers use that flag and the page counter to decide. The
 * counter is advanced before a pull-up request and stepped back when a later page returns no rows
 * or fails, so the next pull-up asks for the same page again.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SpreadyjAdapter;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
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

public class SpreadYJActivity extends Activity implements View.OnClickListener, ResponseCallback {

    private Context context;
    private LinearLayout emptyLayout;
    private TextView tv_title, emptyText;
    private TextView backButton, searchButton;
    private PullToRefreshListView listView;
    private SpreadyjAdapter adapter;
    /**
     * Read once in initView, empty string when the key is missing, and sent with every request.
     */
    private String certificate, userid, usertype;
    /**
     * One-based number of the page last requested, shared by the refresh listener and the response
     * handlers.
     */
    private int page = 1;
    /**
     * Set by each request; true makes the reply replace the list, false appends to it.
     */
    private boolean isRefresh = true;
    /**
     * This instance is handed to the adapter and is afterwards only cleared or appended to, never
     * reassigned, before notifyDataSetChanged is called.
     */
    private List<Spread1DTO.DataBean> clients = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spreadyj);
        context = this;
        initView();
    }

    private void initView() {
        SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        userid = sp.getString("userid", "");
        usertype = sp.getString("usertype", "");

        emptyLayout = findViewById(R.id.ll_no_order);
        emptyText = findViewById(R.id.text_text);
        emptyText.setText("您还没有推广客户");
        tv_title = findViewById(R.id.tv_title1);
        tv_title.setText("推广业绩");

        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);

        listView = findViewById(R.id.lv_trade_details);
        // BOTH enables the pull-down gesture (reload) and the pull-up gesture (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                page = 1;
                requestClients(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Advanced before the request; the handlers undo this when that page is empty or
                // fails.
                ++page;
                requestClients(page, false);
            }
        });
        requestClients(1, true);
    }

    /**
     * The page parameter shadows the field, so only the value sent to the server comes from it;
     * the field itself is not touched here.
     */
    private void requestClients(int page, boolean isRefresh) {
        // Stored before the reply arrives so handleClientList knows whether to clear the list
        // first.
        this.isRefresh = isRefresh;
        String url = ApiConfig.fullBaseUrl + "promoter.php";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("act", "promoter_client");
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("page" , page);
        params.put("userType", usertype);
        params.put("froms","Android");
        new RequestSender().setCallback(this).post(url, this, this, params, 0);
    }

    /**
     * An error code of 1 marks a successful reply here; any other code steps the page back and
     * shows the server's message, and an unparsable body changes nothing.
     */
    private void handleClientList(Response<String> response) {
        String str = response.body();
        Logger.logError("Test", "推广员客户列表="+str);
        Spread1DTO json = JsonUtils.fromJson2(str, Spread1DTO.class);
        if (json != null) {
            if (json.getError() == 1) {
                // Null data is treated the same as an empty list.
                boolean hasClient = (json.getData() != null) && (json.getData().size() != 0);
                if(hasClient) {
                    emptyLayout.setVisibility(View.GONE);
                    // Refresh replaces the rows and load-more appends them, e.g. ten rows on page
                    // 1 plus ten on page 2 give twenty.
                    if (isRefresh) {
                        clients.clear();
                        for (int i = 0; i < json.getData().size(); i++) {
                            clients.add(json.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < json.getData().size(); i++) {
                            clients.add(json.getData().get(i));
                        }
                    }
                    // Created on the first non-empty reply and reused afterwards.
                    if (adapter == null) {
                        adapter = new SpreadyjAdapter(context, clients);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    listView.onRefreshComplete();
                }else{
                    // An empty first page clears stale rows and shows the empty view; an empty
                    // later page, say page 3, shows a toast and sets page back to 2, so the next
                    // pull-up asks for 3 again.
                    if (page == 1) {
                        if (adapter != null) {
                            clients.clear();
                            adapter.notifyDataSetChanged();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShortToast(context, "没有更多信息了");
                        page = page - 1;
                    }
                    listView.onRefreshComplete();
                }
            } else {
                if (page != 1) {
                    page = page - 1;
                }
                listView.onRefreshComplete();
                Toast.makeText(context, json.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.imgbtn_back){
            finish();
        }else if(id == R.id.tv_search){
            Intent intent = new Intent(this, ClientManagement1Activity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        handleClientList(response);
        listView.onRefreshComplete();
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        listView.onRefreshComplete();
        // A network failure is handled like an empty reply, but without a toast.
        if (page == 1) {
            if(adapter != null){
                clients.clear();
                adapter.notifyDataSetChanged();
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else if (page != 1) {
            page = page - 1;
        }
    }
}
