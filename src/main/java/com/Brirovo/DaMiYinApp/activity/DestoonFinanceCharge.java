/*
 * Runs the online top-up screen. The user picks one of four preset amounts (500, 1000, 2500, 5000)
 * or focuses text5 to type a custom amount, and the selected flag tells submit which of the two to
 * use. Submitting reads the stored credentials and posts account_pay with the amount to
 * alipay.php. A reply with error code 1 sets result 1 and hands the returned response string to
 * AlipayHandler. Any other reply shows the server message, and unparseable or failed replies go to
 * Okhttp's error helpers.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.DestoonDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.AlipayHandler;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明 ：在线充值
 */
public class DestoonFinanceCharge extends FragmentActivity implements View.OnClickListener,OkhttpBack {
    private DestoonFinanceCharge context;
    private TextView imgbtnBack, text1, text2, text3, text4,tv_title;
    /**
     * Custom-amount field, limited by DecimalInputFilter.
     */
    private ClearEditText text5;
    private Button submit_credentials;
    /**
     * pay holds the amount string to charge. It is null until a preset is tapped or a custom
     * amount is taken at submit time.
     */
    private String  userid, certificate, pay, usertype;
    private LinearLayout text;
    /**
     * selected is true while the custom field is the chosen source. Gaining focus sets it, and any
     * preset tap clears it.
     */
    private boolean selected =false;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destoon_finance_charge);
        context = this;
        KeyboardUtil.wrapActivityContent(this); //初始化操作
        initView();
    }
    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("在线充值");
        imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        text=findViewById(R.id.lay_text);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        text5=findViewById(R.id.text5);
        text5.setFilters(new InputFilter[]{new DecimalInputFilter()});
        submit_credentials = findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // onBack removes the highlight from every preset but leaves pay holding the old
                // preset. Submit still charges the typed amount because selected is now true.
                if (hasFocus) {
                    //填写其他金额
                    onBack();
                    selected =true;
                    text5.setBackgroundResource(R.drawable.shape_button_normal0);
                    text5.setCursorVisible(true);
                } else {
                    text5.setCursorVisible(false);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Every click first moves focus to the lay_text container, so text5 loses focus and hides
        // its cursor before the switch runs.
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        switch (v.getId()) {
            case R.id.text1:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay = "500";
                text1.setBackgroundResource(R.drawable.shape_button_press1);
                text1.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.text2:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay = "1000";
                text2.setBackgroundResource(R.drawable.shape_button_press1);
                text2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.submit_credentials:
                // For example, tapping 1000 and then typing 88.5 in text5 charges "88.5". Tapping
                // a preset afterwards clears selected, so the preset amount is charged instead.
                if (selected){
                    pay = text5.getText().toString();
                }
                // Catches both a null pay, when nothing was chosen, and an empty custom field,
                // when text5 was focused but left blank.
                if (TextUtils.isEmpty(pay)) {
                    ToastUtils.showToast(context,"请选择充值金额或者输入自定义金额");
                } else {
                    onFinance(pay);
                }
                break;
            case R.id.text3:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay = "2500";
                text3.setBackgroundResource(R.drawable.shape_button_press1);
                text3.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.text4:
                onBack();
                selected=false;
                text5.setCursorVisible(false);
                pay = "5000";
                text4.setBackgroundResource(R.drawable.shape_button_press1);
                text4.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    /**
     * The credentials are read from preferences on every charge, not cached at screen start.
     */
    private void onFinance(String pay) {//充值
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        usertype = sp.getString("usertype", "");
        String url= ConstValue.SERVR_URL+"alipay.php";
        Map<String, Object> obj=new HashMap<>();
        obj.put("act", "account_pay");
        obj.put("certificate", certificate);
        obj.put("userid", userid);
        obj.put("userType", usertype);
        // The amount is sent as the exact string chosen or typed, with no numeric conversion.
        obj.put("amount", pay);
        obj.put("froms", "Android");
        new Okhttp().OnHttps(url, context, this, obj,0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Returns all four presets and the custom field to the unselected look. The caller then
     * highlights only the one that was chosen.
     */
    private void onBack() {
        text1.setBackgroundResource(R.drawable.shape_button_press0);
        text2.setBackgroundResource(R.drawable.shape_button_press0);
        text3.setBackgroundResource(R.drawable.shape_button_press0);
        text4.setBackgroundResource(R.drawable.shape_button_press0);
        text5.setBackgroundResource(R.drawable.shape_button_press0);
        text1.setTextColor(getResources().getColor(R.color.user_text));
        text2.setTextColor(getResources().getColor(R.color.user_text));
        text3.setTextColor(getResources().getColor(R.color.user_text));
        text4.setTextColor(getResources().getColor(R.color.user_text));
        text5.setTextColor(getResources().getColor(R.color.user_text));
    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        String res = response.body();
        DestoonDTO original = JsonUtils.fromJson2(res, DestoonDTO.class);
        // A reply that does not parse is passed to Okhttp.OkgoError with the raw response.
        if (original == null) {
            Okhttp.OkgoError(context, response);
        } else {
            int error = original.getError();
            if (error == 1) {
                // Result 1 is set as soon as the server accepts the order, before the payment step
                // is handed to AlipayHandler. The activity that opened this screen receives that
                // code when it finishes.
                setResult(1);
                String destoonDTO0 = original.getData().getResponse();
                new AlipayHandler(context, destoonDTO0, 0);
            } else {
                // The server's own message is shown for any error code other than 1.
                ToastUtils.showToast(context,original.getMessage());
            }
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        // Failed requests are passed to Okhttp.ParseError, unlike the parse-failure path, which
        // uses OkgoError.
        Okhttp.ParseError(context, response);
    }
}
