/*
 * Shows one searchable, pageable list whose endpoint, request keys, row type and adapter are all
 * chosen by the "type" intent extra ("1" to "7"), read once in initView. Typing a query and
 * tapping search, pulling the list, returning from a child screen or resuming with the
 * application's walk flag set all go through getKehu, which posts a list request with request id
 * 0. onSuccess then sends the body to the single processData method for the current type, which
 * merges rows into that type's list and adapter. Row callbacks open detail screens or post actions
 * with request id 1; when an action succeeds, page 1 is reloaded and result 1 is set for the
 * caller. The fields page, isRefresh and sousuo carry paging state between the request side and
 * the parsing side.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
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
import com.Brirovo.DaMiYinApp.adapter.BillingDetailsAdaper;
import com.Brirovo.DaMiYinApp.adapter.ClientManageAdapter;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed1Adaper;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailed2Adaper;
import com.Brirovo.DaMiYinApp.adapter.OrderDetailedAdaper;
import com.Brirovo.DaMiYinApp.adapter.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.adapter.SpreadyjAdapter;
import com.Brirovo.DaMiYinApp.bean.BillingDetailsDTO;
import com.Brirovo.DaMiYinApp.bean.ClientManagementDTO;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed1DTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailed2DTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.bean.SpecfiedPrintingDTO;
import com.Brirovo.DaMiYinApp.bean.Spread1DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.RePayment;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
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
 * 客户管理
 */
public class ClientManagement1Activity extends FragmentActivity implements View.OnClickListener, FreshImg1CallBack, RePayment, OkhttpBack {


    private TextView imgbtnBack, image_sousuo, tv_search;
    private Context context;
    private TextView tv_title;
    private EditText edit_name;
    /**
     * page is the 1-based page most recently requested. Pull-up raises it, and parsers lower it by
     * one when a later page comes back empty or failed, so the next pull-up asks for that same
     * page again.
     */
    private int page = 1, pagesize = 20;
    private LinearLayout ll_no_order, laly;
    private TextView text1, text2;
    private View view, view1, view2;
    public FragmentTransaction transaction;
    private PullToRefreshListView lv_trade_details;
    private ClientManageAdapter clientManageAdapter;
    private SpreadyjAdapter spreadyjAdapter;
    private OrderDetailed1Adaper orderDetailed1Adaper;
    private OrderDetailed2Adaper orderDetailed2Adaper;
    private OrderDetailedAdaper orderDetailedAdaper;
    private SpecfiedPrintingAdapter specfiedPrintingAdapter;
    private BillingDetailsAdaper billingDetailsAdaper;
    private AlertView mAlertView;
    private AlertView2 mAlertView2;
    /**
     * Copy of the flag last passed to getKehu. The parsers clear their list before adding rows
     * when it is true, and append when it is false. It always reflects the most recent request
     * sent.
     */
    private boolean isRefresh = true;
    /**
     * certificate, userid, mobilephone and usertype come from the "config" preferences and default
     * to "" when absent. url is overwritten by every getKehu call. search holds the edit text as
     * of the last request. type fixes the screen's mode for the whole life of the activity.
     */
    private String certificate, userid, mobilephone, usertype, url, search, type, url1;
    /**
     * The six lists below, plus billingDetailsList, each back exactly one adapter. Only the list
     * for the current type is ever filled, because type is assigned only in initView.
     */
    private List<ClientManagementDTO.DataBean> orderDataList = new ArrayList<>();
    private List<Spread1DTO.DataBean> orderDataList1 = new ArrayList<>();
    private List<OrderDetailed1DTO.DataBean> orderDataList2 = new ArrayList<>();
    private List<OrderDetailedDTO.DataBean> orderDataList4 = new ArrayList<>();
    private List<OrderDetailed2DTO.DataBean> orderDataList5 = new ArrayList<>();
    private List<SpecfiedPrintingDTO.DataBean> orderDataList6 = new ArrayList<>();
    private TextView text_text;
    /**
     * Set to true by every getKehu call. onProcess sets it back to false when a page-1 request
     * fails. Pull-up only advances page while it is true.
     */
    private boolean sousuo = false;
    /**
     * Backs the billing list shown for type "6". Its rows open ViewDetails3Activity when clicked.
     */
    private List<BillingDetailsDTO.DataBean> billingDetailsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_client_management1);
        context = this;
        initView();

    }

    /**
     * 初始化
     */
    private void initView() {
        // type must be non-null. onType and getKehu both switch on it, and a Java switch on a null
        // String throws NullPointerException.
        type = getIntent().getStringExtra("type");
        // All four values fall back to "" when missing. Requests are still sent with those empty
        // values.
        SharedPreferences pref = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        mobilephone = pref.getString("username", "");
        usertype = pref.getString("usertype", "");
        tv_title = (TextView) findViewById(R.id.tv_title);
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        ll_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        // The empty-state view starts visible. It is only hidden once a parser receives a
        // non-empty page.
        ll_no_order.setVisibility(View.VISIBLE);
        text_text = (TextView) findViewById(R.id.text_text);
        edit_name = (EditText) findViewById(R.id.edit_name);
        image_sousuo = (TextView) findViewById(R.id.image_sousuo);
        image_sousuo.setOnClickListener(this);
        laly = (LinearLayout) findViewById(R.id.laly);
        // onType runs after tv_title, text_text, edit_name and laly are bound, because it writes
        // to all four.
        onType(type);
        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        // BOTH turns on pull-down (reload from page 1) and pull-up (next page) on the same list.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard before reloading. The window token comes from the view
                // that currently has focus.
                im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Pull-down always restarts at page 1 and passes true, so the list is replaced
                // instead of extended.
                page = 1;
                getKehu(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Trace: after a search, page=1 and sousuo=true. A pull-up makes page 2 and calls
                // getKehu(2, false), which appends. If sousuo was reset by a failed first page,
                // page stays 1 and the call becomes getKehu(1, true), a plain reload.
                if (sousuo) {
                    page++;
                }

                // Page 1 replaces the list; later pages are appended.
                getKehu(page, page == 1);
            }
        });
    }

    /**
     * 根据不同状态展示页面
     */
    private void onType(String type) {
        // laly is hidden by default. Only customer search (type "2") shows it.
        laly.setVisibility(View.GONE);
        // Sets the title, the empty-state text and the input hint for the mode. A type matching no
        // case keeps whatever the layout declares.
        switch (type) {
            case "1"://我的客户
                tv_title.setText("我的客户");
                text_text.setText("暂无客户记录");
                edit_name.setHint("请输入客户名称或账号");
                break;
            case "2"://客户搜索
                laly.setVisibility(View.VISIBLE);
                tv_title.setText("客户搜索");
                text_text.setText("没有相关的信息");
                edit_name.setHint("请输入客户名称或账号");
                break;
            case "3"://订单搜索
                tv_title.setText("搜索订单");
                text_text.setText("您还没有相关的订单");
                edit_name.setHint("请输入订单号");
                break;
            case "4":
                // usertype "3" gets the purchase-order title in mode 4 and the sales-order title
                // in mode 5. Every other usertype sees the generic order-search title.
                if ("3".equals(usertype)) {
                    tv_title.setText("搜索采购订单");
                } else {
                    tv_title.setText("搜索订单");
                }
                text_text.setText("您还没有相关的订单");
                edit_name.setHint("请输入订单号");
                break;
            case "5":
                if ("3".equals(usertype)) {
                    tv_title.setText("搜索销售订单");
                } else {
                    tv_title.setText("搜索订单");
                }
                text_text.setText("您还没有相关的订单");
                edit_name.setHint("请输入订单号");
                break;
            case "6":
                tv_title.setText("搜索账单");
                text_text.setText("您还没有相关的订单");
                edit_name.setHint("请输入订单号");
                break;
            case "7":
                tv_title.setText("搜索需求订单");
                text_text.setText("您还没有相关的需求订单");
                edit_name.setHint("请输入单号搜索");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The input manager is fetched once here, because both branches may hide the keyboard.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.imgbtn_back:
                im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Closes this screen without setting a result.
                finish();
                break;
            case R.id.image_sousuo:
                search = edit_name.getText().toString();
                // An empty query does nothing: no request is sent and the keyboard stays open.
                if (!TextUtils.isEmpty(search)) {
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new search always starts over at page 1 and replaces the current rows.
                    page = 1;
                    getKehu(page, true);
                }
                break;
        }
    }

    /**
     * 搜索请求
     */
    private void getKehu(int page, boolean b) {
        // Records that a request has gone out, which lets later pull-ups advance page.
        sousuo = true;
        isRefresh = b;
        // The query is re-read from the box on every call. A pull after editing the text therefore
        // searches the new text, not the text first submitted.
        search = edit_name.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("froms", "Android");
        // Each mode uses its own endpoint and act value. The query key also varies (search,
        // searchcontent, searchordersn, xqnum), and so does the size key (pagesize or limit).
        switch (type) {
            case "1"://我的客户

                map.put("act", "my_customer");
                // usertype "100" queries salesman.php by salesmanid. Everyone else queries
                // user.php with mobilephone and userid.
                if ("100".equals(usertype)) {//业务员
                    map.put("salesmanid", userid);
                    url = ConstValue.SERVR_URL + "salesman.php";
                } else {
                    map.put("mobilephone", mobilephone);
                    map.put("userid", userid);
                    url = ConstValue.SERVR_URL + "user.php";
                }
                map.put("certificate", certificate);
                map.put("page", page);
                map.put("pagesize", "10");
                // Two separate keys are sent here: "usertype" with the literal "0", and "userType"
                // with the stored user type.
                map.put("usertype", "0");
                map.put("userType", usertype);
                map.put("search", search);
                break;
            case "2"://客户搜索

                // Customer search sends no page-size key. The server decides how many rows a page
                // holds.
                url = ConstValue.SERVR_URL + "promoter.php";
                map.put("act", "promoter_client");
                map.put("userid", userid);
                map.put("certificate", certificate);
                map.put("page", page);
                map.put("userType", usertype);
                map.put("searchcontent", search);
                break;
            case "3"://订单搜索

                url = ConstValue.SERVR_URL + "order.php";
                map.put("act", "saleman_list");
                map.put("certificate", certificate);
                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                // The same "100" rule picks salesmanid or userid for orders, and again in mode 4.
                if ("100".equals(usertype)) {//业务员
                    map.put("salesmanid", userid);
                } else {
                    map.put("userid", userid);
                }
                map.put("userType", usertype);
                map.put("search", search);
                break;
            case "4"://    采购订单\销售订单
                url = ConstValue.SERVR_URL + "order.php";
                map.put("act", "order_list");
                map.put("certificate", certificate);
                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                map.put("search", search);
                if ("100".equals(usertype)) {//业务员
                    map.put("salesmanid", userid);
                } else {
                    map.put("userid", userid);
                }
                map.put("userType", usertype);
                break;
            case "5"://订单搜索
                // Modes 5 and 6 both use supplier.php and differ only in the act value and the
                // size key.
                url = ConstValue.SERVR_URL + "supplier.php";
                map.put("act", "supplier_order_list");
                map.put("certificate", certificate);
                map.put("limit", "10");
                map.put("type", "0");
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("searchordersn", search);
                break;
            case "6"://账单搜索

                url = ConstValue.SERVR_URL + "supplier.php";
                map.put("act", "supplier_account_list");
                map.put("certificate", certificate);
                map.put("pagesize", "10");
                // Modes 6 and 7 send the mode string itself as "type", unlike modes 3 to 5, which
                // send "0".
                map.put("type", type);
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("searchordersn", search);
                break;
            case "7"://    需求订单号搜索

                url = ConstValue.SERVR_URL + "demand.php";
                map.put("act", "demand_list");
                map.put("certificate", certificate);
                map.put("pagesize", "10");
                map.put("type", type);
                map.put("page", page);
                map.put("userid", userid);
                map.put("userType", usertype);
                map.put("xqnum", search);
                break;
        }
        // Request id 0 marks a list fetch. onSuccess routes it to the parser for the current type,
        // and onError runs onProcess for it.
        new Okhttp().OnHttps(url, context, this, map, 0);
        // Every request in this activity is followed by this static setter call with this
        // activity.
        Okhttp.setOnSuccess(this);
    }

    /**
     * 需求订单解析
     */
    private void processData6(String result) {
        SpecfiedPrintingDTO specfiedPrintingDTO = JsonUtils.fromJson2(result, SpecfiedPrintingDTO.class);
        if (specfiedPrintingDTO != null) {
            int error = specfiedPrintingDTO.getError();
            if (error == 1) {
                if (specfiedPrintingDTO.getData() == null || specfiedPrintingDTO.getData().size() == 0) {
                    // An empty first page clears any rows already shown. It only notifies an
                    // adapter that already exists, then shows the empty view.
                    if (page == 1) {
                        if (specfiedPrintingAdapter != null) {
                            orderDataList6.clear();
                            specfiedPrintingAdapter.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        // Reaching past the last page shows "no more information" and steps page
                        // back. Example: page 3 comes back empty, so page returns to 2 and the
                        // next pull-up asks for 3 again.
                        ToastUtils.showToast(context, "没有更多信息了");
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    // A refresh clears before copying, so page 1 replaces the old rows. Otherwise
                    // rows from pages 2 and later are added after the existing ones.
                    if (isRefresh) {
                        orderDataList6.clear();
                        for (int i = 0; i < specfiedPrintingDTO.getData().size(); i++) {
                            orderDataList6.add(specfiedPrintingDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < specfiedPrintingDTO.getData().size(); i++) {
                            orderDataList6.add(specfiedPrintingDTO.getData().get(i));
                        }
                    }
                    // The adapter and its click listener are created once, on the first non-empty
                    // page. Later pages only notify, because the adapter holds this same list.
                    if (specfiedPrintingAdapter == null) {
                        specfiedPrintingAdapter = new SpecfiedPrintingAdapter(context, orderDataList6);
                        lv_trade_details.setAdapter(specfiedPrintingAdapter);
                        // Row actions inside this adapter call back into previewImg,
                        // updateGvImgShow and openGallery on this activity.
                        specfiedPrintingAdapter.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked position is shifted down by one before it is used as
                                // an index into orderDataList6.
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        specfiedPrintingAdapter.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                // A server-side error on page 1 empties the list and shows the empty view. On a
                // later page it only steps page back, with no message.
                if (page == 1) {
                    if (specfiedPrintingAdapter != null) {
                        orderDataList6.clear();
                        specfiedPrintingAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        } else {
            // Unparseable JSON produces a "data format error" toast, and the list stays as it was.
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    /**
     * 账单解析
     */
    private void processData5(String result) {
        BillingDetailsDTO billingDetailsDTO = JsonUtils.fromJson2(result, BillingDetailsDTO.class);
        if (billingDetailsDTO != null) {
            int error = billingDetailsDTO.getError();
            if (error == 1) {
                if (billingDetailsDTO.getData() == null || billingDetailsDTO.getData().size() == 0) {
                    if (page == 1) {
                        if (billingDetailsAdaper != null) {
                            billingDetailsList.clear();
                            billingDetailsAdaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        billingDetailsList.clear();
                        for (int i = 0; i < billingDetailsDTO.getData().size(); i++) {
                            billingDetailsList.add(billingDetailsDTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < billingDetailsDTO.getData().size(); i++) {
                            billingDetailsList.add(billingDetailsDTO.getData().get(i));
                        }
                    }
                    if (billingDetailsAdaper == null) {
                        billingDetailsAdaper = new BillingDetailsAdaper(context, billingDetailsList);
                        lv_trade_details.setAdapter(billingDetailsAdaper);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The order serial number is sent under the key "orderid". The
                                // position is shifted down by one to index billingDetailsList.
                                String orderid = billingDetailsList.get(position - 1).getOrdersn();
                                Intent intent = new Intent(context, ViewDetails3Activity.class);
                                intent.putExtra("orderid", orderid);
                                startActivity(intent);
                            }
                        });
                    } else {
                        billingDetailsAdaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                if (page == 1) {
                    if (billingDetailsAdaper != null) {
                        billingDetailsList.clear();
                        billingDetailsAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    /**
     * 订单搜索解析
     */
    private void processData4(String result) {
        // Logs the raw body, then parses supplier order rows for type "5" into orderDataList5.
        Logger.logError("Test", "订单搜索--请求=" + result);
        OrderDetailed2DTO orderDetailed2DTO = JsonUtils.fromJson2(result, OrderDetailed2DTO.class);
        if (orderDetailed2DTO != null) {
            int error = orderDetailed2DTO.getError();
            if (error == 1) {
                if (orderDetailed2DTO.getData() == null || orderDetailed2DTO.getData().size() == 0) {
                    if (page == 1) {
                        if (orderDetailed2Adaper != null) {
                            orderDataList5.clear();
                            orderDetailed2Adaper.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        page--;
                    }
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        orderDataList5.clear();
                        for (int i = 0; i < orderDetailed2DTO.getData().size(); i++) {
                            orderDataList5.add(orderDetailed2DTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < orderDetailed2DTO.getData().size(); i++) {
                            orderDataList5.add(orderDetailed2DTO.getData().get(i));
                        }
                    }
                    if (orderDetailed2Adaper == null) {
                        orderDetailed2Adaper = new OrderDetailed2Adaper(context, orderDataList5);
                        lv_trade_details.setAdapter(orderDetailed2Adaper);
                        // Sends row buttons to this activity's FreshImg1CallBack methods. For this
                        // type, their else branches read orderDataList5.
                        orderDetailed2Adaper.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A row tap opens the order detail screen through previewImg, with
                                // the position shifted down by one.
                                previewImg(position - 1);
                            }
                        });
                    } else {
                        orderDetailed2Adaper.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                if (page == 1) {
                    if (orderDetailed2Adaper != null) {
                        orderDataList5.clear();
                        orderDetailed2Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }
    /**
     * Undoes the paging step after a failed list request. A later page steps back by one. A failed
     * page 1 clears sousuo, so the next pull-up reloads page 1 instead of advancing.
     */
    private void onProcess() {
        if (page != 1) {
            page--;
        }else {
            sousuo = false;
        }
    }
    /**
     * 客户解析
     */
    private void processData(String result) {
        // Parses customer rows for type "1" into orderDataList. The refresh indicator is stopped
        // first, so it ends even if parsing fails.
        lv_trade_details.onRefreshComplete();
        Logger.logError("Test", "搜索--客户——经纪人=" + result);
        ClientManagementDTO clientManagementDTO = JsonUtils.fromJson2(result, ClientManagementDTO.class);
        if (clientManagementDTO == null) {
            ToastUtils.showToast(context, "数据格式错误");
            return;
        }
        int error = clientManagementDTO.getError();
        if (error == 1) {
            if (clientManagementDTO.getData() == null || clientManagementDTO.getData().size() == 0) {
                if (page == 1) {
                    if (clientManageAdapter != null) {
                        orderDataList.clear();
                        clientManageAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    page--;
                }
            } else {
                ll_no_order.setVisibility(View.GONE);
                if (isRefresh) {
                    orderDataList.clear();
                    for (int i = 0; i < clientManagementDTO.getData().size(); i++) {
                        orderDataList.add(clientManagementDTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < clientManagementDTO.getData().size(); i++) {
                        orderDataList.add(clientManagementDTO.getData().get(i));
                    }
                }
                // Customer rows get no item click listener here; the adapter alone handles any
                // interaction.
                if (clientManageAdapter == null) {
                    clientManageAdapter = new ClientManageAdapter(context, orderDataList);
                    lv_trade_details.setAdapter(clientManageAdapter);
                } else {
                    clientManageAdapter.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();
            }

        } else {
            if (page == 1) {
                if (clientManageAdapter != null) {
                    orderDataList.clear();
                    clientManageAdapter.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    /**
     * 0推广员-客户-解析
     */
    private void processData1(Response<String> response) {
        String result = response.body();
        Logger.logError("Test", "搜索--推广员客户列表" + result);
        Spread1DTO spread1DTO = JsonUtils.fromJson2(result, Spread1DTO.class);
        if (spread1DTO != null) {
            int error = spread1DTO.getError();
            if (error == 1) {
                if (spread1DTO.getData() == null || spread1DTO.getData().size() == 0) {
                    if (page == 1) {
                        if (spreadyjAdapter != null) {
                            orderDataList1.clear();
                            spreadyjAdapter.notifyDataSetChanged();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        page--;
                    }
                    // Here the refresh indicator is stopped on every empty-page path, not only
                    // when an adapter exists.
                    lv_trade_details.onRefreshComplete();
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    if (isRefresh) {
                        orderDataList1.clear();
                        for (int i = 0; i < spread1DTO.getData().size(); i++) {
                            orderDataList1.add(spread1DTO.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < spread1DTO.getData().size(); i++) {
                            orderDataList1.add(spread1DTO.getData().get(i));
                        }
                    }
                    if (spreadyjAdapter == null) {
                        spreadyjAdapter = new SpreadyjAdapter(context, orderDataList1);
                        lv_trade_details.setAdapter(spreadyjAdapter);
                    } else {
                        spreadyjAdapter.notifyDataSetChanged();

                    }
                    lv_trade_details.onRefreshComplete();
                }
            } else {
                // On a server error, the empty view is not shown, even on page 1. Instead, the
                // server's message is shown as a long toast after the list is cleared.
                if (page == 1) {
                    if (spreadyjAdapter != null) {
                        orderDataList1.clear();
                        spreadyjAdapter.notifyDataSetChanged();
                    }
                } else {
                    page--;
                }
                lv_trade_details.onRefreshComplete();
                Toast.makeText(context, spread1DTO.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 2 订单页面--业务员解析
     */
    private void processData2(String result) {
        // Logs the raw body, then parses salesman order rows for type "3" into orderDataList2.
        Logger.logError("Test", "搜索--订单页面--业务员=" + result);
        OrderDetailed1DTO orderDetailed1DTO = JsonUtils.fromJson2(result, OrderDetailed1DTO.class);
        if (orderDetailed1DTO == null) {
            ToastUtils.showToast(context, "数据格式错误");
            return;
        }
        int error = orderDetailed1DTO.getError();
        if (error == 1) {
            if (orderDetailed1DTO.getData() == null || orderDetailed1DTO.getData().size() == 0) {
                if (page == 1) {
                    if (orderDetailed1Adaper != null) {
                        orderDataList2.clear();
                        orderDetailed1Adaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    page--;
                }
            } else {
                ll_no_order.setVisibility(View.GONE);
                if (isRefresh) {
                    orderDataList2.clear();
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList2.add(orderDetailed1DTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < orderDetailed1DTO.getData().size(); i++) {
                        orderDataList2.add(orderDetailed1DTO.getData().get(i));
                    }
                }
                if (orderDetailed1Adaper == null) {
                    // The trailing 1 is passed to the adapter unchanged. No row click listener or
                    // callback is attached for this type.
                    orderDetailed1Adaper = new OrderDetailed1Adaper(context, orderDataList2, 1);
                    lv_trade_details.setAdapter(orderDetailed1Adaper);
                } else {
                    orderDetailed1Adaper.notifyDataSetChanged();

                }
                lv_trade_details.onRefreshComplete();
            }
        } else {
            if (page == 1) {
                if (orderDetailed1Adaper != null) {
                    orderDataList2.clear();
                    orderDetailed1Adaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }

    }

    /**
     * 1 订单页面--经济人解析
     */
    private void processData3(String result) {
        // Parses order rows for type "4" into orderDataList4. Unparseable input returns early,
        // before the body is logged.
        OrderDetailedDTO orderDetailedDTO = JsonUtils.fromJson2(result, OrderDetailedDTO.class);
        if (orderDetailedDTO == null) {
            ToastUtils.showToast(context, "数据格式错误");
            return;
        }
        int error = orderDetailedDTO.getError();
        Logger.logError("Test", "搜索--订单页面=" + result);
        if (error == 1) {
            if (orderDetailedDTO.getData() == null || orderDetailedDTO.getData().size() == 0) {
                if (page == 1) {
                    if (orderDetailedAdaper != null) {
                        orderDataList4.clear();
                        orderDetailedAdaper.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(context, "没有更多信息了");
                    page--;
                }
            } else {
                ll_no_order.setVisibility(View.GONE);
                if (isRefresh) {
                    orderDataList4.clear();
                    for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                        orderDataList4.add(orderDetailedDTO.getData().get(i));
                    }
                } else {
                    for (int i = 0; i < orderDetailedDTO.getData().size(); i++) {
                        orderDataList4.add(orderDetailedDTO.getData().get(i));
                    }
                }
                if (orderDetailedAdaper == null) {
                    orderDetailedAdaper = new OrderDetailedAdaper(context, orderDataList4, 1);
                    lv_trade_details.setAdapter(orderDetailedAdaper);
                    // Attaches this activity's callbacks to the adapter. The row click listener
                    // below opens details through onViewTheDetails.
                    orderDetailedAdaper.setImgShowFresh(this);
                    lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position is shifted down by one before onViewTheDetails indexes
                            // orderDataList4.
                            onViewTheDetails(position - 1);
                        }
                    });
                } else {
                    orderDetailedAdaper.notifyDataSetChanged();
                }
                lv_trade_details.onRefreshComplete();
            }
        } else {
            if (page == 1) {
                if (orderDetailedAdaper != null) {
                    orderDataList4.clear();
                    orderDetailedAdaper.notifyDataSetChanged();
                    lv_trade_details.onRefreshComplete();
                }
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                page--;
            }
        }
    }

    /**
     * 供应商接口请求
     *
     * @param map 请求参数
     */
    private void onHttp(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "supplier.php";
        new Okhttp().OnHttps(url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 covers detail and input screens opened from previewImg and openGallery,
        // and they report a change with result 1. Request code 1 covers settlement and order
        // details, which report a change with 200.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    page = 1;
                    // Sets result 1 for this screen's own caller, so the change propagates, then
                    // reloads the list from page 1.
                    setResult(1);
                    getKehu(page, true);
                }
                break;
            case 1:
                if (resultCode == 200) {
                    setResult(1);
                    page = 1;
                    getKehu(page, true);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application-wide walk flag requests a reload when this screen comes back. It is
        // cleared after one reload, and walk1 is set for other screens to read.
        boolean walk = MyApplication.getApplication().getWalk();
        if (walk) {
            page = 1;
            getKehu(page, true);
            MyApplication.getApplication().setWalk(false);
            MyApplication.getApplication().setWalk1(true);
        }
    }

    @Override
    public void previewImg(int position) {
        if ("7".equals(type)) {
            String xqid = orderDataList6.get(position).getXqid();
            Intent intent = new Intent(context, SpecifiedPrintingDetailsActivity.class);
            intent.putExtra("xqid", xqid);
            startActivityForResult(intent, 0);
        } else {
            String orderid = orderDataList5.get(position).getOrderid();
            Intent intent = new Intent(context, ViewDetails2Activity.class);
            intent.putExtra("orderid", orderid);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void updateGvImgShow(int position) {
        if ("7".equals(type)) {
            String xqid = orderDataList6.get(position).getXqid();
            String text = "";
            // This local type shadows the field. It only selects the action code sent to the
            // server: 1 for usertype "3", 2 for usertype "5". Any other usertype keeps 1 with an
            // empty message.
            int type = 1;
            if ("3".equals(usertype)) {
                type = 1;
                text = "请确认需求订单的印刷金额";
            } else if ("5".equals(usertype)) {
                type = 2;
                text = "取消需求订单";
            }
            // A final copy is needed because the anonymous listener below captures it.
            final int finalType = type;
            mAlertView = new AlertView("提示", text, null, new String[]{"取消", "确定"}, null,
                    context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Dialog button 0 is "取消" (cancel) and only dismisses the dialog. Button 1 is
                    // "确定" (confirm) and sends the request.
                    if (position == 0) {
                        mAlertView.dismiss();
                    } else if (position == 1) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("act", "cancel_demand");
                        map.put("type", finalType);
                        map.put("certificate", certificate);
                        map.put("userid", userid);
                        map.put("userType", usertype);
                        map.put("froms", "Android");
                        map.put("xqid", xqid);
                        // cancel_demand goes to demand.php with request id 1. On success, the list
                        // reloads from page 1.
                        onHttp1(map);
                    }
                }
            });
            mAlertView.show();
        } else {
            final String ordersn = orderDataList5.get(position).getOrdersn();
            mAlertView = new AlertView("提示", "确认发货", null,
                    new String[]{"取消", "确定"}, null,
                    context, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        mAlertView.dismiss();
                    } else if (position == 1) {
                        // Resets paging before the ship request. The success path in onSuccess
                        // also resets it and reloads.
                        page = 1;
                        Map<String, Object> map = new HashMap<>();
                        map.put("act", "supplier_send_goods");
                        map.put("ordersn", ordersn);
                        map.put("certificate", certificate);
                        map.put("userid", userid);
                        map.put("userType", usertype);
                        map.put("froms", "Android");
                        onHttp(map);
                    }
                }
            });
            mAlertView.show();
        }
    }

    @Override
    public void openGallery(int position) {
        if ("7".equals(type)) {
            String orderprice = orderDataList6.get(position).getOrderprice();
            String xqid = orderDataList6.get(position).getXqid();
            if ("3".equals(usertype)) {
                Intent intent = new Intent(context, InputBoxActivity.class);
                intent.putExtra("orderprice", orderprice);
                intent.putExtra("xqid", xqid);
                // Opened with request code 0. InputBoxActivity must return result 1 for this list
                // to reload.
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
                // 日志中不输出凭证
                Map<String, Object> logMap = new HashMap<>(map);
                logMap.remove("certificate");
                Logger.logError("Test", "订单页面--请求参数" + logMap);
                // Uses request id 1, so the reply is handled as an action result. Success reloads
                // page 1.
                new Okhttp().OnHttps(url, context, this, map, 1);
                Okhttp.setOnSuccess(this);
            }
        } else {
            final String ordersn = orderDataList5.get(position).getOrdersn();
            String maychangericegold = orderDataList5.get(position).getMaychangericegold();
            // The dialog shows the order serial number and the convertible rice-gold amount, and
            // collects the amount to convert.
            mAlertView2 = new AlertView2(ordersn, maychangericegold, null,
                    new String[]{"取消", "立即兑换"}, null,
                    context, AlertView2.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        mAlertView2.dismiss();
                    } else if (position == 1) {
                        String s = ConstValue.SERVR_URL + "supplier.php";
                        Map<String, Object> map = new HashMap<>();
                        map.put("act", "change_rice_gold");
                        map.put("ordersn", ordersn);
                        map.put("certificate", certificate);
                        map.put("userid", userid);
                        map.put("userType", usertype);
                        // The amount is read from the dialog at the moment the button is pressed
                        // and sent as the dialog returns it.
                        map.put("changericegold", mAlertView2.getInputText());
                        map.put("froms", "Android");
                        onHttp(map);

                        Logger.logError("Test", "订单页面--供应商订单详情=" + mAlertView2.getInputText());

                    }
                }
            });
            mAlertView2.setMarginBottom(200);
            mAlertView2.show();
        }
    }

    /**
     * Posts a demand action to demand.php with request id 1, so the reply goes through the
     * action-result branch of onSuccess.
     */
    private void onHttp1(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "demand.php";
        new Okhttp().OnHttps(url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onRePayment(int position) {
        // Opens settlement for the order at this index in orderDataList4. Request code 1 with
        // result 200 later reloads the list.
        String ordersn = orderDataList4.get(position).getOrdersn();
        Intent intent = new Intent(context, SettlementCenterActivity.class);
        intent.putExtra("ordersn", ordersn);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onViewTheDetails(int position) {
        // Sends the raw shipping status and its display label to the detail screen. The screen is
        // opened with request code 1, so a 200 result reloads the list.
        String orderid = orderDataList4.get(position).getOrderid();
        String shippingstatus = orderDataList4.get(position).getShippingstatus();
        Intent intent = new Intent(context, ViewDetailsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("shippingstatus", shippingstatus);
        intent.putExtra("orderstatus", getShippingLabel(shippingstatus));
        startActivityForResult(intent, 1);
        Logger.logError("Test", "充值记录0001=");
    }

    /**
     * 发货状态
     */
    private String getShippingLabel(String shippingstatus) {

        // Maps shipping status codes to labels: 0 not shipped, 1 and 4 shipped, 2 completed, 3
        // picking, 5 shipping. A null or unknown code gives "". For example, "4" yields 已发货, the
        // same label as "1".
        return "0".equals(shippingstatus) ? "未发货" :
                "1".equals(shippingstatus) ? "已发货" :
                        "2".equals(shippingstatus) ? "已完成" :
                                "3".equals(shippingstatus) ? "配货中" :
                                        "4".equals(shippingstatus) ? "已发货" :
                                                "5".equals(shippingstatus) ? "发货中" : "";
    }

    @Override
    public void onSuccess(int requestId, Response<String> response) {
        // Ends any pull animation before routing. Both list fetches and action replies arrive
        // here.
        lv_trade_details.onRefreshComplete();
        switch (requestId) {
            case 0:
                String result = response.body();
                // Mode 1 goes to processData, 2 to processData1, 3 to processData2, 4 to
                // processData3, 5 to processData4, 6 to processData5 and 7 to processData6.
                if ("1".equals(type)) {
                    processData(result);
                } else if ("2".equals(type)) {
                    processData1(response);
                } else if ("3".equals(type)) {
                    processData2(result);
                } else if ("4".equals(type)) {
                    processData3(result);
                } else if ("5".equals(type)) {
                    processData4(result);
                } else if ("6".equals(type)) {
                    processData5(result);
                } else if ("7".equals(type)) {
                    processData6(result);
                }
                break;
            case 1:
                String result1 = response.body();
                Logger.logError("Test", "订单页面--供应商订单详情=" + result1);
                // Action replies share one format, read with CommonalityDTO; only the error code
                // and message are used.
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(result1, CommonalityDTO.class);
                if (commonalityDTO == null) {
                    ToastUtils.showToast(context, "数据格式错误");
                    break;
                }
                int error = commonalityDTO.getError();
                // On success, the server's message is shown, result 1 is set for the caller, and
                // the list reloads from page 1. On failure, only the message is shown.
                if (error == 1) {
                    ToastUtils.showToast(context, commonalityDTO.getMessage());
                    setResult(1);
                    page = 1;
                    getKehu(page, true);
                } else {
                    ToastUtils.showToast(context, commonalityDTO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onError(int requestId, Response<String> response) {
        lv_trade_details.onRefreshComplete();
        // The response is handed to Okhttp's shared error handler first. Only list fetches (id 0)
        // then roll paging back through onProcess; a failed action leaves page as it was.
        Okhttp.ParseError(context, response);
        switch (requestId){
            case 0:
                onProcess();
                break;
        }
    }
}
