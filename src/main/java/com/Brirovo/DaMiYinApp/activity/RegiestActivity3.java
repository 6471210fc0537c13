/*
 * Final screen of the flow: it shows a success message for the mode in mark and can log in with
 * the phone and hashed password passed from RegiestActivity2. onlog posts a "login" request and
 * records in pag which button started it. onSuccess stores the returned account fields in "config"
 * and opens ACActivity for pag 0 or MainActivity for pag 1. Leaving by back, by the back arrow, or
 * after a login finishes RegiestActivity through its static reference.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MainActivity;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.LogDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册返回登入页
 */
public class RegiestActivity3 extends Activity implements View.OnClickListener, OkhttpBack {

    private RegiestActivity3 context;
    private TextView imgbtnBack;
    private Button log_button;
    private Button log_button1;
    private TextView next_step;
    private String username;
    private String password;
    private TextView tv_title;
    /**
     * Shared between onlog and onSuccess: 0 is the registration-only button, 1 is log_button.
     */
    private int pag = 0;
    private LinearLayout img_icon;
    private String mark;
    private TextView text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);
        context = this;
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        text = (TextView) findViewById(R.id.text);
        log_button1 = (Button) findViewById(R.id.log_button1);
        // Hidden by default and given a listener only in registration mode, so onlog(0) can only
        // run there.
        log_button1.setVisibility(View.GONE);
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
        img_icon = (LinearLayout) findViewById(R.id.img_icon);
        mark = intent.getStringExtra("mark");
        if ("zhuce".equals(mark)) {
            tv_title.setText("用户注册");
            text.setText("恭喜您注册成功！");
            log_button1.setVisibility(View.VISIBLE);
            log_button1.setOnClickListener(this);
            img_icon.setVisibility(View.VISIBLE);
        } else if ("wangjimima".equals(mark)) {
            tv_title.setText("找回密码");
            text.setText("恭喜您密码找回成功！");
        } else {
            tv_title.setText("修改密码");
            text.setText("恭喜您密码修改成功！");
        }
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        log_button = (Button) findViewById(R.id.log_button);
        log_button.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                onBacktrack();
                break;
            case R.id.log_button1:
                onlog(0);
                break;
            case R.id.log_button:
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                // Finishes the first step through its static field and opens LoginActivity, then
                // logs in with pag 1.
                RegiestActivity.regiestActivity.finish();
                onlog(1);
                break;
        }
    }


    //登入
    private void onlog(int pag1) {
        pag = pag1;
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        String myswitch = sp.getString("myswitch", "");

        String url = ConstValue.SERVR_URL + "login.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "login");
        map.put("username", username);
        map.put("password", password);
        // When the switch was never stored, type goes as the integer 1; otherwise the stored
        // string is sent.
        if ("".equals(myswitch)) {
            map.put("type", 1);
        } else {
            map.put("type", myswitch);
        }
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, this, map, 0);
        Okhttp.setOnSuccess(this);
    }

    /**
     * 返回功能
     */
    private void onBacktrack() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP brings an existing LoginActivity forward and clears the activities above it in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
        RegiestActivity.regiestActivity.finish();
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default; the steps below match
        // onBacktrack.
        super.onBackPressed();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        context.overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
        RegiestActivity.regiestActivity.finish();
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        String result = response.body();
        LogDTO logDTO = JsonUtils.fromJson2(result, LogDTO.class);
        int error = logDTO.getError();
        // Only error 1 is handled; any other value leaves the screen unchanged and shows no
        // message.
        if (error == 1) {
            String certificate = logDTO.getData().getCertificate();
            String userid = logDTO.getData().getUserid();
            String user_money = logDTO.getData().getUser_money();
            String user_name = logDTO.getData().getUser_name();
            String usertype = logDTO.getData().getUsertype();
            String status = logDTO.getData().getStatus();
            String realname = logDTO.getData().getRealname();
            String mobile_phone = logDTO.getData().getMobile_phone();
            SharedPreferences PF = getSharedPreferences("config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = PF.edit();
            editor.putString("userid", userid);
            editor.putString("certificate", certificate);
            editor.putString("userid", userid);
            editor.putString("certificate", certificate);
            editor.putString("user_money", user_money);
            editor.putString("user_name", user_name);
            editor.putString("usertype", usertype);
            editor.putString("status", status);
            editor.putString("realname", realname);
            editor.putString("mobile_phone", mobile_phone);
            // commit writes synchronously, so the account fields are stored before the next screen
            // starts.
            editor.commit();
            // pag 0 opens ACActivity with mark "2"; pag 1 opens MainActivity with the
            // "homeFragment" tab.
            if (pag == 0) {
                Intent intent = new Intent(context, ACActivity.class);
                intent.putExtra("mark", "2");
                startActivity(intent);
            }
            if (pag == 1) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("ShowFragment", "homeFragment");
                startActivity(intent);
            }
            RegiestActivity.regiestActivity.finish();
            // Finishes the login screen through its static field as well, together with the first
            // step and this screen.
            LoginActivity.loginActivity.finish();
            finish();
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        Okhttp.ParseError(context, response);
    }
}
