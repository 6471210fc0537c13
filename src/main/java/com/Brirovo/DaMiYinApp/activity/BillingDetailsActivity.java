/*
 * Shows a paged list of settlement bills from supplier.php (act supplier_account_list), filtered
 * by a type that the user picks with three tabs. The first load, a pull-down and a tab click
 * request page 1 and replace the list, while a pull-up raises page and appends. loadPage stores
 * that choice in replaceData, so showBills, reached from onSuccess, knows whether to clear bills
 * first. page is shared state: handleEmpty steps it back by one when a later page fails or comes
 * back empty, so the next pull-up asks for the same number again. Tapping a row opens
 * ViewDetails3Activity with that bill's order number.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.BillingDetailsAdaper;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class BillingDetailsActivity extends Activity implements View.OnClickListener, ResponseCallback {

    private Context context;
    private TextView backButton, searchButton, tv_title;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private PullToRefreshListView listView;

    private TextView tabAll, tabSecond, tabThird;
    private View tabAllIndicator, tabSecondIndicator, tabThirdIndicator;

    /**
     * Current page number, starting at 1. A pull-up raises it, pull-down and resetTabs set it back
     * to 1, and handleEmpty lowers it after a failed or empty later page.
     */
    private int page = 1;
    /**
     * Sent as the type filter: "0" for the first tab, "1" and "2" for the other two, or the value
     * of the type extra when one is given.
     */
    private String type = "0";

    private BillingDetailsAdaper billAdapter;
    private String typeExtra;

    private String userid,certificate,usertype;

    //true：替换列表数据；false：追加到列表末尾
    private boolean replaceData = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_etails);
        context = BillingDetailsActivity.this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        typeExtra = intent.getStringExtra("type");
        tv_title = findViewById(R.id.tv_title1);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        tv_title.setText("结算中心");
        emptyLayout = findViewById(R.id.ll_no_order);
        emptyText = findViewById(R.id.text_text);
        emptyText.setText("您还没有相关的订单");
        backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        tabAll = findViewById(R.id.text1);
        tabSecond = findViewById(R.id.text2);
        tabThird = findViewById(R.id.text3);
        tabAllIndicator =findViewById(R.id.view1);
        tabSecondIndicator = findViewById(R.id.view2);
        tabThirdIndicator = findViewById(R.id.view3);
        tabAll.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
        // A non-empty type extra becomes the first filter and marks the second tab as selected;
        // otherwise the first tab is selected with filter "0". The selected tab is disabled so it
        // cannot be clicked again while active.
        if(!TextUtils.isEmpty(typeExtra)){
            type = typeExtra;
            tabSecond.setEnabled(false);
            tabSecondIndicator.setVisibility(View.VISIBLE);
            tabSecond.setTextColor(getResources().getColor(R.color.button));
        }else{
            tabAll.setEnabled(false);
            tabAllIndicator.setVisibility(View.VISIBLE);
            tabAll.setTextColor(getResources().getColor(R.color.button));
        }

        listView = findViewById(R.id.lv_trade_details);
        // BOTH turns on pull-down refresh and pull-up load-more. Example: with pages 1 and 2
        // shown, a pull-up sets page to 3 and appends; if page 3 is empty, handleEmpty sets page
        // back to 2.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadPage(page, true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page += 1;
                loadPage(page, false);
            }
        });

        loadPage(1, true);

    }

    /**
     * The page argument hides the field of the same name, and only the argument is sent, so
     * callers keep the field in step themselves: pull-down and resetTabs set it to 1 first.
     * Credentials are read again from preferences on every call, and the page size is fixed at 5.
     */
    private void loadPage(int page,boolean replaceData){
        //params
        this.replaceData = replaceData;
        SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
        userid = sp.getString("userid","");
        certificate = sp.getString("certificate","");
        usertype = sp.getString("usertype","");
        String url = ApiConfig.fullBaseUrl + "supplier.php";
        final Map<String, Object> map = new HashMap<>();
        map.put("act", "supplier_account_list");
        map.put("certificate",certificate);
        map.put("pagesize","5");
        map.put("type",this.type);
        map.put("page",page);
        map.put("userid",userid);
        map.put("userType",usertype);
        map.put("froms", "Android");

        // All requests here use flag 0, and onSuccess and onError do not check the flag.
        new RequestSender().setCallback(this).post(url,this,this, map,0);

    }

    /**
     * The adapter is given this list once; the list is then changed in place and the adapter
     * notified, so the same list object must be kept.
     */
    private List<BillingDetailsDTO.DataBean> bills = new ArrayList<>();

    /**
     * A null DTO or an error code other than 1 goes to handleEmpty(0), and success with no rows
     * goes to handleEmpty(1). Otherwise the rows are copied into bills, which is cleared first
     * when replaceData is true.
     */
    private void showBills(String responseJson){
        BillingDetailsDTO dto = JsonUtils.fromJson2(responseJson, BillingDetailsDTO.class);
        if (dto == null) {
            handleEmpty(0);
            ToastUtils.showShortToast(context, "数据格式错误");
            return;
        }
        if (dto.getError()!=1) {
            handleEmpty(0);
        } else {
            if (dto.getData() == null || dto.getData().size() == 0) {/*没有数据*/
                handleEmpty(1);
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            if(replaceData){//刷新
                bills.clear();
                for (int i =0;i<dto.getData().size();i++){
                    bills.add(dto.getData().get(i));
                }
            }else{//加载更多
                for (int i = 0; i < dto.getData().size(); i++) {
                    bills.add(dto.getData().get(i));
                }
            }
            // The adapter and the row listener are created only on the first successful, non-empty
            // response; later responses only notify the adapter.
            if (billAdapter == null) {
                billAdapter = new BillingDetailsAdaper(context, bills);
                listView.setAdapter(billAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Subtracts one so that the list's header row is skipped and position 1
                        // maps to bills index 0.
                        String orderid = bills.get(position - 1).getOrdersn();
                        Intent intent = new Intent(context,ViewDetails3Activity.class);
                        intent.putExtra("orderid", orderid);
                        startActivity(intent);
                    }
                });
            } else {
                billAdapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        }
    }

    /**
     * 错误信息显示
     * @param status
     */
    private void handleEmpty(int status){
        switch (status){
            case 0://请求失败
                if (page == 1) { //第一页：清空列表并显示空视图
                    if(null != billAdapter){
                        bills.clear();
                        billAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    page -= 1;
                }
                break;
            case 1://已经没有数据
                if (page == 1) { //第一页：清空列表并显示空视图
                    if(null != billAdapter){
                        bills.clear();
                        billAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(context, "没有更多信息了");
                    page -= 1;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab resets all tabs, which also sets page back to 1, then marks itself selected and
        // disabled, sets its filter, and reloads page 1, replacing the list.
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                type ="0";
                tabAll.setEnabled(false);
                tabAll.setTextColor(getResources().getColor(R.color.button));
                tabAllIndicator.setVisibility(View.VISIBLE);
                loadPage(1, true);
                break;

            case R.id.text2:
                resetTabs();
                tabSecond.setTextColor(getResources().getColor(R.color.button));
                tabSecond.setEnabled(false);
                tabSecondIndicator.setVisibility(View.VISIBLE);
                type = "1";
                loadPage(1, true);
                break;

            case R.id.text3:
                resetTabs();
                tabThird.setTextColor(getResources().getColor(R.color.button));
                tabThirdIndicator.setVisibility(View.VISIBLE);
                tabThird.setEnabled(false);
                type = "2";
                loadPage(1, true);
                break;

            case R.id.imgbtn_back:
                finish();
                break;

            case R.id.tv_search://进入查找
                Intent intent = new Intent(context, ClientManagement1Activity.class);
                intent.putExtra("type", "6");
                startActivityForResult(intent, 0);
                break;

        }
    }

    /**
     * 重置选项卡的状态
     */
    private void resetTabs(){
        //重置
        tabAll.setTextColor(getResources().getColor(R.color.text_voucher));
        tabSecond.setTextColor(getResources().getColor(R.color.text_voucher));
        tabThird.setTextColor(getResources().getColor(R.color.text_voucher));
        tabAll.setEnabled(true);
        tabSecond.setEnabled(true);
        tabThird.setEnabled(true);
        tabAllIndicator.setVisibility(View.GONE);
        tabSecondIndicator.setVisibility(View.GONE);
        tabThirdIndicator.setVisibility(View.GONE);
        // Resetting page here is what makes every tab click start again from the first page.
        page = 1;
    }

    @Override
    public void onSuccess(int requestFlag, Response<String> response) {
        // Ends the pull indicator before parsing, so it stops even when showBills returns early.
        listView.onRefreshComplete();
        showBills(response.body());
    }

    @Override
    public void onError(int requestFlag, Response<String> response) {
        listView.onRefreshComplete();
        // A failed request is handled as status 0: page 1 clears the list and shows the empty
        // view, while a later page steps page back.
        handleEmpty(0);
    }
}
