/*
 * A form for adding a customer, taking a phone number, its confirmation and a remark name.
 * Credentials are read from the "config" preferences when the view is set up. On save,
 * validateInput checks the fields and the form is posted to order.php. A success reply hides the
 * keyboard, shows the server message, hands the phone number back with result code 200 and closes
 * the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加新客户
 */
public class NewCustomersActivity extends Activity implements OnClickListener, ResponseCallback {
    /**
     * Holds the activity itself; used as the context for toasts and preferences.
     */
    private NewCustomersActivity activityContext;
    private TextView tv_title, backButton, saveButton;
    private EditText phoneInput, confirmPhoneInput, remarkInput;
    /**
     * Read once in initView, so a login change while this screen is open is not seen.
     */
    private String userid, certificate, userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_customers);
        KeyboardUtil.wrapActivityContent(this);
        activityContext = this;
        initView();
    }

    private void initView() {
        SharedPreferences sp = activityContext.getSharedPreferences("config", MODE_PRIVATE);//取得给定key的sp类型的xml文件。
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");
        userType = sp.getString("usertype", "");
        tv_title = (TextView) findViewById(R.id.tv_title1);
        tv_title.setText("添加新客户");
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        // The right-hand title view serves as the save button.
        saveButton = (TextView) findViewById(R.id.tv_title2);
        saveButton.setText("保存");
        saveButton.setTextColor(getResources().getColor(R.color.text_voucher));
        saveButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.ed_text1);
        confirmPhoneInput = (EditText) findViewById(R.id.ed_text2);
        remarkInput = (EditText) findViewById(R.id.ed_text3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_title2:
                // 保存
                boolean result = validateInput();
                if (result) {
                    String url = ApiConfig.fullBaseUrl + "order.php";
                    Map<String, Object> params = new HashMap<>();
                    params.put("act", "salesman_add_user\n");
                    params.put("mobilephone", phoneInput.getText().toString());
                    params.put("userType", userType);
                    params.put("certificate", certificate);
                    params.put("userid", userid);
                    // The remark name is sent as the "username" parameter.
                    params.put("username", remarkInput.getText().toString());
                    params.put("froms", "Android");
                    Logger.logError("Test", "添加地址=" + params);
                    new RequestSender()
                            .setCallback(this)
                            .post(url, this, this, params, 0);
                }
                break;
        }
    }

    /**
     * Checks in this order, stopping at the first failure: phone empty, confirmation empty, the
     * two differ, remark empty. The comparison is exact string equality, so "138 0000" and
     * "1380000" do not match.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtils.showShortToast(activityContext, "请输入客户手机号码");
            return false;
        } else if (TextUtils.isEmpty(confirmPhoneInput.getText().toString())) {
            ToastUtils.showShortToast(activityContext, "请再次输入客户手机号码");
            return false;
        } else if (!phoneInput.getText().toString().equals(confirmPhoneInput.getText().toString())) {
            ToastUtils.showShortToast(activityContext, "两次输入的手机号码不一致");
            return false;
        } else if (TextUtils.isEmpty(remarkInput.getText().toString())) {
            ToastUtils.showShortToast(activityContext, "请输入客户备注名");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(int tag, Response<String> response) {
        // A body that does not parse gives a null bean and the reply is dropped without any
        // message.
        CommonalityDTO bean = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
        if (bean != null) {
            // An error value of 1 means the customer was added; any other value shows the server's
            // message and keeps the form open.
            if (bean.getError() == 1) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ToastUtils.showShortToast(activityContext, bean.getMessage());
                Intent intent = new Intent();
                intent.putExtra("phone", phoneInput.getText().toString());
                // The caller receives result code 200 and reads the new number from the "phone"
                // extra.
                setResult(200, intent);
                finish();
            } else {
                ToastUtils.showShortToast(activityContext, bean.getMessage());
            }
        }
    }

    @Override
    public void onError(int tag, Response<String> response) {
        RequestSender.handleFailure(activityContext, response);
    }
}
