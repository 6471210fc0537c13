/*
 * Lists print suppliers from the server page by page, lets the user tick one, and submits the
 * print demand with that supplier. initView reads the "demand" and "paper" extras, wires the
 * search, back, submit and pull-to-refresh controls, then loads page 1. loadSuppliers posts
 * request 0 and submitDemand posts request 1, and onSuccess and onError tell the two apart by that
 * number. Request 0 results go through showSuppliers into supplierList, which the adapter shares.
 * The submit uses the credentials cached by the latest load and the supplier found by
 * hasCheckedSupplier, and a successful request 1 opens the success screen and closes this one.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SelectingSuppliersAdapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.SelectingSuppliersDTO;
import com.Brirovo.DaMiYinApp.bean.SuccessDTO;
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

/**
 * Acts as the ResponseCallback for both of its requests, so every response arrives here tagged
 * with the number given as the last argument to post.
 */
public class SelectingSuppliersActivity extends Activity implements ResponseCallback {

    private TextView tv_title;
    private TextView backButton;
    private TextView searchButton;
    private EditText searchEdit;
    /**
     * Null until a search with non-empty text runs, then sent as the name filter on every later
     * load, including pull-down and pull-up; an empty search box leaves the previous filter in
     * place.
     */
    private String searchName;
    private SelectingSuppliersActivity activityContext;
    private SelectingSuppliersAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * One-based page number sent with a page size of 20; it is raised before a pull-up request and
     * lowered again when that page comes back empty or fails.
     */
    private int page = 1;
    private Button submitButton;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * Mode of the latest list request: true makes showSuppliers replace supplierList, false makes
     * it append; onError also reads it.
     */
    private boolean isRefresh = true;
    /**
     * 证书
     */
    private String certificate;
    /**
     * 用户id
     */
    private String userid;
    /**
     * 用户类型
     */
    private String usertype;
    /**
     * Taken from the intent extras and forwarded unchanged in submitDemand; null if the caller did
     * not supply it.
     */
    private String demand;
    private String paper;
    /**
     * Filled by hasCheckedSupplier just before submitDemand reads it.
     */
    private String suppliername;
    private String supplierid;
    /**
     * Assigned to this instance in onCreate and cleared in onDestroy.
     */
    public static SelectingSuppliersActivity activeInstance;
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled, never
     * reassigned, and notifyDataSetChanged then redraws it.
     */
    private List<SelectingSuppliersDTO.DataBean> supplierList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecting_suppliers);
        activityContext = this;
        activeInstance = this;
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        demand = intent.getStringExtra("demand");
        paper = intent.getStringExtra("paper");
        // Held in a final local so the search and back listeners can hide the keyboard.
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(activityContext.INPUT_METHOD_SERVICE);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("选择印刷商家");
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        searchEdit = (EditText)findViewById(R.id.edit_name) ;
        searchButton = (TextView)findViewById(R.id.image_sousuo) ;
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchName = searchEdit.getText().toString();
                if(!TextUtils.isEmpty(searchName)){
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Resetting to page 1 with refresh on makes the filtered result replace the
                    // current list instead of being appended to it.
                    page = 1;
                    loadSuppliers(page, true);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }
        });
        submitButton = (Button) this.findViewById(R.id.submit_credentials);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                if (hasCheckedSupplier()) {
                    // hasCheckedSupplier must run first because it fills suppliername and
                    // supplierid as a side effect.
                    submitDemand();
                }
            }
        });
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_order);
        emptyText = (TextView) this.findViewById(R.id.text_text);
        emptyText.setText("没有相关商家");
        pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadSuppliers(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: on page 2, a pull-up requests page 3; if it comes back empty,
                // showSuppliers drops page back to 2, so the next pull-up asks for 3 again.
                page++;
                loadSuppliers(page, false);
            }
        });
        // Initial load of page 1, which also caches the credentials that submitDemand later sends.
        loadSuppliers(page, true);

    }



    /**
     * 点击 提交时判断是否选择了供应商
     *
     * @return 是否选择
     */
    private boolean hasCheckedSupplier() {

        // Takes the first checked item; selectSupplier leaves at most one checked. An empty list
        // or no checked item falls through to the toast and false.
        for (int i = 0; i < supplierList.size(); i++) {
            if (supplierList.get(i).isChecked()) {
                suppliername = supplierList.get(i).getSuppliername();
                supplierid = supplierList.get(i).getSupplierid();
                return true;
            }
        }
        ToastUtils.showShortToast(activityContext, "请选择供应商");
        return false;
    }

    /**
     * 提交需求
     */
    private void submitDemand() {
        String url = ApiConfig.fullBaseUrl + "demand.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "add_demand");
        // certificate, userid and usertype are the values read by the most recent loadSuppliers
        // call, not reread here.
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        params.put("demand", demand);
        params.put("paper", paper);
        params.put("suppliername", suppliername);
        params.put("supplierid", supplierid);

        Logger.logError("Test", "印刷=" + params);

        // Request number 1 routes the reply to the order branch of onSuccess.
        new RequestSender().setCallback(this).post(url, this, this, params, 1);
    }

    /**
     * 加载供应商
     *
     * @param isRefresh 是否是刷新
     */
    private void loadSuppliers(int page, boolean isRefresh) {
        // Stored so the response handler, which runs later, knows whether to replace or append.
        this.isRefresh = isRefresh;
        // Credentials are reread from the "config" preferences on every load; missing keys become
        // empty strings.
        SharedPreferences preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        usertype = preferences.getString("usertype", "");
        String url = ApiConfig.fullBaseUrl + "goods.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "appoint_supplier");
        params.put("certificate", certificate);
        params.put("pagesize", "20");
        params.put("page", page);
        params.put("userid", userid);
        params.put("userType", usertype);
        params.put("froms", "Android");
        params.put("suppliername", searchName);
        // Request number 0 routes the reply to the supplier-list branch of onSuccess.
        new RequestSender().setCallback(this).post(url, this, this, params, 0);

    }

    @Override
    public void onSuccess(int requestId, Response<String> response) {

        switch (requestId) {
            case 0:
                // Stops the refresh spinner before parsing, so it stops even when the body cannot
                // be read.
                pullToRefreshListView.onRefreshComplete();
                Logger.logError("Test", "需求下单--获取供应商  " + response.body());
                // The body is first parsed into the common wrapper only to read error and message;
                // error 1 means success. If parsing yields null, the raw response goes to
                // RequestSender.handleResponse instead.
                CommonalityDTO dto = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if (dto != null) {
                    if (dto.getError() == 1) {
                        //成功得到供应商
                        showSuppliers(response.body());
                    } else {
                        ToastUtils.showShortToast(activityContext, dto.getMessage());
                    }
                } else {
                    RequestSender.handleResponse(activityContext, response);
                }
                break;
            case 1:
                Logger.logError("Test", "订单页面--确认需求订单=" + response.body());
                CommonalityDTO dto2 = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if (dto2 != null) {
                    if (dto2.getError() == 1) {
                        //下单成功
                        SuccessDTO successdto = JsonUtils.fromJson2(response.body(), SuccessDTO.class);
                        if (successdto != null) {
                            if (successdto.getError() == 1) {
                                Intent intent = new Intent(this, SelectingSuppliersSuccessActivity.class);
                                intent.putExtra("xqnum", successdto.getData().getXqnum());
                                intent.putExtra("xqid", successdto.getData().getXqid());
                                startActivity(intent);
                                // Finishing here means leaving the success screen does not come
                                // back to this list.
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(activityContext, dto2.getMessage());
                    }
                } else {
                    RequestSender.handleResponse(activityContext, response);
                }

                break;
        }
    }

    /**
     * 显示供应商
     */
    private void showSuppliers(String result) {
        // Third parse of the same body, now as the typed supplier list.
        SelectingSuppliersDTO wrappedDto = JsonUtils.fromJson2(result, SelectingSuppliersDTO.class);
        if (wrappedDto != null) {
            if (wrappedDto.getError() == 1) {
                // No data on page 1 empties the list and shows the empty view. On a later page it
                // only toasts and lowers page, so a page 4 with no data sets page back to 3.
                if (wrappedDto.getData() == null || wrappedDto.getData().size() == 0) {
                    if (page == 1) {
                        // A null adapter means no list has been shown yet, so there is nothing to
                        // clear.
                        if (adapter != null) {
                            supplierList.clear();
                            adapter.notifyDataSetChanged();
                            pullToRefreshListView.onRefreshComplete();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShortToast(activityContext, "没有更多信息了");
                        page--;
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    if (isRefresh) {
                        supplierList.clear();
                        for (int i = 0; i < wrappedDto.getData().size(); i++) {
                            // Every incoming supplier starts unchecked. On an append, suppliers
                            // already in the list keep their check.
                            wrappedDto.getData().get(i).setChecked(false);
                            supplierList.add(wrappedDto.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < wrappedDto.getData().size(); i++) {
                            wrappedDto.getData().get(i).setChecked(false);
                            supplierList.add(wrappedDto.getData().get(i));
                        }
                    }
                    // The adapter and the item click listener are created once, on the first
                    // non-empty result; later results only notify.
                    if (adapter == null) {
                        adapter = new SelectingSuppliersAdapter(activityContext, supplierList);
                        pullToRefreshListView.setAdapter(adapter);
                        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Subtracts one to skip the header row that the pull-to-refresh
                                // list places before the items, so position 1 maps to the first
                                // supplier.
                                selectSupplier(supplierList, position - 1);
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }
            } else {
                ToastUtils.showShortToast(activityContext, wrappedDto.getMessage());
            }
        }
    }

    /**
     * 选择供应商
     *
     * @param supplierList 数据源
     * @param pos          索引号
     */
    private void selectSupplier(List<SelectingSuppliersDTO.DataBean> supplierList, int pos) {
        // Clears every flag before setting one, so at most one supplier is checked at a time.
        for (int i = 0; i < supplierList.size(); i++) {
            supplierList.get(i).setChecked(false);
        }
        supplierList.get(pos).setChecked(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int requestId, Response<String> response) {
        // Stops the spinner for either request number.
        pullToRefreshListView.onRefreshComplete();
        if (requestId == 0 && !isRefresh && page > 1) {
            // A failed pull-up gives back its page so the next pull-up asks for it again.
            page--;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points here, so a newer instance that has
        // already replaced it keeps its reference.
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((InputMethodManager) getSystemService(activityContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }
}
