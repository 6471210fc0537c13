/*
 * Shows the splash image and, when a username and password are stored, logs in again in the
 * background, saving the returned user fields to the "config" preferences. Navigation waits for a
 * 2-second timer posted through mHandler and, if a login was sent, for its response. The handler
 * and the OkhttpBack callbacks share isTimeUp and isLoginPending, so goNext1 runs when whichever
 * finishes last. isNeedlogin then picks the main screen or the login screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MainActivity;
import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.LogDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.LogUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 欢迎页，2秒后跳转到首页或登录页；自动登录2秒内未返回时，返回后再跳转
 */
public class SplashActiviay extends Activity implements OkhttpBack {
    /**
     * Starts true, so the login screen is chosen unless processData accepts a login response.
     */
    private boolean isNeedlogin = true;
    /**
     * True while the auto-login request is outstanding. If the timer fires during that time, it
     * leaves navigation to the response callback.
     */
    private boolean isLoginPending = false;
    /**
     * Set when the 2-second timer fires; the response callbacks only navigate once this is set.
     */
    private boolean isTimeUp = false;
    private boolean adds = false;
    private ImageView imageview;
    private String myswitch1;
    /**
     * Stays "0" unless the login type was "1" or empty and the response supplies isagent.
     */
    private String isagent = "0";

    /**
     * Posted 2000 ms after start. It sends message 2, so the decision is made in handleMessage on
     * the main thread.
     */
    private Runnable WaitRunnable = new Runnable() {
        public void run() {
            mHandler.sendEmptyMessage(2);
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 跳转
                case 2:
                    isTimeUp = true;
                    if (!isLoginPending) {
                        goNext1();
                    }
                    break;

            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When the launcher brings an existing task to the front, this splash instance finishes at
        // once and starts no login or timer.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            initView();

        }
    }

    protected void initView() {


        imageview = (ImageView) findViewById(R.id.imageview);
        Glide.with(getApplication()).load(R.mipmap.icon_into).fitCenter().into(imageview);


        /*
         * 免登陆
         */
        goNext();
        // The timer is posted after the login request is sent, so isLoginPending is already true
        // if the timer fires first.
        mHandler.postDelayed(WaitRunnable, 2000);

    }

    /**
     * Reached from either the timer or a response callback. Both paths call finish(), so the
     * callbacks' isFinishing check keeps a second navigation from starting.
     */
    private void goNext1() {
        if (!isNeedlogin) {
            System.out.println("HAHAHAHAHHAHAHAHAHAHAH----重新登录");
            // 切换至登陆成功页面
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
            finish();
        }
        // 第一次登陆切换页面
        else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.fade_out_center);
        }

    }

    /*****
     * 会员登陆
     */
    public void goNext() {
        System.out.println("HAHAHAHAHHAHAHAHAHAHAH----重新登录1");
        // 获取账号名和密码
        SharedPreferences preferences = getSharedPreferences("config",
                MODE_PRIVATE);
        String username = preferences.getString("username", "");
        String password = preferences.getString("password", "");
        String myswitch = preferences.getString("myswitch", "");
        // 判断账号密码是否为空
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            LogUtils.i("会员登陆        1");
            String url = ConstValue.SERVR_URL + "login.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "login");
            map.put("username", username);
            map.put("password", password);
            // An empty stored myswitch sends type 1 as a number; otherwise the stored string is
            // sent.
            if ("".equals(myswitch)) {
                map.put("type", 1);
            } else {
                map.put("type", myswitch);
            }
            map.put("froms", "Android");
            // Kept for processData, which uses it to decide whether to take isagent from the
            // response.
            myswitch1 = myswitch;
            isLoginPending = true;
            new Okhttp().OnHttps1(url, this, this, map, 0);
            Okhttp.setOnSuccess(this);
        } else {
            // With no stored credentials no request is sent, and the timer alone leads to the
            // login screen.
            isNeedlogin = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing both the runnable and message 2 stops a pending timer from navigating after the
        // activity is gone.
        mHandler.removeCallbacks(WaitRunnable);
        mHandler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        processData(response, myswitch1);
        isLoginPending = false;
        // If the timer has not fired yet, navigation is left to the handler, which will now see
        // isLoginPending as false.
        if (isTimeUp && !isFinishing()) {
            goNext1();
        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        isNeedlogin = true;
        isLoginPending = false;
        if (isTimeUp && !isFinishing()) {
            goNext1();
        }
    }


    /**
     * A login counts only when error == 1, data is present and usertype is one of "0", "3", "4",
     * "5", "6" or "100". In that case it saves the user fields, puts usertype in MyApplication and
     * clears isNeedlogin. Every other outcome sets isNeedlogin, so the login screen follows.
     */
    private void processData(Response<String> result, String myswitch) {
        String result1 = result.body();
        LogDTO logDTO = JsonUtils.fromJson2(result1, LogDTO.class);
        // 日志中不输出登录凭证
        Logger.logError("Test", "会员登陆=" + (logDTO != null ? String.valueOf(logDTO.getError()) : "null"));
        if (logDTO != null) {
            int error = logDTO.getError();
            if (error == 1) {
                if (logDTO.getData() != null) {
                    String usertype = logDTO.getData().getUsertype();
                    if ("0".equals(usertype) || "4".equals(usertype) || "5".equals(usertype) || "3".equals(usertype) || "100".equals(usertype) || "6".equals(usertype)) {
                        String certificate = logDTO.getData().getCertificate();
                        String userid = logDTO.getData().getUserid();
                        String user_money = logDTO.getData().getUser_money();
                        String user_name = logDTO.getData().getUser_name();
                        String status = logDTO.getData().getStatus();
                        String realname = logDTO.getData().getRealname();
                        String mobile_phone = logDTO.getData().getMobile_phone();
                        if ("1".equals(myswitch) || "".equals(myswitch)) {
                            isagent = logDTO.getData().getIsagent();
                        }
                        // 保存用户信息
                        SharedPreferences sharedPreferences = getSharedPreferences("config",
                                MODE_PRIVATE);
                        android.content.SharedPreferences.Editor editor = sharedPreferences
                                .edit();
                        editor.putString("userid", userid);
                        editor.putString("certificate", certificate);
                        editor.putString("user_money",
                                user_money);
                        editor.putString("user_name", user_name);
                        editor.putString("usertype", usertype);
                        editor.putString("status", status);
                        editor.putString("realname", realname);
                        editor.putString("mobile_phone", mobile_phone);
                        editor.putString("isagent", isagent);
                        editor.putString("email", logDTO.getData().getEmail());
                        editor.putString("qq", logDTO.getData().getQq());
                        editor.putString("birthday", logDTO.getData().getBirthday());
                        editor.putString("headimg", logDTO.getData().getHeadimg());
                        editor.putString("headimg1", "");
                        // commit writes synchronously, so the values are stored before goNext1
                        // opens the next screen.
                        editor.commit();
                        /*
                         * 存入全局变量里面取值
                         */
                        MyApplication.getApplication().setUsertype(usertype);
                        isNeedlogin = false;
                    } else {
                        isNeedlogin = true;
                    }
                } else {
                    isNeedlogin = true;
                }
            } else {
                isNeedlogin = true;
            }
        } else {
            isNeedlogin = true;
            // When the body cannot be parsed, the toast shows the HTTP status from the raw
            // response if there is one, else a format error.
            okhttp3.Response rawResponse = result.getRawResponse();
            if (rawResponse != null) {
                int code = rawResponse.code();
                Logger.logError("Test", "会员登陆11=" + code);
                ToastUtils.showToast(SplashActiviay.this, code + "  网络连接失败");
            } else {
                ToastUtils.showToast(SplashActiviay.this, "数据格式错误");
            }
        }
    }

}
