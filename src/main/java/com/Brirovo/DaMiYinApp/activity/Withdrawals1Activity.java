/*
 * Shows a paged list of the user's orders whose amounts can be exchanged for rice coins, lets the
 * user tick orders one by one or all at once while a running count and total are kept, and submits
 * the ticked orders as one batch. loadPage posts a list request with request code 1 and
 * submitRedeem posts the batch with code 0; both send their replies to onSuccess or onError, which
 * use that code to pick the handler. The Good list holds each row's amount, ticked flag and order
 * number, and dataList holds the matching raw rows at the same index. The adapter reads both
 * lists. selectedCount, selectedTotal and allSelected mirror the ticked flags and must be
 * recomputed or reset whenever those flags change.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.WithdrawalsAdaper;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Good;
import com.Brirovo.DaMiYinApp.bean.Witedrawals;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换大米币
 */
public class Withdrawals1Activity extends Activity implements View.OnClickListener, ResponseCallback{

    /**
    * 返回按钮
    **/
    private TextView backButton;
    /**
    * 标题
    **/
    private TextView tv_title;
    /**
    * 全选按钮
    **/
    private TextView selectAllButton;
    /**
    * 立即兑币按钮
    **/
    private Button redeemButton;
    /**
    * 顶部总计金额
    **/
    private TextView totalText;

    /**
     * Points at this screen and is used as its Context for preferences, toasts, dialogs and the
     * adapter.
     */
    private Withdrawals1Activity activity;
    /**
     * Built on the first non-empty page only and reused afterwards, so later loads just call
     * notifyDataSetChanged.
     */
    private WithdrawalsAdaper adapter;
    private AlertView alertView;//弹框
    private PullToRefreshListView listView;//列表
    private LinearLayout emptyLayout;
    /**
     * Filled from the "config" preferences on every loadPage call; submitRedeem reuses whatever
     * the last load read.
     */
    private String certificate, usertype, userid;
    // 选中状态数据
    private int selectedCount = 0; // 选中数量
    /**
     * Rounded half-up to two places after each addition, e.g. 0.1 + 0.2 gives 0.30000000000000004,
     * which becomes 0.3 and is shown as "¥0.3".
     */
    private double selectedTotal = 0.00; // 选中总值
    /**
     * Index i matches index i of dataList, because both are appended in the same loop of
     * handleResponse.
     */
    private List<Good> list = new ArrayList<>(); // 商品列表
    /**
     * Decremented again by handlePageFailure when a later page fails or is empty, so the next pull
     * asks for the same page.
     */
    private int page = 1; // 当前页码
    private List<Witedrawals.DataBean> dataList = new ArrayList<>(); // 原始数据列表
    private boolean allSelected = false; // 是否全选
    /**
     * Saved by loadPage and read back in onSuccess, because the reply arrives asynchronously and
     * must know whether to replace or append.
     */
    private boolean isRefresh = true; // 是否是刷新操作
    /**
     * Rebuilt from the ticked rows on each submit and sent as the batchorder JSON.
     */
    private List<Map<String, Object>> listmap = new ArrayList<>(); // 兑换的列表

    Drawable img; // 未选中图标
    Drawable img2; // 选中图标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals1);
        this.activity = this;
        initViews();
    }

    private void initViews(){
        emptyLayout = findViewById(R.id.ll_no_order);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("兑换大米币");

        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        selectAllButton = findViewById(R.id.button_select);
        selectAllButton.setOnClickListener(this);

        redeemButton = findViewById(R.id.button_redeem_now);
        redeemButton.setOnClickListener(this);

        totalText = findViewById(R.id.button_text);

        listView = findViewById(R.id.lv_trade_details);
        // Only pulling up from the end loads more. Page 1 is loaded in initViews, after a
        // successful redeem, and by a pull while the list is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // A pull on an empty list starts over at page 1, for example after an empty first load;
        // otherwise the next page is appended.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (list.isEmpty()) {
                    page = 1;
                    loadPage(page, true);
                } else {
                    page++;
                    loadPage(page, false);
                }
            }
        });


        // Both icons get the bounds of the unticked icon, so the two are drawn the same size;
        // setCompoundDrawables needs bounds set beforehand to draw anything.
        img = totalText.getResources().getDrawable(R.mipmap.icon_address_wxz1);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        img2 = totalText.getResources().getDrawable(R.mipmap.icon_select_green);
        img2.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());

        //获取列表数据
        loadPage(1, true);

    }

    /**
     * 获取页面数据
     * @param pageTemp 页码
     * @param isrefresh 布尔值
     */
    private void loadPage(int pageTemp,boolean isrefresh) {
        // Must be stored before the request is sent, because the reply is handled later through
        // onSuccess with no other link back to this flag.
        isRefresh=isrefresh;
        SharedPreferences config = activity.getSharedPreferences("config", MODE_PRIVATE);
        userid = config.getString("userid", "");
        certificate = config.getString("certificate", "");
        usertype = config.getString("usertype", "");

        // The same endpoint is used for listing and redeeming; the act parameter selects the
        // operation.
        String url = ApiConfig.BASE_URL + "supplier.php";

        Map<String, Object> params = new HashMap<>();
        params.put("act", "change_rice_gold_order_list");
        params.put("certificate", certificate);
        params.put("pagesize", "10");
        // Requests ten rows per page; page numbers start at 1.
        params.put("page", pageTemp);
        params.put("userid", userid);
        params.put("userType", usertype);
        params.put("froms", "Android");

        // Request code 1 routes the reply to handleResponse in onSuccess and to handlePageFailure
        // in onError.
        new RequestSender()
                .setCallback(Withdrawals1Activity.this)
                .post(url, this, this, params, 1);
    }



    /**
     * 点击操作方法-选中/全选/立即兑币
     * @param v
     */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.button_redeem_now) {//兑币
                // selectedCount is kept current by updateSelection and by the select-all branch,
                // so zero means no row is ticked.
                if (selectedCount == 0) {
                    ToastUtils.showShortToast(activity, "请选择兑换的订单");
                } else {
                    alertView = new AlertView("确认兑换",
                            "共" + selectedCount + "个订单，共计：¥"+selectedTotal+"个大米币",
                            null, new String[]{"取消", "确认"}, null, activity,
                            AlertView.Style.Alert, new ItemEventListener() {
                        @Override
                        public void onItemEvent(Object o, int position) {
                            // Position 0 is the cancel button and position 1 the confirm button,
                            // in the order of the button array above.
                            if (position == 0) {
                                alertView.dismiss();
                            } else if (position == 1) {
                                submitRedeem();
                            }
                        }
                    });
                    alertView.show();
                }
            } else if (id == R.id.button_select) {//全选
                // Counters are cleared first so that the select-all branch below can total every
                // row from zero.
                selectedCount = 0;
                selectedTotal = 0.00;
                // When every row is ticked, this untick all of them; with an empty list nothing
                // changes except the counters, which are already zero.
                if (allSelected) {
                    if (list.size() > 0) {
                        allSelected = false;
                        selectAllButton.setText("全选");
                        selectAllButton.setCompoundDrawables(img, null, null, null);
                        totalText.setText("¥0.00");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setBo(false);
                        }
                        selectedCount=0;
                        selectedTotal=0.00;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (list.size() > 0) {
                        allSelected = true;
                        selectAllButton.setText("取消全选");
                        selectAllButton.setCompoundDrawables(img2, null, null, null);
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setBo(true);
                            // Each flag has just been set to true, so every row adds to the count
                            // and total; three rows of 1.50, 2.25 and 0.10 give 3 and 3.85.
                            if (list.get(i).getBo()) {
                                selectedCount++;
                                selectedTotal = selectedTotal + list.get(i).getName();
                                BigDecimal b4 = new BigDecimal(selectedTotal);
                                selectedTotal = b4.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        Logger.logError("Test","可返现大米币="+selectedTotal);
                        totalText.setText("¥" + selectedTotal);
                    }
                }
            } else if (id == R.id.imgbtn_back) {
                finish();
            }
        }


    /**
     * 兑换提交
     */
    private void submitRedeem() {
        // Cleared so that rows sent by an earlier submit are not sent again.
        listmap.clear();
        for (int i = 0; i < list.size(); i++) {//把选中的订单加入列表
            Map<String, Object> map1 = new HashMap<String, Object>();
            // Unticked rows create a map but it is not added, so only ticked orders reach the JSON
            // array.
            if (list.get(i).getBo()) {
                map1.put("ordersn", list.get(i).getOrdersn());
                map1.put("duiricegold", list.get(i).getName());
                listmap.add(map1);
            }
        }
        // Produces an array of objects, each holding the order number and its amount under
        // duiricegold.
        String json = JsonUtils.toJson2(listmap).toString();

        String url = ApiConfig.BASE_URL + "supplier.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "batch_change_rice_gold");
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("userType", usertype);
        params.put("batchorder", json);
        params.put("froms", "Android");

        new RequestSender()
                .setCallback(Withdrawals1Activity.this)
                .post(url, this, this, params, 0);
    }


    /**
     * 页面加载失败统一处理
     * @param requestCode 1表示没有数据，0表示请求失败
     */
    private void handlePageFailure(int requestCode) {
        switch (requestCode) {
            case 1:    //没有数据
                // An empty first page clears both lists so the adapter shows no rows and the
                // empty-state layout appears; if no adapter exists yet, only the empty layout is
                // shown.
                if (page == 1) {
                    if (adapter != null) {
                        dataList.clear();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(activity, "没有更多信息了");
                    // Undoes the page++ from onRefresh, so the page that came back empty is asked
                    // for again on the next pull.
                    page--;
                }
                break;
            case 0://请求失败
                if (page == 1) {
                    if (adapter != null) {
                        dataList.clear();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // A failed later page keeps the rows already shown and only rolls the page
                    // number back.
                    page--;
                }
                break;
            default: break;
        }

    }

    /**
     * 成功时处理数据
     * @param response 请求响应数据
     * @param isRefresh 布尔值
     */
    private void handleResponse(Response<String> response, boolean isRefresh) {
        Witedrawals witedrawals = JsonUtils.fromJson2(response.body(), Witedrawals.class);
        if (witedrawals != null) {
            // An error value of 1 is treated as success here, and any other value goes to the
            // failure path.
            if (witedrawals.getError() == 1) {
                if (witedrawals.getData() == null || witedrawals.getData().size() == 0) {
                    handlePageFailure(1);
                }
                else{
                    // df is created here but this method never uses it.
                    DecimalFormat df=new DecimalFormat("######0.00");
                    if (isRefresh) {
                        list.clear();
                        dataList.clear();
                        for (int i = 0; i < witedrawals.getData().size(); i++) {
                            // Newly added rows start unticked, so select-all can no longer be true
                            // and its button goes back to the unticked icon and label.
                            allSelected=false;
                            selectAllButton.setText("全选");
                            selectAllButton.setCompoundDrawables(img, null, null, null);
                            // Each amount is rounded half-up to two places before it is stored,
                            // e.g. 12.347 becomes 12.35, so later totals only add two-place
                            // values.
                            BigDecimal M1 = new BigDecimal(witedrawals.getData().get(i).getMaychangericegold());//转高精度方便计算
                            list.add(new Good(M1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), false,witedrawals.getData().get(i).getOrdersn()));
                            dataList.add(witedrawals.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < witedrawals.getData().size(); i++) {
                            allSelected=false;
                            selectAllButton.setText("全选");
                            selectAllButton.setCompoundDrawables(img, null, null, null);
                            BigDecimal M1 = new BigDecimal(witedrawals.getData().get(i).getMaychangericegold());//转高精度方便计算
                            list.add(new Good(M1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), false,witedrawals.getData().get(i).getOrdersn()));
                            dataList.add(witedrawals.getData().get(i));
                        }
                    }
                    if(adapter == null){
                        adapter = new WithdrawalsAdaper(activity, dataList, list);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list position is reduced by one before indexing list, so the
                                // code takes position 1 to be the first data row.
                                if(list.get(position - 1).getBo()){
                                    list.get(position - 1).setBo(false); }
                                else{
                                    list.get(position - 1).setBo(true);
                                }
                                // 重新计算选中值
                                updateSelection();
                                adapter.notifyDataSetChanged();
                            }});
                    }
                    else{
                        adapter.notifyDataSetChanged();
                    }
                    // Hidden only after a non-empty page has been added.
                    emptyLayout.setVisibility(View.GONE);
                    listView.onRefreshComplete();
                }
            } else {
                handlePageFailure(0);
            }
        } else {
            RequestSender.handleFailure(activity, response);
            // A body that cannot be parsed counts as a failed request, so a first page shows the
            // empty layout and a later page rolls back its page number.
            handlePageFailure(0);
        }
    }

    /**
     * 重新计算选中状态
     */
    private void updateSelection() {
        selectedCount = 0;
        selectedTotal = 0.0;
        // Starts as true and is set false by the first unticked row, so it stays true only when
        // every row is ticked; an empty list leaves it true.
        allSelected = true;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBo()) {
                selectedCount++;
                selectedTotal = selectedTotal + list.get(i).getName();
                BigDecimal b4 = new BigDecimal(selectedTotal);
                selectedTotal = b4.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                allSelected = false;
            }
        }
        // With nothing ticked the total is shown as "¥0.00" rather than as the double 0.0.
        if(selectedCount == 0){
            totalText.setText("¥0.00");
        }else{
            totalText.setText("¥" + selectedTotal);
        }
        if(allSelected){
            selectAllButton.setText("取消全选");
            selectAllButton.setCompoundDrawables(img2, null, null, null);
        }else{
            selectAllButton.setText("全选");
            selectAllButton.setCompoundDrawables(img, null, null, null);
        }
    }

    /**
     * 重置选中状态
     */
    private void resetSelection() {
        // Only the counters and the two controls are reset; the flags in list are replaced by the
        // reload of page 1 that comes first in onSuccess.
        selectedCount = 0;
        selectedTotal = 0.0;
        allSelected = false;
        selectAllButton.setText("全选");
        selectAllButton.setCompoundDrawables(img, null, null, null);
        totalText.setText("¥0.00");
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        switch (requestCode){
            case 0: //兑币
                CommonalityDTO yesNO = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if(yesNO!=null){
                    // On success the caller receives result code 200, and page 1 is reloaded so
                    // the redeemed orders are replaced by fresh data.
                    if(yesNO.getError()==1){
                        ToastUtils.showShortToast(activity, yesNO.getMessage());
                        setResult(200);
                        page=1;
                        loadPage(page,true);
                        resetSelection();
                    }else{
                        ToastUtils.showShortToast(activity, yesNO.getMessage());
                    }
                }
                // Stops any pull indicator still running, whatever the redeem result.
                listView.onRefreshComplete();
                break;
            case 1://列表
                // Passes the flag saved by the most recent loadPage call to choose between
                // replacing and appending.
                handleResponse(response, isRefresh);
                listView.onRefreshComplete();
                break;
            default: break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Ends the pull indicator first, so a failed request does not leave the list stuck in its
        // loading state.
        listView.onRefreshComplete();
        RequestSender.handleFailure(activity, response);
        switch (requestCode){
            case 0:
                break;
            case 1:
                // A failed list request is handled like a failed page: a first page shows the
                // empty layout and a later page rolls back its page number.
                handlePageFailure(0);
                break;
                default:
                    break;

        }
    }
}
