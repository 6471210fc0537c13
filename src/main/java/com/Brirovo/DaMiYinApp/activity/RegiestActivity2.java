/*
 * Second step of the flow: the user enters and confirms a new password, which is MD5-hashed and
 * posted to login.php with the phone and SMS code from RegiestActivity. The action is "register"
 * for mark "zhuce" and "password_reset" otherwise. Certificate, myswitch and usertype from the
 * "config" preferences go with the request. On success, RegiestActivity3 receives the phone, the
 * hashed password and mark, and this screen finishes.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.DedicineDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.LogUtils;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册填写密码页
 */
public class RegiestActivity2 extends Activity implements View.OnClickListener, OkhttpBack {

    private RegiestActivity2 context;
    private TextView imgbtnBack;
    private EditText txt_pwdInput;
    private String password;
    private String password1;
    private EditText txt_pwdInput1;
    private String jsonString;
    private String mark;
    private String act;
    private String mobilecode;
    private String phone;
    private TextView tv_title;
    /**
     * Taken from preferences, or "1" when empty, and forced to "1" in registration mode; sent as
     * "type".
     */
    private String myswitch = "1";
    private String certificate;
    private String usertype;
    private TextView btn_finish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        context = this;
        initView();
    }

    private void initView() {
        SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        myswitch = sp.getString("myswitch", "");
        usertype = sp.getString("usertype", "");
        if (TextUtils.isEmpty(myswitch)) {
            myswitch = "1";
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        Intent intent = getIntent();
        mark = intent.getStringExtra("mark");
        phone = intent.getStringExtra("phone");
        mobilecode = intent.getStringExtra("mobilecode");
        if ("zhuce".equals(mark)) {
            tv_title.setText("用户注册");
            // Registration always sends type "1", even when the stored switch is "2".
            myswitch = "1";
        } else if ("wangjimima".equals(mark)) {
            if ("2".equals(myswitch)) {
                tv_title.setText("业务员找回密码");
            } else {
                tv_title.setText("找回密码");
            }
        } else {
            if ("2".equals(myswitch)) {
                tv_title.setText("业务员修改密码");
            } else {
                tv_title.setText("修改密码");
            }
        }

        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        txt_pwdInput = (EditText) findViewById(R.id.txt_pwdInput);
        txt_pwdInput1 = (EditText) findViewById(R.id.txt_pwdInput1);
        btn_finish = (TextView) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.btn_finish:
                password = txt_pwdInput.getText().toString();
                password1 = txt_pwdInput1.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // More than 5 means at least 6 characters: "abc12" is rejected and "abc123"
                    // passes. Checks run empty, then length, then match, and only the first
                    // failing one is shown.
                    if (password.length() > 5) {
                        if (password.equals(password1)) {
                            // From here the field holds the hash; that hash is sent and then
                            // forwarded to RegiestActivity3 as the login password.
                            password = MD5Util.getMD5Str(password);
                            // Recovery and any other mark both map to password_reset; only "zhuce"
                            // registers.
                            if ("zhuce".equals(mark)) {
                                act = "register";
                            } else if ("wangjimima".equals(mark)) {
                                act = "password_reset";
                            } else {
                                act = "password_reset";
                            }
                            onRegister(act);
                        } else {
                            ToastUtils.showToast(context, "两次输入的密码不一致");
                        }
                    } else {
                        ToastUtils.showToast(context, "密码不能少于6位数");
                    }
                } else {
                    ToastUtils.showToast(context, "密码不能为空");
                }
                break;
        }
    }

    /**
     * 注册或重置密码
     */
    private void onRegister(String action) {
        String url = ConstValue.SERVR_URL + "login.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", action);
        params.put("mobilephone", phone);
        params.put("password", password);
        // This is the code the user typed, which RegiestActivity already matched against the
        // server's verify.
        params.put("mobilecode", mobilecode);
        params.put("certificate", certificate);
        params.put("type", myswitch);
        params.put("userType", usertype);
        params.put("froms", "Android");
        new Okhttp().OnHttps(url, context, this, params, 0);
        Okhttp.setOnSuccess(this);
    }

    private void processRegister(String data) {
        LogUtils.i(data);
        DedicineDTO responseDTO = JsonUtils.fromJson2(data, DedicineDTO.class);
        int err_code = responseDTO.getError();
        // Error 1 is success. On failure the inputs keep their text, so another tap re-reads and
        // re-hashes the plain input.
        if (err_code == 1) {
            ToastUtils.showToast(context, responseDTO.getMessage());
            Intent intent = new Intent(context, RegiestActivity3.class);
            intent.putExtra("username", phone);
            intent.putExtra("password", password);
            intent.putExtra("mark", mark);
            startActivity(intent);
            // Removes this step from the back stack; RegiestActivity stays until RegiestActivity3
            // finishes it through its static field.
            finish();
        } else {
            ToastUtils.showToast(context, responseDTO.getMessage());
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        String result = response.body();
        processRegister(result);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        Okhttp.ParseError(context, response);
    }
}
