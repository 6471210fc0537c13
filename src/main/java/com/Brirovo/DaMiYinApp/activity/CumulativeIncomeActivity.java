/*
 * Shows a paged income-detail list that the user can pull down to reload from page one or pull up
 * to fetch the next page. Each load posts the stored user id, certificate and user type to
 * user.php with request type 0, and onSuccess and onError route the reply into parseIncomeResponse
 * or handleLoadState. The shared page counter and isRefresh flag decide whether a reply replaces
 * or extends incomeList. A failed or empty later page steps page back, so the next pull-up asks
 * for that same page again.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.CumulativeIncomeAdaper;
import com.Brirovo.DaMiYinApp.bean.CumulativeIncomeDTO;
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

public class CumulativeIncomeActivity extends Activity implements View.OnClickListener, ResponseCallback {

    private CumulativeIncomeActivity activity;
    private TextView backButton;
    private TextView tv_title;
    private LinearLayout emptyLayout;
    private PullToRefreshListView listView;
    private TextView emptyText;
    private CumulativeIncomeAdaper incomeAdapter;
    /**
     * Backing list handed to the adapter once; later loads change it in place and call
     * notifyDataSetChanged.
     */
    private List<CumulativeIncomeDTO.DataBean> incomeList =  new ArrayList<>();
    private int page =  1;
    /**
     * True when the pending reply should replace incomeList (pull-down or first load), false when
     * its rows are appended (pull-up).
     */
    boolean isRefresh = true;

    private String userid;
    private String certificate;
    private String usertype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumulative_income);
        activity = this;
        initView();
    }

    private void initView() {
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_order);
        emptyText = (TextView) findViewById(R.id.text_text);
        emptyText.setText("暂无收益");
        tv_title = (TextView) findViewById(R.id.tv_title);
        emptyLayout.setVisibility(View.GONE);
        tv_title.setText("收益明细");
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        listView =  (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        emptyLayout.setVisibility(View.GONE);
        // BOTH enables the pull-down and the pull-up gesture on the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        certificate = sharedPreferences.getString("certificate", "");
        usertype = sharedPreferences.getString("usertype", "");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                isRefresh = true;
                loadIncomeDetails(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request; handleLoadState undoes the step if that
                // page fails or comes back empty.
                page++;
                isRefresh = false;
                loadIncomeDetails(page);
            }
        });
        // The first load uses page 1 with isRefresh still at its initial true, so its rows replace
        // the empty list.
        loadIncomeDetails(1);
    }
    /**
     * The page parameter shadows the field, so the value passed in is what is sent; start_date and
     * end_date go as empty strings and pagesize is fixed at 20.
     */
    private void loadIncomeDetails(int page){
        String url = ApiConfig.BASE_URL +"user.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act","profit_detail");
        params.put("userid",userid);
        params.put("certificate",certificate);
        params.put("userType",usertype);
        params.put("start_date","");
        params.put("end_date","");
        params.put("pagesize",20);
        params.put("page",page);
        params.put("froms", "Android");
        new RequestSender().setCallback(this).post(url, this, this, params, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int reqType, Response<String> response) {
        // Stops the refresh spinner before parsing, whatever the request type.
        listView.onRefreshComplete();
        if (reqType == 0) {
            Logger.logError("Test", "收益明细" + response.body());
            parseIncomeResponse(response);
        }
    }
    private void parseIncomeResponse(Response<String> response) {
        CumulativeIncomeDTO dto = JsonUtils.fromJson2(response.body(), CumulativeIncomeDTO.class);
        if (dto != null) {
            // Here an error value of 1 is the success case; any other value is handled as a failed
            // load.
            if (dto.getError() == 1) {
                if (dto.getData() != null && dto.getData().size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    // Both branches append the new rows; a refresh clears the old ones first.
                    if (isRefresh) {
                        incomeList.clear();
                        for (int m = 0; m < dto.getData().size(); m++) {
                            incomeList.add(dto.getData().get(m));
                        }
                    } else {

                        for (int m = 0; m < dto.getData().size(); m++) {
                            incomeList.add(dto.getData().get(m));
                        }
                    }
                    // The adapter is created on the first non-empty reply and reused after that.
                    if (incomeAdapter == null) {
                        incomeAdapter = new CumulativeIncomeAdaper(activity, incomeList);
                        listView.setAdapter(incomeAdapter);
                    } else {
                        incomeAdapter.notifyDataSetChanged();
                    }
                    listView.onRefreshComplete();
                } else {
                    handleLoadState(REFRESH_NULL_DATA);
                }
            } else {
                handleLoadState(REFRESH_FAIL);
            }
        } else {
            handleLoadState(REFRESH_FAIL);
        }
    }
    private static final int REFRESH_NULL_DATA = 0;
    private static final int REFRESH_FAIL = 1;

    /**
     * On page 1 a failure or empty reply clears any shown rows and reveals the empty layout. On
     * later pages the rows stay and page is decremented: a pull-up from page 2 to 3 that returns
     * nothing shows the toast and leaves page at 2, so the next pull-up requests 3 again.
     */
    private void handleLoadState(int state) {
        switch (state) {
            case REFRESH_FAIL:
                if (page == 1) {
                    // With no adapter yet nothing has been shown, so only the empty layout needs
                    // revealing.
                    if (incomeAdapter != null) {
                        incomeList.clear();
                        incomeAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                break;

            case REFRESH_NULL_DATA:
                if (page == 1) {
                    if (incomeAdapter != null) {
                        incomeList.clear();
                        incomeAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(activity, "没有更多信息了");
                    page--;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int reqType, Response<String> response) {
        // Only request type 0 is sent here, and a network error is treated the same as a
        // server-reported failure.
        listView.onRefreshComplete();
        if (reqType == 0) {
            handleLoadState(REFRESH_FAIL);
        }
    }
}
