/*
 * Runs one search screen in seven modes, chosen by the "type" intent extra: customers, promoter
 * customers, salesman orders, purchase or normal orders, supplier sales orders, supplier bills and
 * demand orders. initView reads the saved login values from the "config" preferences and uses
 * applyTypeUi to set the title, hint and empty text for the mode. A search tap, a pull gesture, a
 * history click, an EventBus event, the global refresh flag or a qualifying child-screen result
 * each call requestData. requestData posts a mode-specific form with request code 0, and onSuccess
 * passes that response to the matching handle*Result, which fills that mode's list and creates its
 * adapter on first use. Adapters call back through the listener interfaces this class implements
 * to open detail screens or post actions, which use request codes 1 and 2. The fields page,
 * isRefresh and canLoadNextPage carry paging state from each request to its response.
 */
package com.Brirovo.DaMiYinApp.module.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.InputBoxActivity;
import com.Brirovo.DaMiYinApp.activity.SpecifiedPrintingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.ViewDetails3Activity;
import com.Brirovo.DaMiYinApp.adapter.BillingDetailsAdaper;
import com.Brirovo.DaMiYinApp.adapter.ClientManageAdapter;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed1Adaper;
import com.Brirovo.DaMiYinApp.adapter.SpreadyjAdapter;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.detail.supplier.SupplierOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListAdapter;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderListServerResult;
import com.Brirovo.DaMiYinApp.module.pay.SettlementCenterActivityTest;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.StepListener;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;
import com.Brirovo.DaMiYinApp.view.update.UpdateCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索--
 * 1.客户
 * 2.推广客户
 * 3.搜索订单
 * 4.搜索订单（供应商为采购订单）
 * 5.搜索供应商销售订单
 * 6.搜索供应商账单
 * 7.搜索需求订单（还要比较usertype判断是采购商还是供应商）
 */

@BindEventBus
@Deprecated
public class ClientManagement1Activity extends BaseMvpActivity implements View.OnClickListener, SpecfiedPrintingAdapter.DiscussPriceListener,
        SearchHistoryView.OnHistoryClickListener, DiscussPricePresenter, ResponseCallback, StepListener, UpdateCallback {

    /**
     * Header row that only mode "2" shows; applyTypeUi hides it for every other mode.
     */
    private LinearLayout searchTypeLayout;
    /**
     * Mode code from the "type" extra; every switch and if-chain in this class handles only "1"
     * through "7".
     */
    private String type;
    /**
     * initView overwrites this default with the "salesman_order_type" extra, which is null when
     * the extra is absent; "0".equals(null) is false, so a missing extra gets the customer-order
     * title.
     */
    private String salesmanOrderType = "0";//"0"为制单订单，其他为客户订单
    private TextView searchButton;
    private PullToRefreshListView listView;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    /**
     * Keyword history list, used only when the user is a salesman; requestData hides it on every
     * request.
     */
    @BindView(R.id.search_history_view)
    private SearchHistoryView searchHistory;
    private EditText searchInput;
    /**
     * Read once in initView; each is an empty string when the key is missing, and each is sent
     * unchanged in every request form.
     */
    private String userid, certificate, mobilephone, usertype;//分别来自用户id， 当前用户判断证书 ， 当前用户登录手机号
    /**
     * requestData rereads this from the input box on each call, so whatever the box holds is what
     * gets searched.
     */
    private String keyword;
    /**
     * One-based page of the current listing. Handlers step it back after an empty or failed
     * non-first page, so the next pull-up asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 20;
    private TextView tv_title;
    private TextView backButton;
    /**
     * True when the pending request should replace the list (search, pull-down, reload) and false
     * for a pull-up append. requestData sets it and the handlers read it when the response
     * arrives.
     */
    private boolean isRefresh = true;
    /**
     * Backing list for mode "1". The handler clears or extends it and then notifies the adapter it
     * was handed to; modes "2", "3" and "6" follow the same pattern with their own list and
     * adapter pairs.
     */
    private List<ClientManagementDTO.DataBean> clientList = new ArrayList<>();
    private ClientManageAdapter clientAdapter;
    private SpreadyjAdapter spreadAdapter;
    private List<Spread1DTO.DataBean> spreadList = new ArrayList<>();
    private List<OrderDetailed1DTO.DataBean> orderDetailList = new ArrayList<>();
    private OrderDetailed1Adaper orderDetailAdapter;
    private List<DiscussPriceOrderDataBean> discussPriceList = new ArrayList<>();
    /**
     * Endpoint chosen by the last requestData call, rebuilt for each request.
     */
    private String url;
    /**
     * Set to true by every requestData call. Only rollbackPage clears it, after a failed
     * first-page request, so the next pull-up asks for page 1 again instead of jumping to page 2.
     */
    private boolean canLoadNextPage = false;
    /**
     * Mode "7" adapter, created by the first non-empty demand-order response; onUpdateStart reads
     * rows from it.
     */
    private SpecfiedPrintingAdapter printingAdapter;
    private List<BillingDetailsDTO.DataBean> billingList = new ArrayList<>();
    private BillingDetailsAdaper billingAdapter;
    /**
     * Mode "4" adapter, created in handleOrderResult; the onStep* callbacks read rows from it by
     * position.
     */
    private OrderListAdapter orderAdapter;
    /**
     * Remembered by onUpdateStart so the code 2 response in onSuccess can decide whether the order
     * screen must check for a delivery address.
     */
    private DiscussPriceOrderDataBean selectedDiscussBean;//选择的需求订单bean

    /**
     * The base class keeps this as mPresenter; the discuss-price callbacks cast it to
     * DiscussPriceSubmitView.
     */
    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable factory. An override must still return DiscussPriceSubmitView, because
     * onDiscussPrice and onSupplierDiscussOk cast mPresenter to that type.
     */
    protected DiscussPriceSubmitView newPresenter() {
        return new DiscussPriceSubmitView();
    }

    @Override
    protected void initView() {

        // The mode and the salesman order type come only from the launching intent and stay fixed
        // for the life of this screen.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        salesmanOrderType = intent.getStringExtra("salesman_order_type");//业务员订单类型

        // Values saved at login; missing keys fall back to empty strings.
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        certificate = preferences.getString("certificate", "");
        mobilephone = preferences.getString("username", "");
        usertype = preferences.getString("usertype", "");

        tv_title = findViewById(R.id.tv_title);

        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        emptyLayout = findViewById(R.id.ll_no_order);
        // Shown from the start because nothing is listed until the first request returns.
        emptyLayout.setVisibility(View.VISIBLE);

        emptyText = findViewById(R.id.text_text);

        searchInput = findViewById(R.id.edit_name);

        searchButton = findViewById(R.id.image_sousuo);
        searchButton.setOnClickListener(this);

        searchTypeLayout = findViewById(R.id.laly);

        // Must run after tv_title, emptyText, searchInput and searchTypeLayout are found, because
        // applyTypeUi writes to all four.
        applyTypeUi(type);

        listView = findViewById(R.id.lv_trade_details);
        // BOTH enables pull-down to refresh page 1 and pull-up to load the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);//允许上拉，下拉加载
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Closes the soft keyboard so it does not cover the list while it reloads.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // A pull-down always restarts at page 1 with replace semantics, dropping earlier
                // appended pages.
                page = 1;
                requestData(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Example: page 1 failed, so rollbackPage left page at 1 and cleared the flag;
                // this pull-up then requests page 1 again. After a successful load of page 1, the
                // flag is true and the pull-up requests page 2.
                if (canLoadNextPage) {
                    page++;
                }
                requestData(page, false);
            }
        });

    }

    /**
     * Resets the mode-specific header to hidden first, so only mode "2" ends up showing it.
     */
    private void applyTypeUi(String type) {
        searchTypeLayout.setVisibility(View.GONE);
        switch (type) {
            case "1":
                tv_title.setText("我的客户");
                emptyText.setText("暂无客户记录");
                searchInput.setHint("请输入客户名称或账号");
                break;
            case "2":
                searchTypeLayout.setVisibility(View.VISIBLE);

                tv_title.setText("客户搜索");
                emptyText.setText("没有相关的信息");
                searchInput.setHint("请输入客户名称或账号");
                break;
            case "3":
                tv_title.setText("搜索订单");
                emptyText.setText("您还没有相关的订单");
                searchInput.setHint(getString(R.string.please_enter_the_order_number));
                break;
            case "4":
                //供应商搜索采购订单，其他身份搜索订单
                if ("3".equals(usertype)) tv_title.setText("搜索采购订单");
                else tv_title.setText("搜索订单");
                emptyText.setText("您还没有相关的订单");
                // Salesman status comes from UserSharedPref rather than from usertype, so the
                // title set just above is replaced for salesmen.
                if (UserSharedPref.getInstance().isSalesman()) {
                    tv_title.setText("0".equals(salesmanOrderType) ? "搜索制单订单" : "搜索客户订单");
                    searchInput.setHint("输入客户名称、客户账号、商家名称、订单编号查询");
                    // History is shown and wired to this activity only in mode "4" for salesmen;
                    // its clicks arrive in onHistoryClick.
                    searchHistory.show();
                    searchHistory.setListener(this);
                } else {
                    searchInput.setHint(getString(R.string.please_enter_the_order_number));
                }
                break;
            case "5":
                //供应商搜索销售订单或者采购商搜索订单
                if ("3".equals(usertype)) tv_title.setText("搜索销售订单");
                else tv_title.setText("搜索订单");
                emptyText.setText("您还没有相关的订单");
                searchInput.setHint(getString(R.string.please_enter_the_order_number));
                break;
            case "6":
                tv_title.setText("搜索账单");
                emptyText.setText("您还没有相关的订单");
                searchInput.setHint(getString(R.string.please_enter_the_order_number));
                break;
            case "7":
                // Per the comments elsewhere in this class, "3" is the supplier and "5" the
                // purchaser; both get the short generic labels, and every other user type gets the
                // demand-order wording.
                if ("5".equals(usertype) || "3".equals(usertype)) {
                    tv_title.setText("搜索");
                    emptyText.setText("暂无相关信息");
                    searchInput.setHint("请输入编号");
                } else {
                    tv_title.setText("搜索需求订单");
                    emptyText.setText("您还没有相关的需求订单");
                    searchInput.setHint("请输入单号搜索");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The keyboard is closed only when a non-empty keyword is submitted.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.image_sousuo:
                keyword = searchInput.getText().toString();
                // History is hidden for salesmen even when the keyword turns out to be empty and
                // no search runs.
                if (UserSharedPref.getInstance().isSalesman()) {
                    searchHistory.hide();
                }
                // An empty keyword sends no request and leaves the current list as it is.
                if (!TextUtils.isEmpty(keyword)) {
                    // The keyword is stored in history before the request, so it is kept even if
                    // the search fails.
                    UserSharedPref.getInstance().addSearchKeyWord(keyword);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 1;
                    requestData(page, true);
                }
                break;
        }
    }

    /**
     * The page parameter shadows the field; every caller passes the field page, so both hold the
     * same value.
     */
    private void requestData(final int page, final boolean isFlash) {
        // Hidden on every request so the history list never covers the results.
        searchHistory.hide();
        canLoadNextPage = true;
        // Stored in a field because the response handlers run later and need to know whether to
        // replace or append.
        this.isRefresh = isFlash;

        // Read again here, so a keyword set by onHistoryClick only takes effect because it was
        // also written into the input box.
        keyword = searchInput.getText().toString();

        Map<String, Object> map = new HashMap<>();

        map.put("froms", "Android");

        switch (type) {
            case "1":
                //搜索客户请求参数

                url = ApiConfig.fullBaseUrl + "user.php";
                map.put("act", "my_customer");
                // By the comment below, "100" is the salesman type: it goes to salesman.php with
                // salesmanid instead of mobilephone and userid.
                if ("100".equals(usertype)) {
                    //业务员搜索客户用到
                    map.put("salesmanid", userid);
                    url = ApiConfig.fullBaseUrl + "salesman.php";
                } else {
                    map.put("mobilephone", mobilephone);
                    map.put("userid", userid);
                }
                map.put("certificate", certificate);
                map.put("page", page);
                // The page size goes as the string "10" while page goes as an int; both end up as
                // form fields.
                map.put("pagesize", "10");
                // A fixed lowercase "usertype" of "0" is sent next to the real camel-case
                // "userType".
                map.put("usertype", "0");
                map.put("userType", usertype);
                map.put("search", keyword);

                break;

            case "2":
                //搜索客户页面请求参数

                url = ApiConfig.fullBaseUrl + "promoter.php";
                map.put("act", "promoter_client");
                map.put("userid", userid);
                map.put("certificate", certificate);
                map.put("page", page);
                map.put("userType", usertype);
                // Mode "2" sends no page size and names its keyword field "searchcontent".
                map.put("searchcontent", keyword);

                break;

            case "3":
                //搜索订单页面请求参数

                url = ApiConfig.fullBaseUrl + "order.php";
                map.put("act", "saleman_list");
                map.put("certificate", certificate);

                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                // Salesmen are identified by salesmanid and everyone else by userid, the same
                // split used in modes "1" and "4".
                if ("100".equals(usertype)) {
                    map.put("salesmanid", userid);
                } else {
                    map.put("userid", userid);
                }
                map.put("userType", usertype);
                map.put("search", keyword);

                break;

            case "4":
                //搜索订单页面请求参数

                url = ApiConfig.fullBaseUrl + "order.php";
                map.put("act", "order_list");
                map.put("certificate", certificate);

                map.put("limit", "10");
                map.put("type", "0");
                // ordertype is only sent for salesmen and carries the intent value, which may be
                // null.
                if (UserSharedPref.getInstance().isSalesman()) {
                    map.put("ordertype", salesmanOrderType);
                }
                map.put("page", page);
                map.put("search", keyword);
                if ("100".equals(usertype)) {
                    //业务员
                    map.put("salesmanid", userid);
                } else {
                    map.put("userid", userid);
                }
                map.put("userType", usertype);

                break;

            case "5":
                //供应商搜索销售订单页面请求参数

                url = ApiConfig.fullBaseUrl + "supplier.php";
                map.put("act", "supplier_order_list");
                map.put("certificate", certificate);

                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                // The supplier endpoints take the keyword as "searchordersn".
                map.put("searchordersn", keyword);

                break;

            case "6":
                //供应商 搜索账单

                url = ApiConfig.fullBaseUrl + "supplier.php";
                map.put("act", "supplier_account_list");
                map.put("certificate", certificate);

                map.put("pagesize", "10");
                // Sends the mode code itself ("6") as the type field; mode "7" does the same with
                // "7".
                map.put("type", type);
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("searchordersn", keyword);

                break;

            case "7":
                //搜索需求订单
                url = ApiConfig.fullBaseUrl + "demand.php";
                map.put("act", "demand_list");
                map.put("certificate", certificate);

                map.put("pagesize", "10");
                map.put("type", type);
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                // Demand orders are searched by "xqnum".
                map.put("xqnum", keyword);

                break;
        }
        // Request code 0 marks a listing load: onSuccess routes it by mode, and onError rolls the
        // page back only for this code.
        new RequestSender().setCallback(this).post(url, this, this, map, 0);
    }

    private void handleDiscussPriceResult(String result) {
        // parseData returns null on bad JSON, which only produces a toast; onSuccess has already
        // stopped the refresh spinner.
        DiscussPriceOrderServerResult dataResult = BaseServerResult.parseData(result, DiscussPriceOrderServerResult.class);
        if (dataResult == null) {
            ToastUtils.showShortToast(this, "数据格式错误");
            return;
        }
        if (BaseServerResult.isNormal(dataResult)) {
            List<DiscussPriceOrderDataBean> list = dataResult.getOrderList();

            // Example: a pull-up to page 3 returns nothing, so page drops back to 2 and the next
            // pull-up asks for page 3 again. An empty page 1 instead clears the list and shows the
            // empty view.
            if (list == null || list.size() == 0) {
                if (this.page == 1) {
                    if (printingAdapter != null) {
                        discussPriceList.clear();
                        printingAdapter.initData(discussPriceList);
                        printingAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(this, "没有更多信息了");
                    page--;
                }
                return;
            }

            emptyLayout.setVisibility(View.GONE);
            // Both branches append the new rows; a refresh clears the old rows first.
            if (isRefresh) {
                //下拉刷新先清空列表，再添加服务器返回的数据
                discussPriceList.clear();
                for (int i = 0; i < list.size(); i++) {
                    discussPriceList.add(list.get(i));
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    discussPriceList.add(list.get(i));
                }
            }
            // The adapter is built by the first non-empty response and reused after that. The
            // activity registers as the adapter's discuss-price listener and as its
            // UpdateCallback, so the row buttons land in onUpdate* and onDiscussPrice.
            if (printingAdapter == null) {
                printingAdapter = new SpecfiedPrintingAdapter();
                printingAdapter.setDiscussPriceListener(this);
                printingAdapter.initData(discussPriceList);
                listView.setAdapter(printingAdapter);
                //图片刷新接口
                printingAdapter.setImgShowFresh(this);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position - 1 is used as the data index, so the row at list position 1
                        // opens discussPriceList index 0.
                        ClientManagement1Activity.this.onUpdateProgress(position - 1);
                    }
                });
            } else {
                // Gives the adapter the same list again after the rows have changed, then redraws.
                printingAdapter.initData(discussPriceList);
                printingAdapter.notifyDataSetChanged();
            }

            listView.onRefreshComplete();
        } else {
            // A non-normal result on page 1 shows the empty view; on later pages it only steps the
            // page back, with no message.
            if (this.page == 1) {
                if (printingAdapter != null) {
                    clientList.clear();
                    printingAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.page -= 1;
            }
        }
    }

    //账单
    private void handleBillingResult(String result) {
        // fromJson2 yields null for unparseable text, which goes to the format-error toast in the
        // final else.
        BillingDetailsDTO commonalityDTO = JsonUtils.fromJson2(result, BillingDetailsDTO.class);
        if (commonalityDTO != null) {
            // As in the other DTO handlers here, error == 1 is treated as the success code.
            if (commonalityDTO.getError() == 1) {

                if (commonalityDTO.getData() == null || commonalityDTO.getData().size() == 0) {
                    if (this.page == 1) {
                        if (billingAdapter != null) {
                            billingList.clear();
                            billingAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShortToast(this, "没有更多信息了");
                        page--;
                    }
                    return;
                }

                emptyLayout.setVisibility(View.GONE);
                if (isRefresh) {
                    //下拉刷新先清空列表，再添加服务器返回的数据
                    billingList.clear();
                    for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                        billingList.add(commonalityDTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                        billingList.add(commonalityDTO.getData().get(i));
                    }
                }
                if (billingAdapter == null) {
                    billingAdapter = new BillingDetailsAdaper(this, billingList);
                    listView.setAdapter(billingAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The billing row's ordersn goes to the detail screen under the
                            // "orderid" key.
                            String ordersn = billingList.get(position - 1).getOrdersn();
                            Intent intent = new Intent(ClientManagement1Activity.this, ViewDetails3Activity.class);
                            intent.putExtra("orderid", ordersn);
                            startActivity(intent);
                        }
                    });
                } else {
                    billingAdapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            } else {

                if (this.page == 1) {
                    if (billingAdapter != null) {
                        billingList.clear();
                        billingAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.page -= 1;
                }
            }
        } else {
            ToastUtils.showShortToast(this, "数据格式错误");

        }
    }

    /**
     * A different OrderListAdapter class from the imported one used by mode "4". Mode "5" creates
     * it, and the non-"7" branches of onUpdateProgress, onUpdateFinish and onUpdateStart read rows
     * from it.
     */
    private com.Brirovo.DaMiYinApp.module.order.list.tabs.adapter.OrderListAdapter orderListAdapter;
    /**
     * Kept in a field so the button listener can dismiss the dialog and read its input text after
     * it was built.
     */
    private AlertView2 alertView;

    /**
     * Handles mode "5" results. The rows live inside the adapter, so replaceAll and addAll are
     * used instead of a separate list.
     */
    private void handleOrderSearchResult(String result) {
        Logger.logError("Test", "订单搜索--请求=" + result);

        OrderListServerResult dataResult = BaseServerResult.parseData(result, OrderListServerResult.class);
        if (dataResult == null) {
            ToastUtils.showShortToast(this, "数据格式错误");
        } else {
            if (BaseServerResult.isNormal(dataResult)) {
                List<OrderInfoBean> orderList = dataResult.getData();
                if (ListUtils.isEmpty(orderList)) {
                    if (this.page == 1) {
                        if (orderListAdapter != null) {
                            orderListAdapter.replaceAll(new ArrayList<OrderInfoBean>());
                            orderListAdapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShortToast(this, "没有更多信息了");
                        page--;
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    if (orderListAdapter == null) {
                        // The first non-empty response builds the adapter with replaceAll whatever
                        // isRefresh is, because nothing is shown yet.
                        orderListAdapter = new com.Brirovo.DaMiYinApp.module.order.list.tabs.adapter.OrderListAdapter(this);
                        orderListAdapter.replaceAll(orderList);
                        listView.setAdapter(orderListAdapter);
                        // Registers the activity as UpdateCallback, so the row actions of supplier
                        // orders come back to onUpdate*.
                        orderListAdapter.setImgShowFresh(this);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                ClientManagement1Activity.this.onUpdateProgress(position - 1);
                            }
                        });
                    } else if (isRefresh) {
                        orderListAdapter.replaceAll(orderList);
                    } else {
                        orderListAdapter.addAll(orderList);
                    }
                    listView.onRefreshComplete();
                }
            } else {
                if (this.page == 1) {
                    if (orderListAdapter != null) {
                        orderListAdapter.replaceAll(new ArrayList<OrderInfoBean>());
                        orderListAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.page -= 1;
                }
            }
        }
    }

    //请求失败时回退页码
    private void rollbackPage() {
        if (this.page != 1) {
            this.page -= 1;
        } else {
            canLoadNextPage = false;
        }
    }

    /**
     * Handles mode "1" results. No item click is attached, so customer rows open nothing from
     * here.
     */
    private void handleClientResult(String result) {
        listView.onRefreshComplete();
        Logger.logError("Test", "搜索--客户——经纪人=" + result);

        ClientManagementDTO commonalityDTO = JsonUtils.fromJson2(result, ClientManagementDTO.class);
        // Unlike the billing and spread handlers, the parse result is used without a null check.
        if (commonalityDTO.getError() == 1) {

            if (commonalityDTO.getData() == null || commonalityDTO.getData().size() == 0) {
                if (this.page == 1) {
                    if (clientAdapter != null) {
                        clientList.clear();
                        clientAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(this, "没有更多信息了");
                    page--;
                }
                return;
            }

            emptyLayout.setVisibility(View.GONE);
            if (isRefresh) {
                //下拉刷新先清空列表，再添加服务器返回的数据
                clientList.clear();
                for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                    clientList.add(commonalityDTO.getData().get(i));
                }
            } else {
                for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                    clientList.add(commonalityDTO.getData().get(i));
                }
            }
            if (clientAdapter == null) {
                clientAdapter = new ClientManageAdapter(this, clientList);
                listView.setAdapter(clientAdapter);
            } else {
                clientAdapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        } else {

            if (this.page == 1) {
                if (clientAdapter != null) {
                    clientList.clear();
                    clientAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.page -= 1;
            }

        }
    }

    /**
     * Handles mode "2" results. It takes the whole response and reads the body itself.
     */
    private void handleSpreadResult(Response<String> response) {
        String result;
        result = response.body();

        Logger.logError("Test", "搜索--推广员客户列表" + result);
        Spread1DTO commonalityDTO = JsonUtils.fromJson2(result, Spread1DTO.class);
        if (commonalityDTO != null) {
            if (commonalityDTO.getError() == 1) {

                if (commonalityDTO.getData() == null || commonalityDTO.getData().size() == 0) {
                    if (this.page == 1) {
                        if (spreadAdapter != null) {
                            spreadList.clear();
                            spreadAdapter.notifyDataSetChanged();
                        }
                        emptyLayout.setVisibility(View.VISIBLE);

                    } else {
                        ToastUtils.showShortToast(this, "没有更多信息了");
                        page--;
                    }
                    // This handler stops the refresh indicator on both the empty and the error
                    // paths, in addition to the call in onSuccess.
                    listView.onRefreshComplete();
                    return;
                }

                emptyLayout.setVisibility(View.GONE);
                if (isRefresh) {
                    //下拉刷新先清空列表，再添加服务器返回的数据
                    spreadList.clear();
                    for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                        spreadList.add(commonalityDTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                        spreadList.add(commonalityDTO.getData().get(i));
                    }
                }
                if (spreadAdapter == null) {
                    spreadAdapter = new SpreadyjAdapter(this, spreadList);
                    listView.setAdapter(spreadAdapter);
                } else {
                    spreadAdapter.notifyDataSetChanged();
                }
                listView.onRefreshComplete();
            } else {
                if (this.page == 1) {
                    if (spreadAdapter != null) {
                        clientList.clear();
                        spreadAdapter.notifyDataSetChanged();
                    }
                } else {
                    this.page -= 1;
                }
                listView.onRefreshComplete();
                // On a non-success code the server's message is shown as a long toast, and the
                // empty view is left unchanged.
                Toast.makeText(this, commonalityDTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles mode "3" results. No item click is attached to these rows.
     */
    private void handleOrderDetailResult(String result) {
        Logger.logError("Test", "搜索--订单页面--业务员=" + result);

        OrderDetailed1DTO commonalityDTO = JsonUtils.fromJson2(result, OrderDetailed1DTO.class);
        if (commonalityDTO.getError() == 1) {

            if (commonalityDTO.getData() == null || commonalityDTO.getData().size() == 0) {
                if (this.page == 1) {
                    if (orderDetailAdapter != null) {
                        orderDetailList.clear();
                        orderDetailAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(this, "没有更多信息了");
                    page--;
                }
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            if (isRefresh) {
                //下拉刷新先清空列表，再添加服务器返回的数据
                orderDetailList.clear();
                for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                    orderDetailList.add(commonalityDTO.getData().get(i));
                }
            } else {
                for (int i = 0; i < commonalityDTO.getData().size(); i++) {
                    orderDetailList.add(commonalityDTO.getData().get(i));
                }
            }
            if (orderDetailAdapter == null) {
                // The adapter's third argument is passed as the fixed value 1.
                orderDetailAdapter = new OrderDetailed1Adaper(this, orderDetailList, 1);
                listView.setAdapter(orderDetailAdapter);
            } else {
                orderDetailAdapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        } else {

            if (this.page == 1) {
                if (orderDetailAdapter != null) {
                    clientList.clear();
                    orderDetailAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.page -= 1;
            }
        }
    }

    /**
     * Handles mode "4" results. The activity is this adapter's StepListener, so its row actions
     * arrive in onStepStarted, onStepChanged and onStepFinished.
     */
    private void handleOrderResult(String result) {
        OrderListServerResult dataResult = BaseServerResult.parseData(result, OrderListServerResult.class);

        Logger.logError("Test", "搜索--订单页面=" + result);
        if (BaseServerResult.isNormal(dataResult)) {
            List<OrderInfoBean> orderList = dataResult.getData();
            if (ListUtils.isEmpty(orderList)) {
                if (this.page == 1) {
                    if (orderAdapter != null) {
                        orderAdapter.replaceAll(new ArrayList<OrderInfoBean>());
                        orderAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(this, "没有更多信息了");
                    page--;
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
                if (orderAdapter == null) {
                    orderAdapter = new OrderListAdapter(this);
                    orderAdapter.setActionListener(this);
                    orderAdapter.replaceAll(orderList);
                    listView.setAdapter(orderAdapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A row tap opens the order detail through the same path as the
                            // adapter's detail action.
                            ClientManagement1Activity.this.onStepChanged(position - 1);
                        }
                    });
                } else if (isRefresh) {
                    orderAdapter.replaceAll(orderList);
                } else {
                    orderAdapter.addAll(orderList);
                }
                listView.onRefreshComplete();
            }
        } else {
            if (this.page == 1) {
                if (orderAdapter != null) {
                    clientList.clear();
                    orderAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.page -= 1;
            }
        }
    }


    /**
     * Posts a supplier action with request code 1. On success, onSuccess shows the message, sets
     * result 1 and reloads page 1.
     */
    private void postSupplierRequest(Map<String, Object> body) {
        String url = ApiConfig.fullBaseUrl + "supplier.php";
        new RequestSender().setCallback(this).post(url, this, this, body, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from the detail and price-input screens and counts as success on result
        // 1. Request 1 comes from the settlement and order-detail screens and counts as success on
        // result 200.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    page = 1;
                    // Passes result 1 up so the screen that opened this search also knows data
                    // changed.
                    setResult(1);
                    requestData(page, true);
                }
                break;
            case 1:
                if (resultCode == 200) {
                    page = 1;
                    setResult(1);
                    requestData(page, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is app-wide. It is cleared once this screen reloads and the refreshed flag is
        // set, so other screens can tell the refresh was handled.
        if (MyApplication.getInstance().isNeedRefresh()) {
            page = 1;
            requestData(page, true);

            MyApplication.getInstance().setNeedRefresh(false);
            MyApplication.getInstance().setRefreshed(true);
        }
    }


    /**
     * In mode "7" this opens the plain printing detail, or the discuss-price detail for bargained
     * orders, both keyed by xqid. In other modes it opens the supplier order detail for the row in
     * orderListAdapter, which only mode "5" creates.
     */
    @Override
    public void onUpdateProgress(int position) {
        if ("7".equals(type)) {
            DiscussPriceOrderDataBean orderDataBean = discussPriceList.get(position);
            String xqid = orderDataBean.getXqid();
            //指定印刷详情
            Intent intent = new Intent(this, SpecifiedPrintingDetailsActivity.class);
            // The same intent is reused, and only its target class changes for bargained orders.
            if (orderDataBean.isDiscussOrder()) {
                intent.setClass(this, DiscussPriceOrderDetailActivity.class);
            }
            intent.putExtra("xqid", xqid);
            // Request code 0, so a result of 1 from the detail screen reloads this list.
            startActivityForResult(intent, 0);
        } else {
            OrderInfoBean orderInfoBean = (OrderInfoBean) orderListAdapter.getItem(position);
            if (orderInfoBean == null)
                return;
            String orderId = orderInfoBean.getOrderId();

            //订单详情
            Intent intent = new Intent(this, SupplierOrderDetailActivity.class);
            intent.putExtra("orderid", orderId);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onUpdateFinish(int position) {
        // Example: for a supplier ("3") the dialog asks to confirm the print amount and sends type
        // 1. For a purchaser ("5") it offers cancellation and sends type 2. Any other user type
        // keeps type 1 with an empty message.
        if ("7".equals(type)) {
            DiscussPriceOrderDataBean orderDataBean = discussPriceList.get(position);
            final String xqid = orderDataBean.getXqid();
            int demandType = 1;
            String message = "";
            if ("3".equals(usertype)) {
                //供应商
                message = "请确认需求订单的印刷金额";
                demandType = 1;
            } else if ("5".equals(usertype)) {
                //采购商
                message = "取消需求订单";
                demandType = 2;
            }
            final int cancelType = demandType;
            //供应商确认需求订单的设置的印刷金额
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage2(message)
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets paging before the action; the success path in onSuccess
                            // resets it again and reloads.
                            page = 1;
                            Map<String, Object> params = new HashMap<>();
                            params.put("act", "cancel_demand");
                            //需求单的类型。1为确认印刷金额，2为取消订单
                            params.put("type", cancelType);
                            params.put("certificate", certificate);
                            params.put("userid", userid);
                            params.put("userType", usertype);
                            params.put("froms", "Android");
                            params.put("xqid", xqid);
                            postDemandRequest(params);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .buildAndShow();
        } else {
            OrderInfoBean orderInfoBean = (OrderInfoBean) orderListAdapter.getItem(position);
            if (orderInfoBean == null)
                return;
            final String orderSn = orderInfoBean.getOrderSn();

            // The non-"7" branch is a supplier confirming shipment, posted to supplier.php as
            // "supplier_send_goods".
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage2(getString(R.string.confirm_shipment))
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            page = 1;
                            Map<String, Object> params = new HashMap<>();
                            params.put("act", "supplier_send_goods");//发货
                            params.put("ordersn", orderSn);
                            params.put("certificate", certificate);
                            params.put("userid", userid);
                            params.put("userType", usertype);
                            params.put("froms", "Android");
                            postSupplierRequest(params);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .buildAndShow();
        }
    }

    @Override
    public void onUpdateStart(int position) {
        if ("7".equals(type)) {
            // Mode "7" reads the row through the adapter and stops on a null row, while
            // onUpdateProgress and onUpdateFinish index discussPriceList directly.
            DiscussPriceOrderDataBean orderDataBean = printingAdapter.getItemData(position);
            if (orderDataBean == null)
                return;
            String orderprice = orderDataBean.getOrderprice();
            final String xqid = orderDataBean.getXqid();
            // A supplier enters a price on InputBoxActivity with request code 0, so returning
            // result 1 reloads the list.
            if ("3".equals(usertype)) {
                //供应商设置单价
                Intent intent = new Intent(this, InputBoxActivity.class);
                intent.putExtra("orderprice", orderprice);
                intent.putExtra("xqid", xqid);
                startActivityForResult(intent, 0);
            } else if ("5".equals(usertype)) {
                // A purchaser's "trade now" first checks the order on the server with request code
                // 2. The chosen bean is stored here so the response can decide on the address
                // check.
                this.selectedDiscussBean = orderDataBean;
                //采购商立即交易
                String url = ApiConfig.fullBaseUrl + "order.php";
                Map<String, Object> params = new HashMap<>();
                params.put("act", "check_demand_order");
                params.put("certificate", certificate);
                params.put("userid", userid);
                params.put("userType", usertype);
                params.put("froms", "Android");
                params.put("xqid", xqid);
                // Only bargained orders carry a yjid, so plain demand orders omit it.
                if (orderDataBean.isDiscussOrder()) {
                    //议价订单才传议价id
                    params.put("yjid", orderDataBean.getYjid());
                }

                // The copy without the certificate is what gets logged; the request itself uses
                // the full params.
                Map<String, Object> logParams = new HashMap<>(params);
                logParams.remove("certificate");
                Logger.logError("Test", "订单页面--请求参数" + logParams);
                new RequestSender().setCallback(this).post(url, this, this, params, 2);
            }
        } else {
            // Non-"7" modes use this as an exchange action: a dialog prefilled with the order's
            // value lets the user enter an amount for "change_rice_gold".
            OrderInfoBean orderInfoBean = (OrderInfoBean) orderListAdapter.getItem(position);
            if (orderInfoBean == null)
                return;
            final String orderSn = orderInfoBean.getOrderSn();

            String ryjf = orderInfoBean.getMayChangeRiceGold();
            //立即兑换提示框
            alertView = new AlertView2(orderSn, ryjf, null, new String[]{"取消", "立即兑换"}, null, this, AlertView2.Style.Alert, new ItemEventListener() {
                @Override
                public void onItemEvent(Object item, int position) {
                    // Button indexes follow the array passed above: 0 is cancel and 1 is exchange.
                    if (position == 0) {
                        //取消
                        alertView.dismiss();
                    } else if (position == 1) {
                        //立即兑换
                        String supplier = ApiConfig.fullBaseUrl + "supplier.php";

                        Map<String, Object> params = new HashMap<>();
                        params.put("act", "change_rice_gold");
                        params.put("ordersn", orderSn);
                        params.put("certificate", certificate);
                        params.put("userid", userid);
                        params.put("userType", usertype);
                        // The amount is whatever text the dialog holds when the button is pressed;
                        // no check is made here.
                        params.put("changericegold", alertView.getInputText());
                        params.put("froms", "Android");

                        postSupplierRequest(params);

                        Logger.logError("Test", "订单页面--供应商订单详情=" + alertView.getInputText());

                    }
                }
            });
            // Caps the dialog's input at 200 characters.
            alertView.setInputMaxLength(200);
            alertView.show();
        }
    }


    /**
     * 提交需求订单操作
     */
    private void postDemandRequest(Map<String, Object> params) {
        String url = ApiConfig.fullBaseUrl + "demand.php";
        new RequestSender().setCallback(this).post(url, this, this, params, 1);
    }

    /**
     * Opens payment for a mode "4" row with request code 1; a result of 200 from it reloads the
     * list.
     */
    @Override
    public void onStepStarted(int position) {
        OrderInfoBean orderInfoBean = (OrderInfoBean) orderAdapter.getItem(position);
        if (orderInfoBean == null)
            return;
        String ordersn = orderInfoBean.getOrderSn();
        final String orderId = orderInfoBean.getOrderId();

        //跳转到付款界面
        Intent intent = new Intent(this, SettlementCenterActivityTest.class);
        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderId);
        intent.putExtra("mComeFrom", "discussPrice");
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the order detail with request code 1, passing the raw shipping status and its label.
     */
    @Override
    public void onStepChanged(int position) {
        OrderInfoBean orderInfoBean = (OrderInfoBean) orderAdapter.getItem(position);
        if (orderInfoBean == null)
            return;
        final String orderId = orderInfoBean.getOrderId();
        String shippingstatus = orderInfoBean.getShippingStatus();

        //订单详情
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("shippingstatus", shippingstatus);
        intent.putExtra("orderstatus", shippingStatusText(shippingstatus));
        startActivityForResult(intent, 1);
        Logger.logError("Test", "充值记录0001=");
    }

    /**
     * Acts only in mode "4". A salesman is asked to cancel the order, and any other user is asked
     * to confirm receipt; both go through submitOrderAction.
     */
    @Override
    public void onStepFinished(int position) {
        if ("4".equals(type)) {
            OrderInfoBean orderInfoBean = (OrderInfoBean) orderAdapter.getItem(position);
            if (orderInfoBean == null)
                return;
            final String orderId = orderInfoBean.getOrderId();
            final String orderSn = orderInfoBean.getOrderSn();

            if (UserSharedPref.getInstance().isSalesman()) {
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle2("取消订单")
                        .setMessage2(getString(R.string.order_number) + orderSn)
                        .setGravity(Gravity.CENTER)
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //取消订单
                                submitOrderAction(orderId);
                            }
                        })
                        .buildAndShow();
            } else {
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle2(getString(R.string.confirm_receipt))
                        .setMessage2(getString(R.string.order_number) + orderSn)
                        .setGravity(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitOrderAction(orderId);
                            }
                        })
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .buildAndShow();
            }
        }
    }

    /**
     * The same salesman check as onStepFinished picks the action, so the dialog text and the
     * posted act always match. Request code 1 reloads the list on success.
     */
    private void submitOrderAction(String orderId) {
        String url = ApiConfig.fullBaseUrl + "order.php";
        Map<String, Object> params = new HashMap<>();
        if (UserSharedPref.getInstance().isSalesman()) {
            //[取消订单]
            params.put("act", "cancel_order");
        } else {
            //[确认收货]
            params.put("act", "upload_order_certificate");
            // Confirming receipt goes through the certificate upload action with uploadtype 0 and
            // action "add".
            params.put("uploadtype", 0);
            params.put("action", "add");
        }
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("orderid", orderId);
        params.put("userType", usertype);
        params.put("froms", "Android");
        new RequestSender().setCallback(this).post(url, this, this, params, 1);
    }

    /**
     * Turns a shipping status code into the label for the detail screen. "1" and "4" give the same
     * label, and null or unknown codes give an empty string.
     */
    private String shippingStatusText(String shipping_status) {
        if ("0".equals(shipping_status)) {
            return "未发货";
        } else if ("1".equals(shipping_status)) {
            return "已发货";
        } else if ("2".equals(shipping_status)) {
            return "已完成";
        } else if ("3".equals(shipping_status)) {
            return "配货中";
        } else if ("4".equals(shipping_status)) {
            return "已发货";
        } else if ("5".equals(shipping_status)) {
            return "发货中";
        }
        return "";
    }


    @Override
    public void onSuccess(int requestType, Response<String> response) {
        // Stops the pull indicator for every request code before the response is handled.
        listView.onRefreshComplete();
        switch (requestType) {
            // 获取数据
            case 0:
                String result;
                result = response.body();

                // Mode "2" gets the whole response, and every other mode gets just the body.
                if ("1".equals(type)) {
                    handleClientResult(result);
                } else if ("2".equals(type)) {
                    handleSpreadResult(response);
                } else if ("3".equals(type)) {
                    handleOrderDetailResult(result);
                } else if ("4".equals(type)) {
                    handleOrderResult(result);
                } else if ("5".equals(type)) {
                    handleOrderSearchResult(result);
                } else if ("6".equals(type)) {
                    handleBillingResult(result);
                } else if ("7".equals(type)) {
                    handleDiscussPriceResult(result);
                }
                break;
            case 1:
                result = response.body();
                Logger.logError("Test", "订单页面--供应商订单详情=" + result);

                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(result, CommonalityDTO.class);
                // A success toasts the server message, passes result 1 upward and reloads from
                // page 1 so the changed row shows its new state.
                if (commonalityDTO.getError() == 1) {
                    ToastUtils.showShortToast(this, commonalityDTO.getMessage());
                    setResult(1);
                    page = 1;
                    requestData(page, true);
                } else {
                    ToastUtils.showShortToast(this, commonalityDTO.getMessage());
                }
                break;

            case 2:
                //需求订单立即购买
                Logger.logError("Test", "订单页面--立即购买请求返回=" + response.body());

                DiscussPriceOrderedServerResult dataResult = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                // On success the parsed order goes to the order confirmation screen as a
                // Serializable. The address check is needed only when the selected demand order is
                // a bargained one.
                if (BaseServerResult.isNormal(dataResult)) {
                    DiscussPriceOrderedDataBean OrderedDataBean = dataResult.getData();
                    Intent discussIntent = new Intent(this, ConfirmOrderActivity.class);
                    discussIntent.putExtra("is_need_check_address", this.selectedDiscussBean != null && this.selectedDiscussBean.isDiscussOrder());//需要检查是否有收货地址
                    discussIntent.putExtra("response", (Serializable) OrderedDataBean);
                    discussIntent.putExtra("mComeFrom", "discussPrice");
                    startActivity(discussIntent);
                } else {
                    ToastUtils.showLongToast(this, dataResult.getMessage());
                }
                break;
        }
    }

    //请求失败
    @Override
    public void onError(int requestType, Response<String> response) {
        listView.onRefreshComplete();
        // RequestSender.handleFailure handles user feedback for every failed code; only listing
        // failures (code 0) also roll back the page.
        RequestSender.handleFailure(this, response);
        switch (requestType) {
            case 0:
                rollbackPage();
                break;

        }
    }


    /**
     * Opens the bargaining dialog prefilled from the row. The submitted price, note, expected days
     * and yjid go to the presenter, and nothing is sent if the presenter is null.
     */
    @Override
    public void onDiscussPrice(DiscussPriceOrderDataBean dataBean) {
        DiscussPriceDialog.newInstance(getSupportFragmentManager(), dataBean.getUserprice(), dataBean.getExpectday(), dataBean.getMaxcount(),
                dataBean.isLastDiscussPrice(), new DiscussPriceDialog.OnPriceSubmitListener() {
                    @Override
                    public void onSubmit(String price, String content, String expectDay) {
                        if (mPresenter != null) {
                            Map<String, Object> pricePararms = new HashMap<>();
                            pricePararms.put("userprice", price);
                            pricePararms.put("usercont", content);
                            pricePararms.put("expectday", expectDay);
                            pricePararms.put("yjid", dataBean.getYjid());
                            ((DiscussPriceSubmitView) mPresenter).submitPrice(pricePararms);
                        }
                    }
                });
    }

    /**
     * Only suppliers ("3") get the confirmation dialog. Confirming submits just the yjid to the
     * presenter, with no price fields.
     */
    @Override
    public void onSupplierDiscussOk(final DiscussPriceOrderDataBean dataBean) {
        //供应商确认操作
        if ("3".equals(usertype)) {
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage2(getString(R.string.supplier_discuss_price_ok_message))
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPresenter != null) {
                                Map<String, Object> pricePararms = new HashMap<>();
                                pricePararms.put("yjid", dataBean.getYjid());
                                ((DiscussPriceSubmitView) mPresenter).submitPrice(pricePararms);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .buildAndShow();
        }
    }

    /**
     * Hands the row to the product-parameter screen to start a new bargaining round.
     */
    @Override
    public void onReBargain(DiscussPriceOrderDataBean dataBean) {
        OfferProductParametersActivity.start(this, dataBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_management1;
    }

    /**
     * Left empty; all setup happens in initView, and the first load waits for a search, history
     * click, event or the refresh flag.
     */
    @Override
    protected void initData() {
    }

    /**
     * Any SimpleEvent delivered on the main thread reloads page 1 of the current mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SimpleEvent event) {
        page = 1;
        requestData(page, true);
    }

    /**
     * Writes the keyword into the input box because requestData reads the keyword from there, not
     * from the field.
     */
    @Override
    public void onHistoryClick(String keyword) {
        if (searchInput != null) {
            this.searchInput.setText(keyword);
        }
        this.keyword = keyword;
        hideKeyboard();
        page = 1;
        requestData(page, true);
    }
}
