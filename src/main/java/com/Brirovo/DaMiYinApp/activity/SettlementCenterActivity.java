/*
 * Shows the checkout screen for one order. On creation it reads the order number from the intent
 * and the login fields from the "config" preferences, then posts a payment_way request whose
 * response (request code 0) fills in the amount due and builds one selectable row per payment
 * method. Tapping a row stores that method's payid and paycode, and the pay button posts
 * again_order with them. That response is routed by request code to the Alipay handler (1) or to a
 * balance-payment result that sets result 200 and closes the screen (2).
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.DestoonDTO;
import com.Brirovo.DaMiYinApp.bean.SettlementCenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.AlipayHandler;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ColorFontTextView;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementCenterActivity extends Activity implements View.OnClickListener, OkhttpBack {

    private SettlementCenterActivity context;
    private TextView imgbtnBack;
    private TextView tv_title;
    private ColorFontTextView text_amount_payable;
    private Button offer_credentials;
    private LinearLayout add_linear;
    private LayoutInflater inflater;
    private Drawable rightDrawable;
    private Drawable rightDrawable1, rightDrawable01, rightDrawable02;
    /**
     * Selected payment method, read by onPayment. Set to the first row's values when rows are
     * built and replaced whenever a row is tapped.
     */
    private String payid;
    private String paycode;
    private String ordersn;
    private String certificate, userid, usertype;
    private String goodsauto;
    private String goodname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_center);
        context = this;
        initView();
    }

    private void initView() {
        ordersn = getIntent().getStringExtra("ordersn");
        SharedPreferences pref = context.getSharedPreferences(
                "config", MODE_PRIVATE);
        certificate = pref.getString("certificate", "");
        userid = pref.getString("userid", "");
        usertype = pref.getString("usertype", "");
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("收银台");
        imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text_amount_payable = findViewById(R.id.text_amount_payable);
        add_linear = findViewById(R.id.add_linear);
        // Bounds are set once here because setCompoundDrawables draws nothing for a drawable
        // without bounds. rightDrawable is the unchecked marker, rightDrawable1 the checked one,
        // rightDrawable01 the icon for payid "1" rows and rightDrawable02 the icon for every other
        // row.
        rightDrawable = context.getResources().getDrawable(R.mipmap.icon_address_wxz1);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        rightDrawable1 = context.getResources().getDrawable(R.mipmap.icon_address_xz);
        rightDrawable1.setBounds(0, 0, rightDrawable1.getMinimumWidth(), rightDrawable1.getMinimumHeight());
        rightDrawable01 = context.getResources().getDrawable(R.mipmap.icon_zhifubao3);
        rightDrawable01.setBounds(0, 0, rightDrawable01.getMinimumWidth(), rightDrawable01.getMinimumHeight());
        rightDrawable02 = context.getResources().getDrawable(R.mipmap.address_yue);
        rightDrawable02.setBounds(0, 0, rightDrawable02.getMinimumWidth(), rightDrawable02.getMinimumHeight());
        offer_credentials = findViewById(R.id.offer_credentials);
        offer_credentials.setOnClickListener(this);
        AccessToPayment();
    }

    /**
     * 获取支付方式
     */
    private void AccessToPayment() {
        String uRl = ConstValue.SERVR_URL + "flow.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "payment_way");
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        map.put("ordersn", ordersn);
        // Only the logged copy drops the certificate; the map actually sent still carries it.
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("certificate");
        Logger.logError("SettlementCenterActivity", "获取支付方式====" + logMap);
        // Request code 0 routes the response to case 0 of onSuccess, which shows the amount and
        // builds the payment rows.
        new Okhttp().OnHttps(uRl, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.offer_credentials://重新支付
                onPayment();
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    private void onPayment() {
        String uRl = ConstValue.SERVR_URL + "flow.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "again_order");
        map.put("certificate", certificate);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        map.put("ordersn", ordersn);
        map.put("paycode", paycode);
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("certificate");
        Logger.logError("SettlementCenterActivity", "重新支付====" + logMap);
        // The request code passed to OnHttps picks the onSuccess branch. Payid "1" goes to case 1
        // (AlipayHandler), "4" goes to case 2 (balance result), and any new pay method needs its own
        // code and case.
        if ("1".equals(payid)) {
            new Okhttp().OnHttps(uRl, context, this, map, 1);
        } else if ("4".equals(payid)) {
            new Okhttp().OnHttps(uRl, context, this, map, 2);
        } else {
            ToastUtils.showToast(context, "暂不支持该支付方式");
        }
        // This runs even when no request was sent because the payid is unsupported.
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onSuccess(int position, Response<String> type) {
        CommonalityDTO commonalityDTO;
        switch (position) {
            // Nested checks: an unparseable body goes to ParseError, error != 1 shows the server
            // message, and only error == 1 with data updates the screen.
            case 0:
                Logger.logError("SettlementCenterActivity", "获取支付方式====" + type.body());
                SettlementCenterDTO settlementCenterDTO = JsonUtils.fromJson2(type.body(), SettlementCenterDTO.class);
                if (settlementCenterDTO != null) {
                    int error = settlementCenterDTO.getError();
                    if (error == 1) {
                        if (settlementCenterDTO.getData() != null) {
                            String orderamount = settlementCenterDTO.getData().getOrderamount();
                            if (!TextUtils.isEmpty(orderamount)){
                                // Splits at the first dot only. For "128.50" this gives ["128",
                                // "50"], so the full text "¥ 128.50" is passed to setTextStyle
                                // with the fraction "50" and "15". For "100" there is one part,
                                // and the text is set plainly as "¥ 100".
                                String[] split = orderamount.split("\\.", 2);//当前金额
                                if (split.length>1){
                                    orderamount = "¥ " + orderamount;
                                    text_amount_payable.setTextStyle(orderamount, split[1], "15");
                                }else {
                                    text_amount_payable.setText("¥ "+settlementCenterDTO.getData().getOrderamount());
                                }
                            }
                            // Rows are built even when the amount is empty, as long as data is
                            // present.
                            addViewItem(settlementCenterDTO.getData().getPayment_way());
                        }
                    } else {
                        ToastUtils.showToast(context, settlementCenterDTO.getMessage());
                    }
                } else {
                    Okhttp.ParseError(context, type);
                }
                break;
            case 1:
                // The body is parsed twice: once as CommonalityDTO for error and message, and
                // again as DestoonDTO to get the data.response string that AlipayHandler receives
                // along with 0.
                commonalityDTO = JsonUtils.fromJson2(type.body(), CommonalityDTO.class);
                if (commonalityDTO != null) {
                    if (commonalityDTO.getError() == 1) {
                        DestoonDTO destoonDTO = JsonUtils.fromJson2(type.body(), DestoonDTO.class);
                        if (destoonDTO != null) {
                            String response = destoonDTO.getData().getResponse();
                            new AlipayHandler(context, response, 0);
                        }
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                }
                break;
            case 2:
                commonalityDTO = JsonUtils.fromJson2(type.body(), CommonalityDTO.class);
                if (commonalityDTO != null) {
                    int error = commonalityDTO.getError();
                    if (error == 1) {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                        // Result code 200 lets the calling screen tell a completed balance payment
                        // apart from a plain back press. Both branches show the server's message.
                        setResult(200);
                        finish();
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                }
                break;
        }
    }

    private void addViewItem(List<SettlementCenterDTO.DataBean.PaymentWayBean> payment_way) {
        // Old rows are cleared first, so a repeated payment_way response replaces the list instead
        // of appending to it.
        add_linear.removeAllViews();
        inflater = context.getLayoutInflater();
        for (int i = 0; i < payment_way.size(); i++) {
            View paymentRow = View.inflate(this, R.layout.item_pay, null);
            TextView yue = paymentRow.findViewById(R.id.yue);
            TextView yue1 = paymentRow.findViewById(R.id.yue1);
            TextView yuetext = paymentRow.findViewById(R.id.yuetext);
            TextView item_ye_xz = paymentRow.findViewById(R.id.item_ye_xz);
            // The first row starts checked and its payid and paycode become the selection. With an
            // empty list no rows are built, and payid and paycode keep their earlier values (null
            // on first load), so the pay button then shows the unsupported-method toast.
            if (i == 0) {
                item_ye_xz.setCompoundDrawables(null, null, rightDrawable1, null);
                payid = payment_way.get(i).getPayid();
                paycode = payment_way.get(i).getPaycode();
            } else {
                item_ye_xz.setCompoundDrawables(null, null, rightDrawable, null);
            }
            // The hint line shows the user's balance for payid "4" and a recommendation for payid
            // "1". It is hidden for any other method.
            if ("4".equals(payment_way.get(i).getPayid())) {
                yuetext.setVisibility(View.VISIBLE);
                yuetext.setText("(当前余额" + payment_way.get(i).getUsermoney() + ")");
            } else if ("1".equals(payment_way.get(i).getPayid())) {
                yuetext.setVisibility(View.VISIBLE);
                yuetext.setText("(推荐支付宝用户使用)");
            } else {
                yuetext.setVisibility(View.GONE);
            }
            if ("1".equals(payment_way.get(i).getPayid())) {
                yue.setCompoundDrawables(null, null, rightDrawable01, null);
            } else {
                yue.setCompoundDrawables(null, null, rightDrawable02, null);
            }

            yue1.setText(payment_way.get(i).getPayname());
            // This listener is replaced by the one bindPaymentMethodClicks sets, and the
            // activity's onClick has no case for rows anyway.
            paymentRow.setOnClickListener(this);
            add_linear.addView(paymentRow);
            // Called inside the loop, so after each added row every existing row is bound again.
            // After the last pass, each row's listener captures its own index. Child index i
            // matches payment_way index i because the container was emptied and rows were added in
            // list order.
            bindPaymentMethodClicks(payment_way);
        }
    }

    private void bindPaymentMethodClicks(List<SettlementCenterDTO.DataBean.PaymentWayBean> payment_way) {
        // Relies on the container holding exactly the rows built from this same list. An extra
        // child would index past payment_way when tapped.
        for (int i = 0; i < add_linear.getChildCount(); i++) {
            TextView item_ye_xz;
            View childAt = add_linear.getChildAt(i);
            item_ye_xz = childAt.findViewById(R.id.item_ye_xz);
            int finalI = i;
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All markers are reset before the tapped row is checked, so only one row
                    // shows the checked marker at a time.
                    clearPaymentMethodChecks();
                    item_ye_xz.setCompoundDrawables(null, null, rightDrawable1, null);
                    payid = payment_way.get(finalI).getPayid();
                    paycode = payment_way.get(finalI).getPaycode();
                }
            });
        }
    }

    /**
     * Puts the unchecked marker on every row. It relies on each child having an item_ye_xz view.
     */
    private void clearPaymentMethodChecks() {
        for (int i = 0; i < add_linear.getChildCount(); i++) {
            View childAt = add_linear.getChildAt(i);
            TextView item_ye_xz = childAt.findViewById(R.id.item_ye_xz);
            item_ye_xz.setCompoundDrawables(null, null, rightDrawable, null);
        }
    }

    /**
     * Failed requests are ignored here, so the screen stays as it was with no message.
     */
    @Override
    public void onError(int position, Response<String> type) {

    }
}
