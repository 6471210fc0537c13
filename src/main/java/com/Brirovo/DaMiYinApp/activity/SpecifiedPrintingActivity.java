/*
 * Shows the signed-in user's printing-demand list in a pull-to-refresh list with five filter tabs,
 * loaded page by page from demand.php. getOrder reads the stored credentials and sends a request
 * tagged 3, and onSuccess hands that body to processData. processData replaces or extends
 * orderDataList, which it shares with the adapter. Row actions come back from the adapter through
 * previewImg, updateGvImgShow and openGallery, which send requests tagged 1 and 2 or open other
 * screens. The fields page, type and isRefresh must be set before each request, because
 * processData and onError read them when the response arrives.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Offer4DTO;
import com.Brirovo.DaMiYinApp.bean.SpecfiedPrintingDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 指定印刷需求列表
 */
public class SpecifiedPrintingActivity extends Activity implements View.OnClickListener, FreshImg1CallBack, OkhttpBack {


    private TextView imgbtnBack;
    private TextView tv_title;
    /**
     * Current page, starting at 1. Pull-up increments it before the request, and a failed or empty
     * later page steps it back by one.
     */
    private int page = 1;
    private PullToRefreshListView lv_trade_details;
    private TextView text1, text2, text3, text4, text5;
    private View view1, view2, view3, view4, view5;
    private SpecifiedPrintingActivity context;
    private SpecfiedPrintingAdapter specfiedPrintingAdapter;
    private LinearLayout ll_no_order;
    private TextView text_text;
    private TextView tv_search;
    /**
     * Filter sent as the type parameter. The tabs set "0", "1", "2", "3" and "4" (text4 gives "3",
     * text5 gives "4"), and the first tab is selected at start.
     */
    private String type = "0";
    /**
     * Re-read from the "config" preferences on every getOrder call and reused by the row actions,
     * so those actions rely on a list request having been made first.
     */
    private String usertype, userid, certificate;
    /**
     * Backing list shared with the adapter. processData changes it in place and then notifies the
     * adapter, so it must not be swapped for a new list object.
     */
    private List<SpecfiedPrintingDTO.DataBean> orderDataList = new ArrayList<>();
    private AlertView mAlertView;
    private String type1;
    /**
     * Remembers whether the pending list request should replace (true) or extend (false) the list,
     * because the response callback only receives the request tag.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specifie_printing);
        context = this;
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title1);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tv_title.setText("指定印刷需求列表");
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        text_text = (TextView) findViewById(R.id.text_text);
        text_text.setText("您还没有相关需求的订单");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH allows pull-down to reload page 1 and pull-up to fetch the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getOrder(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. processData or onError step it back if
                // that page comes back empty or fails, so the next pull retries the same page.
                page++;
                getOrder(page, false);
            }
        });
        // Marks the first tab as selected to match the initial type "0" before the first load.
        text1.setEnabled(false);
        view1.setVisibility(View.VISIBLE);
        text1.setTextColor(getResources().getColor(R.color.button));
        /*
         * 获取订单
         */
        getOrder(page, true);
    }

    /**
     * The parameter page shadows the field: the request sends the argument, while processData and
     * onError read the field. Callers therefore keep the field equal to the argument, as resetTabs
     * does by setting it to 1.
     */
    private void getOrder(int page, boolean isRefresh1) {
        isRefresh = isRefresh1;
        // Credentials are read again on each call, so the latest values stored in preferences are
        // the ones sent.
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "demand.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "demand_list");
        map.put("certificate", certificate);
        // Each page holds up to 20 rows, and page is sent as a number.
        map.put("pagesize", "20");
        map.put("type", type);
        map.put("page", page);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Tag 3 routes the response to the list branch of onSuccess and onError.
        new Okhttp().OnHttps(url,
                context, context, map, 3);
        // Registers this activity as the receiver of the response; every request in this class
        // does the same right after sending.
        Okhttp.setOnSuccess(this);
    }

    private void processData(String result, boolean isRefresh) {
        // A null result from fromJson2 only shows a format toast and leaves the list and page
        // unchanged.
        SpecfiedPrintingDTO specfiedPrintingDTO = JsonUtils.fromJson2(result, SpecfiedPrintingDTO.class);
        if (specfiedPrintingDTO != null) {
            int error = specfiedPrintingDTO.getError();
            // error == 1 is the success case; any other value is handled like an empty result
            // further down.
            if (error == 1) {
                if (specfiedPrintingDTO.getData() != null && specfiedPrintingDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // A refresh clears and refills the list, while a load-more appends. For
                    // example, 20 rows followed by 20 more gives 40.
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < specfiedPrintingDTO.getData().size(); i++) {
                            orderDataList.add(specfiedPrintingDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < specfiedPrintingDTO.getData().size(); i++) {
                            orderDataList.add(specfiedPrintingDTO.getData().get(i));
                        }
                    }
                    // The adapter and the item listener are created only on the first non-empty
                    // result. Later results just notify the existing adapter that the shared list
                    // changed.
                    if (specfiedPrintingAdapter == null) {
                        specfiedPrintingAdapter = new SpecfiedPrintingAdapter(context, orderDataList);
                        lv_trade_details.setAdapter(specfiedPrintingAdapter);
                        specfiedPrintingAdapter.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions from the pull-to-refresh list are one past the data
                                // index because of the header row it adds, so position 1 maps to
                                // index 0.
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        specfiedPrintingAdapter.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    // An empty first page clears any shown rows and shows the empty-state view. An
                    // empty later page only shows a toast and steps page back; for example, a pull
                    // to page 3 leaves page at 2.
                    if (page == 1) {
                        if (specfiedPrintingAdapter != null) {
                            orderDataList.clear();
                            specfiedPrintingAdapter.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        page = page - 1;
                    }
                }
            } else {
                // A server error on page 1 empties the list, as an empty result does. On a later
                // page it silently steps page back, so the next pull repeats that page.
                if (page == 1) {
                    if (specfiedPrintingAdapter != null) {
                        orderDataList.clear();
                        specfiedPrintingAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page = page - 1;
                }
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }

    }


    @Override
    public void onClick(View v) {
        // Each tab resets all tabs, disables itself so it reads as selected and cannot be clicked
        // again, sets type and reloads page 1.
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                type = "0";
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                getOrder(1, true);
                break;
            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                type = "1";
                getOrder(1, true);
                break;
            case R.id.text3:
                resetTabs();
                text3.setTextColor(getResources().getColor(R.color.button));
                text3.setEnabled(false);
                view3.setVisibility(View.VISIBLE);
                type = "2";
                getOrder(1, true);
                break;
            case R.id.text5:
                resetTabs();
                text5.setTextColor(getResources().getColor(R.color.button));
                view5.setVisibility(View.VISIBLE);
                text5.setEnabled(false);
                type = "4";
                getOrder(1, true);
                break;
            case R.id.text4:
                resetTabs();
                text4.setTextColor(getResources().getColor(R.color.button));
                view4.setVisibility(View.VISIBLE);
                text4.setEnabled(false);
                type = "3";
                getOrder(1, true);
                break;
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_search:
                // Opens the search screen with type "7" under request code 0, so a result code of
                // 1 reloads the list in onActivityResult.
                Intent intent = new Intent(context, ClientManagement1Activity.class);
                intent.putExtra("type", "7");
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Restores all five tabs to the unselected look, enables them and resets page to 1, ready for
     * the caller to mark one tab.
     */
    private void resetTabs() {
        text1.setTextColor(this.getResources().getColor(R.color.text_voucher));
        text2.setTextColor(this.getResources().getColor(R.color.text_voucher));
        text3.setTextColor(this.getResources().getColor(R.color.text_voucher));
        text4.setTextColor(this.getResources().getColor(R.color.text_voucher));
        text5.setTextColor(this.getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        text3.setEnabled(true);
        text4.setEnabled(true);
        text5.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        page = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either request code reloads page 1 only when the result code is 1; any other result
        // keeps the current list.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    page = 1;
                    getOrder(page, true);
                }
                break;
            case 1:
                if (resultCode == 1) {
                    page = 1;
                    getOrder(1, true);
                }
                break;
        }
    }

    @Override
    public void previewImg(int position) {
        // Opens the details screen for the tapped row by its xqid under request code 0, so a
        // returned 1 refreshes the list.
        String xqid = orderDataList.get(position).getXqid();
        Intent intent = new Intent(context, SpecifiedPrintingDetailsActivity.class);
        intent.putExtra("xqid", xqid);
        startActivityForResult(intent, 0);
    }

    /**
     * Adapter callback for a row action. It builds a confirm dialog whose text and cancel_demand
     * type depend on the stored usertype: "3" gives type 1 and "5" gives type 2. Any other
     * usertype keeps type 1 with empty text.
     */
    @Override
    public void updateGvImgShow(int position) {
        String xqid = orderDataList.get(position).getXqid();
        int type = 1;
        String text = "";
        if ("3".equals(usertype)) {
            type = 1;
            text = "请确认需求订单的印刷金额";
        } else if ("5".equals(usertype)) {
            type = 2;
            text = "取消需求订单";
        }
        // Copied into a final local so the anonymous listener can capture it.
        final int finalType = type;
        mAlertView = new AlertView("提示", text, null, new String[]{"取消", "确定"}, null, context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Button 0 only dismisses the dialog. Button 1 sends cancel_demand tagged 1, and a
                // successful reply reloads page 1.
                if (position == 0) {
                    mAlertView.dismiss();
                } else if (position == 1) {
                    String url = ConstValue.SERVR_URL + "demand.php";
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "cancel_demand");
                    map.put("type", finalType);
                    map.put("certificate", certificate);
                    map.put("userid", userid);
                    map.put("userType", usertype);
                    map.put("froms", "Android");
                    map.put("xqid", xqid);
                    // 日志中不输出登录凭证
                    Map<String, Object> logMap = new HashMap<>(map);
                    logMap.remove("certificate");
                    Logger.logError("Test", "订单页面--订单详情=\n" + logMap);
                    new Okhttp().OnHttps(url,
                            context, SpecifiedPrintingActivity.this, map, 1);
                    Okhttp.setOnSuccess(context);
                }
            }
        });
        mAlertView.show();
    }

    @Override
    public void openGallery(int position) {
        // For usertype "3" this opens the price input screen with the row's price and xqid. For
        // "5" it sends check_demand_order to order.php tagged 2. Any other usertype does nothing.
        String orderprice = orderDataList.get(position).getOrderprice();
        String xqid = orderDataList.get(position).getXqid();
        if ("3".equals(usertype)) {
            Intent intent = new Intent(context, InputBoxActivity.class);
            intent.putExtra("orderprice", orderprice);
            intent.putExtra("xqid", xqid);
            startActivityForResult(intent, 0);
        } else if ("5".equals(usertype)) {
            String url = ConstValue.SERVR_URL + "order.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "check_demand_order");
            map.put("certificate", certificate);
            map.put("userid", userid);
            map.put("userType", usertype);
            map.put("froms", "Android");
            map.put("xqid", xqid);
            // 日志中不输出登录凭证
            Map<String, Object> logMap = new HashMap<>(map);
            logMap.remove("certificate");
            Logger.logError("Test", "订单页面--请求参数" + logMap);
            new Okhttp().OnHttps(url,
                    context, this, map, 2);
            Okhttp.setOnSuccess(context);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        String result;
        switch (requestCode) {
            case 3:
                // Stops the refresh indicator before parsing, so it ends even when processData
                // takes an error path.
                lv_trade_details.onRefreshComplete();
                result = response.body();
                // Uses the isRefresh field set by the getOrder call that sent this request.
                processData(result, isRefresh);
                break;
            case 1:
                String result_submit = response.body();
                Logger.logError("Test", "订单页面--立即购买请求返回=" + result_submit);
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if (commonalityDTO != null) {
                    if (commonalityDTO.getError() == 1) {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                        // After a successful cancel the list reloads from page 1, so the row's new
                        // state is shown.
                        page = 1;
                        getOrder(page, true);
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                }
                break;
            case 2:
                String result_submit_query = response.body();
                Logger.logError("Test", "订单页面--立即购买请求返回=" + result_submit_query);
                Offer4DTO offer4DTO = JsonUtils.fromJson2(response.body(), Offer4DTO.class);
                if (offer4DTO != null) {
                    int error = offer4DTO.getError();
                    if (error == 1) {
                        // On success the response data is passed to the payment screen. A null
                        // parse falls back to Okhttp.OkgoError to report the failure.
                        Intent intent = new Intent(context, OrderPaymentActivity.class);
                        intent.putExtra("response", offer4DTO.getData());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, offer4DTO.getMessage());
                    }
                } else {
                    Okhttp.OkgoError(context, response);
                }
                break;
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        // Only list requests (tag 3) are handled here; failures of tags 1 and 2 leave the screen
        // unchanged.
        switch (position) {
            case 3:
                lv_trade_details.onRefreshComplete();
                // A failure on page 1 empties the list and shows the empty-state view; on a later
                // page it steps page back.
                if (page == 1) {
                    if (specfiedPrintingAdapter != null) {
                        orderDataList.clear();
                        specfiedPrintingAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page = page - 1;
                }
                break;
        }
    }
}
