/*
 * Shows a supplier's view of one order. On creation it reads the order id from the intent, looks
 * up nine text views, and posts a supplier_account_list request to supplier.php that searches by
 * that order id. The certificate, user id and user type for the request come from the "config"
 * preferences. The reply arrives through the ResponseCallback methods, and bindSupplierOrder
 * parses it and fills the views from the first entry of the returned data list only.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.ViewDetails3DTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.PriceFormatUtil;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ViewDetails3Activity extends Activity implements View.OnClickListener, ResponseCallback {

    private Activity activity;
    // 顶部标题栏
    private TextView tv_title;
    private TextView backButton;

    private String orderid;
    private String userid;
    private TextView ordersnText;       // 订单编号
    private TextView orderStatusText;
    private TextView goodsNameText;     // 商品名称
    private TextView goodsAttrText;     // 商品规格
    private TextView goodsNumberText;   // 有几件商品
    private TextView goodsAmountText;   // 订单总额


    private String usertype;
    private String certificate;
    /**
     * Built once when the field is initialized, from ApiConfig.fullBaseUrl plus supplier.php.
     */
    private String url = ApiConfig.fullBaseUrl + "supplier.php";
    private TextView priceText;
    private TextView financeStatusText;
    private TextView paysnText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details3);
        activity = this;
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");

        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        // The layout uses generic ids text1 to text9, so the mapping to fields is fixed by these
        // lookups.
        priceText = (TextView) findViewById(R.id.text1);       // 售价
        financeStatusText = (TextView) findViewById(R.id.text2); //  财务审核状态
        paysnText = (TextView) findViewById(R.id.text3);        // 付款编号
        ordersnText = (TextView) findViewById(R.id.text4);
        orderStatusText = (TextView) findViewById(R.id.text5);
        goodsNameText = (TextView) findViewById(R.id.text6);
        goodsAttrText = (TextView) findViewById(R.id.text7);
        goodsNumberText = (TextView) findViewById(R.id.text8);
        goodsAmountText = (TextView) findViewById(R.id.text9);

        requestSupplierOrder();
    }

    /**
     * 请求供应商订单
     */
    private void requestSupplierOrder() {

        // Credentials are re-read from preferences on each request, with empty-string defaults.
        SharedPreferences sp = activity.getSharedPreferences("config", MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        userid = sp.getString("userid", "");

        Map<String, Object> params = new HashMap<>();
        params.put("act", "supplier_account_list");
        // The order id is sent as the list-search key searchordersn, so a list endpoint is used to
        // fetch this one order.
        params.put("searchordersn", orderid);
        params.put("certificate", certificate);
        params.put("userid", userid);
        params.put("userType", usertype);
        params.put("froms", "Android");

        postRequest(params);
    }

    /**
     * 发送请求
     */
    private void postRequest(Map<String, Object> params) {
        // This activity is the callback, so the reply reaches onSuccess or onError with request
        // code 0.
        new RequestSender().with(this).post(url, this, this, params, 0);
    }

    /**
     * 绑定订单数据==供应商
     *
     * @param response
     */
    private void bindSupplierOrder(Response<String> response) {

        String result = response.body();
        Logger.logError("Test", "订单页面--供应商订单详情=" + result);

        // 解析Json
        ViewDetails3DTO dto = JsonUtils.fromJson2(result, ViewDetails3DTO.class);


        // A response that cannot be parsed into a DTO is treated like a failed request.
        if (dto != null) {
            int error = dto.getError();
            // An error code of 1 means success; any other code shows the server message as a
            // toast.
            if (error == 1) {
                // An empty or missing list leaves the views unchanged with no message, and entries
                // after index 0 are ignored.
                if (dto.getData() != null && !dto.getData().isEmpty()) {
                    // goodsamount is shown twice: formatted with color #e27303 and a "¥" sign
                    // here, and as raw text in goodsAmountText.
                    priceText.setText(PriceFormatUtil.formatPrice(Color.parseColor("#e27303"), dto.getData().get(0).getGoodsamount(), "¥"));
                    financeStatusText.setText(dto.getData().get(0).getFinancecheckstauts());
                    // A null or empty payment number is shown as "--".
                    if (TextUtils.isEmpty(dto.getData().get(0).getPaysn())) {
                        paysnText.setText("--");
                    } else {
                        paysnText.setText(dto.getData().get(0).getPaysn());
                    }
                    ordersnText.setText(dto.getData().get(0).getOrdersn());
                    orderStatusText.setText(dto.getData().get(0).getOrderstatus());
                    goodsNameText.setText(dto.getData().get(0).getGoodsname());
                    // The goods attributes pass through NumberFormatUtil.cleanString before they
                    // are displayed.
                    goodsAttrText.setText(NumberFormatUtil.cleanString(dto.getData().get(0).getGoodsattr()));
                    goodsNumberText.setText(dto.getData().get(0).getGoodsnumber());
                    goodsAmountText.setText(dto.getData().get(0).getGoodsamount());
                }
            } else {
                ToastUtils.showShortToast(activity, dto.getMessage());
            }
        } else {
            RequestSender.handleFailure(activity, response);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Response<String> response) {
        // The whole Response is passed on so that a parse failure can still reach handleFailure.
        bindSupplierOrder(response);
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Network failures use the same handler as an unparseable body.
        RequestSender.handleFailure(activity, response);
    }
}
