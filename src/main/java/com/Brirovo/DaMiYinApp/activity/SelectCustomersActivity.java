/*
 * Shows a paged, searchable server list of customers or suppliers and hands the tapped entry back
 * to the caller. The "search_type" extra picks the title, the request action and the endpoint: 0
 * and 1 pick a customer, 2 picks a supplier, and 3 browses a salesman's customers and opens a
 * detail screen instead of returning. loadCustomers posts the request with this activity as
 * callback, and onSuccess and onError pass into parseResponse and updateEmptyState. These share
 * the page, isRefresh and searchKeyword fields to replace or append rows and to roll the page
 * counter back when a page brings nothing. Picked entries go back with result code 100.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ClientManage1Adapter;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCustomersActivity extends FragmentActivity implements View.OnClickListener, ResponseCallback {
    private SelectCustomersActivity activityRef;
    private TextView tv_title, emptyText, addButton;
    private TextView backButton;
    private EditText searchInput;
    private LinearLayout noOrderLayout;
    private RelativeLayout emptyLayout;
    private TextView searchHintText;
    private TextView searchButton;
    private String action;

    private PullToRefreshListView listView;
    private String url;
    private ClientManage1Adapter adapter;

    private String type;

    private String userid;
    private String certificate;
    private String usertype;
    private String mobilephone;

    private int page = 1;
    private List<ClientManagementDTO.DataBean> customers = new ArrayList<>();

    private boolean isRefresh = false;

    private String searchKeyword = "";

    private int searchType = 0;
    private String selected;
    private SalesmanUserInfoDataBean salesmanInfo;

    /**
     * Builds a launch intent for this screen. An empty selected or search value is left out, so
     * the extra reads back as null, and initView turns a null search into "". The search row
     * reuses this to reopen the screen with type 1 and the current keyword.
     */
    public static Intent createIntent(Activity activity, int searchType, String selected, String search) {
        Intent intent = new Intent(activity, SelectCustomersActivity.class);
        intent.putExtra("search_type", searchType);
        if (!TextUtils.isEmpty(selected))
            intent.putExtra("selected", selected);
        if (!TextUtils.isEmpty(search))
            intent.putExtra("search", search);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customers);
        KeyboardUtil.wrapActivityContent(this);
        activityRef = this;

        // The salesman parcel is optional. When present, its user id replaces the stored one in
        // every request and decides the type-3 title.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            salesmanInfo = args.getParcelable("salesman_user_info_data");
        }
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        emptyText = (TextView) findViewById(R.id.text_text);
        searchInput = (EditText) findViewById(R.id.edit_name);
        type = getIntent().getStringExtra("type");
        addButton = (TextView) findViewById(R.id.tv_title2);
        addButton.setOnClickListener(this);
        searchType = getIntent().getIntExtra("search_type", 0);
        selected = getIntent().getStringExtra("selected");
        searchKeyword = getIntent().getStringExtra("search");
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchInput.setText(searchKeyword);
        } else {
            searchKeyword = "";
        }


        // Types 0 and 1 share the same screen setup. They differ only in the request (type 1 adds
        // "type"=1) and in how an empty first page is shown.
        switch (searchType) {
            case 1:
            case 0:
                tv_title.setText("选择客户");
                emptyText.setText("暂无客户记录");
                action = "select_user";
                searchInput.setHint("请输入客户名称或手机号");
                addButton.setVisibility(View.VISIBLE);
                addButton.setCompoundDrawables(null, null, null, null);
                addButton.setText("+添加客户");
                addButton.setTextSize(14);
                break;
            case 2:
                action = "select_buyer";
                tv_title.setText("选择供应商");
                emptyText.setText("暂无供应商记录");
                searchInput.setHint("请输入供应商名称");
                addButton.setVisibility(View.GONE);
                break;

            case 3:
                // The title switches to the "Ta" form only when a salesman other than the
                // signed-in user was passed in.
                if (salesmanInfo == null || salesmanInfo.getUserId().equals(UserSharedPref.getInstance().getUserId())) {
                    tv_title.setText("我的客户");
                } else {
                    tv_title.setText("Ta的客户");
                }

                emptyText.setText("暂无客户记录");
                action = "my_customer";
                searchInput.setHint("请输入客户名称或手机号");
                addButton.setVisibility(View.GONE);
                break;
        }
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        noOrderLayout = (LinearLayout) findViewById(R.id.ll_no_order);
        emptyLayout = (RelativeLayout) findViewById(R.id.linear);
        emptyLayout.setOnClickListener(this);
        searchHintText = (TextView) findViewById(R.id.tv_goodsname);

        SharedPreferences spf = activityRef.getSharedPreferences("config", MODE_PRIVATE);
        // All other request credentials come from the signed-in user's stored settings, even when
        // a salesman's id is used.
        userid = salesmanInfo == null ? spf.getString("userid", "") : salesmanInfo.getUserId();
        certificate = spf.getString("certificate", "");
        mobilephone = spf.getString("username", "");
        usertype = spf.getString("usertype", "");

        searchButton = (TextView) findViewById(R.id.image_sousuo);
        searchButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down, which reloads page 1 and replaces the rows, and pull-up, which
        // fetches the next page and appends it.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        searchInput.addTextChangedListener(watcher);
        // 监听刷新事件
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadCustomers(page, true);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. updateEmptyState steps it back if that
                // page fails or comes back empty, so the next pull-up asks for the same page
                // again.
                page = page + 1;
                loadCustomers(page, false);
            }
        });
        // The first load always asks for page 1 in replace mode, using any keyword passed in
        // through the intent.
        loadCustomers(1, true);
    }

    /**
     *
     * @param page
     * @param isRefresh 是否刷新
     */
    private void loadCustomers(int page, boolean isRefresh) {
        // Kept in a field because parseResponse, running later in the callback, reads it to decide
        // between replacing and appending rows.
        this.isRefresh = isRefresh;

        Map<String, Object> params = new HashMap<>();
        params.put("act", action);
        params.put("userid", userid);
        params.put("certificate", certificate);
        params.put("page", page);
        // Pages are fixed at 20 rows. Two parameters differing only in case are both sent:
        // "usertype" fixed at "1" and "userType" carrying the stored user type.
        params.put("pagesize", "20");
        params.put("usertype", "1");
        params.put("userType", usertype);
        params.put("froms", "Android");
        params.put("search", searchKeyword);

        // Type 1 adds "type"=1 to the order endpoint, type 3 switches to the salesman endpoint
        // with this id as "salesmanid", and types 0 and 2 use the order endpoint with only the
        // action changed.
        if (searchType == 1) {
            url = ApiConfig.fullBaseUrl + "order.php";
            params.put("type", 1);
        } else if (searchType == 3) {
            url = ApiConfig.fullBaseUrl + "salesman.php";
            params.put("salesmanid", userid);
        } else {
            url = ApiConfig.fullBaseUrl + "order.php";
        }
        // Request id 0 is the value onSuccess and onError check before handling the response.
        new RequestSender().setCallback(this).post(url, this, this, params, 0);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.imgbtn_back:
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                this.finish();
                break;
            case R.id.image_sousuo:
                // An empty search box starts no request here. Clearing the field is handled by the
                // text watcher instead.
                searchKeyword = searchInput.getText().toString();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    isRefresh = true;
                    page = 1;
                    searchKeyword = searchInput.getText().toString();
                    loadCustomers(page, true);
                }
                break;
            case R.id.tv_title2:
                // Request 0 opens the new-customer screen. A result of 200 there supplies the
                // phone number to search for.
                startActivityForResult(new Intent(activityRef, NewCustomersActivity.class), 0);
                break;
            case R.id.linear:
                // Request 1 reopens this screen as a type-1 search with the current keyword. Only
                // its result 100 is passed on to this screen's caller.
                startActivityForResult(createIntent(this, 1, selected, searchKeyword), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // The new customer's phone becomes the keyword and the list reloads from page 1 in
                // replace mode, so the new entry can be found.
                if (resultCode == 200) {
                    String mobilephone = data.getStringExtra("phone");
                    searchInput.setText(mobilephone);
                    searchKeyword = mobilephone;
                    isRefresh = true;
                    page = 1;
                    loadCustomers(page, true);
                }
                break;

            case 1:
                if (resultCode == 100) {
                    setResult(resultCode, data);
                    finish();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Only afterTextChanged acts. Emptying the search box clears the shown rows and shows the
     * no-order layout without sending a request, and a non-empty edit waits for the search button.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {//如果字符为0
                // Rows exist to clear only once an adapter has been created by a non-empty
                // response.
                if (adapter != null) {
                    page = 1;
                    customers.clear();
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                noOrderLayout.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onSuccess(int method, Response<String> response) {
        if (method == 0) {
            Logger.logError("Test", "获取客户信息=" + response.body());
            parseResponse(response);
        }
    }

    /**
     * A parsed body with error == 1 and non-empty data is shown. An empty data list goes to
     * updateEmptyState(1), and a body that fails to parse or has another error value goes to
     * updateEmptyState(0).
     */
    private void parseResponse(Response<String> response) {
        listView.onRefreshComplete();
        ClientManagementDTO mClientManagementDTO = JsonUtils.fromJson2(response.body(), ClientManagementDTO.class);
        if (mClientManagementDTO != null) {
            if (mClientManagementDTO.getError() == 1) {
                if ((mClientManagementDTO.getData() != null) && (mClientManagementDTO.getData().size() != 0)) {
                    emptyLayout.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    // For example, after a 20-row page 1, a pull-up for page 2 with 20 rows grows
                    // customers to 40, while a pull-down clears it and refills it with page 1.
                    if (isRefresh) {
                        customers.clear();
                        customers.addAll(mClientManagementDTO.getData());
                    } else {
                        customers.addAll(mClientManagementDTO.getData());
                    }
                    // The adapter and the tap listener are created on the first non-empty response
                    // only. Later responses just notify the adapter that the shared customers list
                    // changed.
                    if (adapter == null) {
                        adapter = new ClientManage1Adapter(activityRef, customers, searchType, selected);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                switch (searchType) {
                                    case 0:
                                    case 1:
                                        // The pull-to-refresh list counts its header as row 0, so
                                        // the tapped row is customers[position - 1].
                                        String customid = customers.get(position - 1).getUserid();
                                        String mobilephone = customers.get(position - 1).getMobilephone();
                                        // A customer with no real name is labelled with the mobile
                                        // number instead.
                                        String realname = TextUtils.isEmpty(customers.get(position - 1).getRealname()) ? mobilephone : customers.get(position - 1).getRealname();
                                        Intent i = new Intent();
                                        i.putExtra("customid", customid);
                                        i.putExtra("realname", realname);
                                        i.putExtra("mobilephone", mobilephone);
                                        // Result 100 carries the pick back to the caller, or
                                        // through onActivityResult case 1 of the instance that
                                        // opened this search.
                                        setResult(100, i);
                                        finish();
                                        break;
                                    case 2:
                                        String realname2 = customers.get(position - 1).getSupplier_name();
                                        String customid2 = customers.get(position - 1).getSupplier_id();
                                        Intent i2 = new Intent();
                                        i2.putExtra("supplier_name", realname2);
                                        i2.putExtra("supplier_id", customid2);
                                        setResult(100, i2);
                                        finish();
                                        break;

                                    // Type 3 opens the detail screen with the whole bean and
                                    // leaves this list open.
                                    case 3:
                                        Intent intent = new Intent(activityRef, ClientManagement2Activity.class);
                                        ClientManagementDTO.DataBean bean = customers.get(position - 1);
                                        intent.putExtra("mList", bean);
                                        activityRef.startActivity(intent);
                                        break;
                                }
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    listView.onRefreshComplete();
                } else {
                    updateEmptyState(1);
                }
            } else {
                updateEmptyState(0);
            }
        } else {
            updateEmptyState(0);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateEmptyState(int model) {
        listView.onRefreshComplete();
        switch (model) {
            case 0:
                if (page == 1) {
                    if (adapter != null) {
                        customers.clear();
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    // On failure, types 1, 2 and 3 leave the empty layouts as they were, while an
                    // empty result (model 1) shows the no-order layout for them.
                    switch (searchType) {
                        case 0:
                            emptyLayout.setVisibility(View.VISIBLE);
                            searchHintText.setText("搜一搜 " + searchKeyword);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            break;
                        default:
                            emptyLayout.setVisibility(View.GONE);
                            noOrderLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    page = page - 1;
                }
                break;
            case 1:
                if (page == 1) {
                    if (adapter != null) {
                        customers.clear();
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }

                    switch (searchType) {
                        case 0:
                            emptyLayout.setVisibility(View.VISIBLE);
                            searchHintText.setText("搜一搜 " + searchKeyword);
                            break;
                        case 1:
                            emptyLayout.setVisibility(View.GONE);
                            noOrderLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            emptyLayout.setVisibility(View.GONE);
                            noOrderLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // An empty later page means the end of the list. The user is told there is
                    // nothing more, and the page counter is stepped back.
                    ToastUtils.showShortToast(activityRef, "没有更多信息了");
                    page--;
                }
                break;
        }
    }

    @Override
    public void onError(int method, Response<String> response) {
        // Failed requests take the same path as an error body, so the page counter is rolled back
        // for a failed pull-up too.
        listView.onRefreshComplete();
        if (method == 0) {
            updateEmptyState(0);
        }
    }
}
