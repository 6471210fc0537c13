/*
 * Shows one supplier order's details and lets the supplier confirm shipment or exchange a balance
 * for rice coins. initView binds the views and starts getViewDetails, which reads credentials from
 * the "config" preferences and posts an "act" map to supplier.php; every reply comes back through
 * onSuccess. Detail and shipping-confirmation requests both use request code 0, so the field age,
 * set by onHttp just before sending, decides whether processData or processData1 handles the
 * reply; the coin exchange uses code 1 via onHttp1. Each successful action hides linelay and
 * refetches the details, so the screen reflects the new order status.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.TableAdapter;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.ViewDetails2DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView2;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

//供应商详情
public class ViewDetails2Activity extends Activity implements View.OnClickListener, OkhttpBack {
    /**
     * Set to this in onCreate before initView runs, since the inflater, the preferences lookup and
     * the dialogs all take it.
     */
    private Activity context;
    private TextView imgbtnBack, tv_title;
    private TextView tv_orderstatus, tv_orderCount, tv_orderprice, text_contactname, text_contactphone, text_revicedInfo, text_remarks, text_account_code,
            text_corporate_name, text_contact_way, text_order_number, text_order_time, text_sendtime, text_shippingtime;
    /**
     * orderid comes from the launching intent; ordersn and maychangericegold come from the detail
     * reply; certificate, usertype and userid are reloaded from preferences on every detail fetch
     * and reused by the shipping and exchange requests, and initView always runs a detail fetch
     * first, so they are set before any button click.
     */
    private String orderid, ordersn, userid, maychangericegold, certificate, usertype;
    private Button submit_credentials;
    private LinearLayout lay_sendtime, lay_shippingtime;
    /**
     * Action area around submit_credentials; processData only ever makes it visible, so callers
     * hide it before refetching and the new reply decides whether it reappears.
     */
    private View linelay;
    private ViewGroup tableTitle;
    private LinearLayout layout_validate, lin_orderbalancelog;
    private GridView tableListView;
    /**
     * One endpoint serves all three requests; the "act" entry in each map picks the operation.
     */
    private String url = ConstValue.SERVR_URL + "supplier.php";
    private LayoutInflater inflater;
    private AlertView mAlertView;
    private AlertView2 mAlertView2;
    /**
     * Chooses the handler for replies arriving with request code 0: 0 routes to processData (order
     * detail), 1 to processData1 (shipping confirmation). It holds the value from the latest
     * onHttp call, not necessarily the one of the request being answered.
     */
    private int age = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details2);
        context = this;
        initView();
    }

    protected void initView() {
        orderid = getIntent().getStringExtra("orderid");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        tv_orderstatus = (TextView) findViewById(R.id.tv_orderstatus);
        tv_orderCount = (TextView) findViewById(R.id.tv_orderCount);
        tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
        text_contactname = (TextView) findViewById(R.id.text_contactname);
        text_contactphone = (TextView) findViewById(R.id.text_contactphone);
        text_contactphone.setOnClickListener(this);
        text_revicedInfo = (TextView) findViewById(R.id.text_revicedInfo);
        text_remarks = (TextView) findViewById(R.id.text_remarks);
        text_account_code = (TextView) findViewById(R.id.text_account_code);
        text_corporate_name = (TextView) findViewById(R.id.text_corporate_name);
        text_contact_way = (TextView) findViewById(R.id.text_contact_way);
        text_contact_way.setOnClickListener(this);
        text_order_number = (TextView) findViewById(R.id.text_order_number);
        text_order_time = (TextView) findViewById(R.id.text_order_time);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        linelay = findViewById(R.id.line2);
        lay_sendtime = (LinearLayout) findViewById(R.id.lay_sendtime);
        lay_shippingtime = (LinearLayout) findViewById(R.id.lay_shippingtime);
        text_sendtime = (TextView) findViewById(R.id.text_sendtime);
        text_shippingtime = (TextView) findViewById(R.id.text_shippingtime);
        tableTitle = (ViewGroup) findViewById(R.id.table_title);
        tableListView = (GridView) findViewById(R.id.list);
        lin_orderbalancelog = (LinearLayout) findViewById(R.id.lin_orderbalancelog);
        layout_validate = (LinearLayout) findViewById(R.id.list_relative);
        inflater = LayoutInflater.from(context);
        // The fetch starts only after every view is bound, because processData writes into them.
        getViewDetails();
    }

    //获取订单详情
    private void getViewDetails() {
        // Credentials are read fresh each time, with empty strings when a key is missing, and
        // cached in fields for the action requests.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        userid = pref.getString("userid", "");

        Map<String, Object> map = new HashMap<>();
        map.put("act", "supplier_order_detail");
        map.put("orderid", orderid);
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        // Passing 0 here sets age to 0, so the reply goes to processData.
        onHttp(map, 0);
    }

    private void onHttp(Map<String, Object> map, int i) {
        // Must be set before the request goes out so onSuccess can tell which kind of code-0 reply
        // it is receiving.
        age = i;
        // The last argument is the request code handed back as where in onSuccess and onError; it
        // is always 0 here, unlike onHttp1 which uses 1.
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Handles the shipping-confirmation reply. An error value of 1 is the success case: it sets
     * result code 1 for the caller, shows the server message and refetches details; the refetch
     * calls onHttp with 0, resetting age so the next reply goes back to processData.
     */
    private void processData1(Response<String> response) {
        String result = response.body();
        Logger.logError("Test", "订单页面--供应商确认收货=" + result);
        final CommonalityDTO mData = JsonUtils.fromJson2(result, CommonalityDTO.class);
        if (mData == null) {
            // An unparseable body is handed to Okhttp.ParseError and nothing else changes.
            Okhttp.ParseError(context, response);
            return;
        }
        int error = mData.getError();
        if (error == 1) {
            setResult(1);
            ToastUtils.showToast(context, mData.getMessage());
            getViewDetails();
            // This runs before the refetched details arrive, so the bar stays hidden unless the
            // new status shows it again.
            linelay.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(context, mData.getMessage());
        }
    }

    /**
     * Fills the screen from the detail reply. Only error 1 with non-null data updates views; other
     * error values show the server message, and an unparseable body goes to ParseError.
     */
    private void processData(Response<String> result) {
        String responseBody = result.body();
        Logger.logError("Test", "订单页面--供应商订单详情=" + responseBody);
        final ViewDetails2DTO mData = JsonUtils.fromJson2(responseBody, ViewDetails2DTO.class);
        if (mData != null) {
            if (mData.getError() == 1) {
                if (mData.getData() != null) {
                    tv_orderstatus.setText(mData.getData().getOrderstatus());
                    Okhttp.JudgmentURL(mData.getData().getGoodsimg());
                    tv_orderCount.setText("共" + mData.getData().getGoodsnumber() + "件商品  总计：");
                    tv_orderprice.setText(mData.getData().getMoney());
                    text_contactname.setText(mData.getData().getConsignee());
                    text_contactphone.setText(mData.getData().getMobile());
                    text_contactphone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
                    text_revicedInfo.setText(mData.getData().getAddress());
                    text_remarks.setText(mData.getData().getInvremark());
                    text_account_code.setText(mData.getData().getUsername());
                    text_corporate_name.setText(mData.getData().getRealname());
                    text_contact_way.setText(mData.getData().getMobilephone());
                    text_contact_way.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
                    // Kept for the shipping and exchange requests, which identify the order by
                    // ordersn rather than orderid.
                    ordersn = mData.getData().getOrdersn();
                    text_order_number.setText(mData.getData().getOrdersn());
                    text_order_time.setText(mData.getData().getAddtime());
                    // Clearing first lets a refetch rebuild the goods rows instead of appending
                    // duplicates below the old ones.
                    layout_validate.removeAllViews();
                    //循环数据
                    if (mData.getData().getGoodslist() != null) {
                        for (int i = 0; i < mData.getData().getGoodslist().size(); i++) {
                            View view = inflater.inflate(R.layout.item_list_relative, null);
                            // Each row is tagged with its list index.
                            view.setTag(i);
                            layout_validate.addView(view);
                            ImageView ig_goodsimg = (ImageView) view.findViewById(R.id.ig_goodsimg);
                            TextView tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
                            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                            TextView tv_spec = (TextView) view.findViewById(R.id.tv_spec);
                            TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);

                            // The thumbnail URL passes through Okhttp.JudgmentURL before Glide
                            // loads it, with a grey placeholder shown until the image arrives.
                            Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(mData.getData().getGoodslist().get(i).getGoodsthumb())).centerCrop().
                                    placeholder(R.mipmap.icon_default_gray).into(ig_goodsimg);
                            tv_goodsname.setText(mData.getData().getGoodslist().get(i).getGoodsname());
                            tv_spec.setText(ConvertUtil.convertToDouble2(mData.getData().getGoodslist().get(i).getGoodsattr()));
                            tv_price.setTextColor(getResources().getColor(R.color.user_text));
                            // On this screen tv_price shows the quantity, e.g. goodsnumber 3 gives
                            // "x3", and the second price field is hidden.
                            tv_price.setText("x" + mData.getData().getGoodslist().get(i).getGoodsnumber());
                            tv_price1.setVisibility(View.GONE);
                        }
                    }
                    //显示按钮
                    if ("0".equals(mData.getData().getShippingstatus())) {
                        linelay.setVisibility(View.VISIBLE);
                    }
                    maychangericegold = mData.getData().getMaychangericegold();
                    // Exchange is offered only when all four hold, e.g. status "2",
                    // maychangericegold "12.5" (converted to 12.5, above 0, with 0 passed as the
                    // default), financecheck "0" and isold "0"; an amount of "0" fails the test.
                    // The new label is what makes onClick open the exchange dialog.
                    if ("2".equals(mData.getData().getShippingstatus()) && (ConvertUtil.convertToDouble(mData.getData().getMaychangericegold(), 0) > 0) && "0".equals(mData.getData().getFinancecheck()) && "0".equals(mData.getData().getIsold())) {
                        linelay.setVisibility(View.VISIBLE);
                        submit_credentials.setText("兑换大米币");
                    }
                    //余额兑换大米币
                    if (mData.getData().getOrderbalancelog() != null && mData.getData().getOrderbalancelog().size() > 0) {
                        lin_orderbalancelog.setVisibility(View.VISIBLE);
                        TableAdapter mAdapter = new TableAdapter(context, mData.getData().getOrderbalancelog());
                        tableListView.setAdapter(mAdapter);
                    }
                    //发货时间
                    if ("1".equals(mData.getData().getShippingstatus())) {
                        lay_sendtime.setVisibility(View.VISIBLE);
                        text_sendtime.setText(mData.getData().getSendtime());
                    }
                    //仓库过数
                    if ("2".equals(mData.getData().getShippingstatus())) {
                        lay_sendtime.setVisibility(View.VISIBLE);
                        lay_shippingtime.setVisibility(View.VISIBLE);
                        text_sendtime.setText(mData.getData().getSendtime());
                        text_shippingtime.setText(mData.getData().getShippingtime());
                    }
                }
            } else {
                ToastUtils.showToast(context, mData.getMessage());
            }
        } else {
            Okhttp.ParseError(context, result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the application's walk flag is set, the bar is hidden and details are refetched on
        // every resume; the flag is only read here, never cleared.
        boolean walk = MyApplication.getApplication().getWalk();
        if (walk) {
            linelay.setVisibility(View.GONE);
            getViewDetails();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests carrying this activity as their tag once the activity is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.text_contactphone:
                //拨打电话
                ContextCompat1.contextCompat(context, text_contactphone.getText().toString(), "");
                break;
            case R.id.text_contact_way:
                //拨打电话
                ContextCompat1.contextCompat(context, text_contact_way.getText().toString(), "");
                break;
            case R.id.submit_credentials:
                // The button's label, set in processData, selects between the exchange dialog and
                // the shipping confirmation.
                if ("兑换大米币".equals(submit_credentials.getText().toString())) {
                    mAlertView2 = new AlertView2(ordersn, maychangericegold, null, new String[]{"取消", "立即兑换"}, null, context, AlertView2.Style.Alert, new com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is 取消 and 1 is 立即兑换, matching the order of the button
                            // array.
                            if (position == 0) {
                                mAlertView2.dismiss();
                            } else if (position == 1) {
                                String url6 = ConstValue.SERVR_URL + "supplier.php";
                                Map<String, Object> map6 = new HashMap<>();
                                map6.put("act", "change_rice_gold");
                                map6.put("ordersn", ordersn);
                                map6.put("certificate", certificate);
                                map6.put("userid", userid);
                                map6.put("userType", usertype);
                                // The exchange amount is whatever mAlertView2.getInputText()
                                // returns when the user confirms. maychangericegold is only passed
                                // to the dialog.
                                map6.put("changericegold", mAlertView2.getInputText());
                                map6.put("froms", "Android");
                                // Sent with request code 1, so the reply is handled by the case 1
                                // branch of onSuccess rather than through age.
                                onHttp1(map6);
                                Logger.logError("Test", "订单页面--供应商订单详情=" + mAlertView2.getInputText());
                            }
                        }
                    });
                    mAlertView2.setMarginBottom(200);
                    mAlertView2.show();
                } else {
                    mAlertView = new AlertView("提示", "确认发货", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                mAlertView.dismiss();
                            } else if (position == 1) {
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("act", "supplier_send_goods");
                                map1.put("ordersn", ordersn);
                                map1.put("certificate", certificate);
                                map1.put("userid", userid);
                                map1.put("userType", usertype);
                                // The 1 here sets age, not the request code: the reply still
                                // arrives as where 0 and is routed to processData1.
                                onHttp(map1, 1);
                            }
                        }
                    });
                    mAlertView.show();
                }
                break;
        }
    }

    private void onHttp1(Map<String, Object> map) {
        String url = ConstValue.SERVR_URL + "supplier.php";
        // Request code 1 keeps the exchange reply apart from the code-0 requests.
        new Okhttp().OnHttps(url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onSuccess(int where, Response<String> response) {
        String result1;
        switch (where) {
            case 0:
                if (age == 0) {
                    processData(response);
                } else {
                    processData1(response);
                }
                break;
            case 1:
                result1 = response.body();
                final CommonalityDTO mData1 = JsonUtils.fromJson2(result1, CommonalityDTO.class);
                if (mData1 != null) {
                    // As elsewhere, error 1 means success: show the message, hide the bar and
                    // refetch so the new balance log and status appear.
                    if (mData1.getError() == 1) {
                        ToastUtils.showToast(context, mData1.getMessage());
                        linelay.setVisibility(View.GONE);
                        getViewDetails();
                    } else {
                        ToastUtils.showToast(context, mData1.getMessage());
                    }
                } else {
                    Okhttp.ParseError(context, response);
                }
                break;
        }
    }

    @Override
    public void onError(int where, Response<String> response) {
        // Failures of every request code go to the same handler, with no view changes.
        Okhttp.ParseError(context, response);
    }
}
