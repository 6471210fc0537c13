/*
 * Runs the sign-in screen. It restores the last username and the saved login type from the
 * "config" preferences, checks the typed credentials on the device, and posts them to login.php
 * with the password MD5-hashed. The reply comes back through the OkhttpBack callback onSuccess,
 * which hands request type 0 to processData. For an accepted account type, processData writes the
 * returned user fields into the same "config" preferences, opens MainActivity and closes this
 * screen. The myswitch field carries the login type from the switch listener into the request and
 * the reply handling, and it is saved so that it survives restarts.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.MainActivity;
import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.LogDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView3;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

import org.xutils.x;

public class LoginActivity extends Activity implements View.OnClickListener,OkhttpBack {

    private TextView tv_top_right;
    private Context context;
    private ImageView img_button;
    private EditText edit_name, edit_password;
    private TextView login;
    private String username, password;
    private TextView imgbtn_back, tv_title,tv_forget_pwd;
    private RelativeLayout common_title;
    private ImageButton imbt_abolish;
    private Switch mSwitch;
    private CheckBox mCheckBox;
    /**
     * Login type sent as the "type" parameter: "1" while the switch is off and "2" while it is on.
     * It also decides whether the server's isagent value is kept.
     */
    private String myswitch="1";
    /**
     * Starts as "0" and is overwritten from the reply only when myswitch is "1", so a type "2"
     * login stores "0" unless an earlier type "1" reply on this same instance already changed it.
     */
    private String isagent ="0";
    private AlertView3 mAlertView3;
    private int count = 0;
    private long start = 0;
    /**
     * Holds the most recently created instance, assigned in onCreate; nothing in this class clears
     * it.
     */
    public static LoginActivity loginActivity;
    private SharedPreferences cookiePrefs;

    private Map<String, ConcurrentHashMap<String, Cookie>> cookies;
    private static final String COOKIE_NAME_PREFIX = "cookie_";
    private static final String COOKIE_PREFS = "okgo_cookie";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        context = this;
        x.view().inject(this);
        initView();
    }

    private void initView() {
        // Saved values are read before the views are wired because the name field and the switch
        // are initialised from them.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        username = pref.getString("username", "");
        myswitch = pref.getString("myswitch", "");
        // An empty stored value, as on first run, falls back to "1", which is the same value the
        // unchecked switch produces.
        if (TextUtils.isEmpty(myswitch)){
            myswitch="1";
        }
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        login = (TextView) findViewById(R.id.login);
        img_button = (ImageView) findViewById(R.id.img_button);
        img_button.setOnClickListener(this);
        login.setOnClickListener(this);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_forget_pwd.setOnClickListener(this);
        edit_name = (EditText) findViewById(R.id.edit_name);
        if (!TextUtils.isEmpty(username)) {
            edit_name.setText(username);
        }
        edit_password = (EditText) findViewById(R.id.edit_password);
        // The watcher is attached after the prefill, so a restored username does not set off the
        // prefix warning or the length cap at startup.
        edit_name.addTextChangedListener(textWatcher);
        imbt_abolish = (ImageButton) findViewById(R.id.imbt_abolish);
        imbt_abolish.setOnClickListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.check_pass);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches between visible and masked input. Changing the input type moves the
                // cursor, so the selection is then put back at the end of the text.
                if (mCheckBox.isChecked()) {
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                edit_password.setSelection(edit_password.getText().length());

            }
        });
        mSwitch =  (Switch) findViewById(R.id.switch1);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves the new value at once with a synchronous commit, so the next
                // launch restores it.
                if (isChecked){
                    myswitch="2";
                    mSwitch.setButtonDrawable(R.color.button);
                    mSwitch.setTextColor(getResources().getColor(R.color.button));
                }else{
                    myswitch="1";
                    mSwitch.setTextColor(getResources().getColor(R.color.text_voucher));
                }
                SharedPreferences pref = getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("myswitch", myswitch);
                editor.commit();
            }
        });
        // The listener is registered above this line, so setChecked runs it when the switch
        // changes from unchecked, and that writes "2" back to the preferences.
        if ("2".equals(myswitch)){
            mSwitch.setChecked(true);
            mSwitch.setButtonDrawable(R.color.button);
            mSwitch.setTextColor(getResources().getColor(R.color.button));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbt_abolish:
                edit_name.setText("");
                break;
            case R.id.login:
                onLoginClick();
                break;
            case R.id.tv_top_right:
                onTopRightClick();
                break;
            case R.id.tv_forget_pwd://忘记密码
                forgetPassword();
                break;
        }
    }

    /**
     * This method and forgetPassword both open RegiestActivity and differ only in the "mark" extra
     * they pass.
     */
    private void onTopRightClick() {
        Intent intent = new Intent(this, RegiestActivity.class);
        intent.putExtra("mark", "zhuce");
        startActivity(intent);
    }

    private void forgetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, RegiestActivity.class);
        intent.putExtra("mark", "wangjimima");
        startActivity(intent);
    }


    /**
     * Checks run in order: both fields must be non-empty, then the password must be at least six
     * characters. Only after that is the password field replaced by its MD5 string, and
     * processData later stores that hash. For example, a five-character password gets the length
     * toast and sends no request.
     */
    private void onLoginClick() {
        username = edit_name.getText().toString();
        password = edit_password.getText().toString();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            if (password.length()>5){
                password = MD5Util.getMD5Str(password);

                String url1 = ConstValue.SERVR_URL+"login.php";
                Map<String, Object> map= new HashMap<>();
                map.put("act","login");
                map.put("username",username);
                map.put("password",password);
                map.put("type",myswitch);
                map.put("froms","Android");
                // The trailing 0 is the request type that onSuccess matches to route the reply to
                // processData.
                new Okhttp().OnHttps(url1, context, this, map, 0);
                Okhttp.setOnSuccess(this);
            }else{
                ToastUtils.showToast(context,"密码不能少于6位字符");
            }
        } else {
            ToastUtils.showToast(context, "账号密码不能为空");
        }
    }

    /**
     * 解析数据
     * @param response
     */
    private void processData(Response<String> response) {
        // A body that does not parse (null DTO) goes to Okhttp.OkgoError. An error code other than
        // 1 shows the server's message. Error 1 with null data produces no visible result.
        String body = response.body();
        Logger.logError("Test", "会员登陆=" + body);
        LogDTO logDTO = JsonUtils.fromJson2(body, LogDTO.class);
        if (logDTO != null) {
            int error = logDTO.getError();
            if (error == 1) {
                if (logDTO.getData() != null) {
                    String usertype = logDTO.getData().getUsertype();
                    // Only the listed usertype values may finish login. For example, usertype "2"
                    // gets the unsupported-account toast and nothing is saved.
                    if ("0".equals(usertype)||"4".equals(usertype)||"5".equals(usertype)||"3".equals(usertype)||"100".equals(usertype)||"6".equals(usertype)){
                        ToastUtils.showToast(context, logDTO.getMessage());
                        String certificate = logDTO.getData().getCertificate();
                        String userid = logDTO.getData().getUserid();
                        String user_money = logDTO.getData().getUser_money();
                        String user_name = logDTO.getData().getUser_name();
                        String status = logDTO.getData().getStatus();
                        String realname = logDTO.getData().getRealname();
                        String mobile_phone = logDTO.getData().getMobile_phone();
                        if ("1".equals(myswitch)){
                            isagent = logDTO.getData().getIsagent();
                        }

                        // Every value is written in a single commit before MainActivity starts, so
                        // the next screen reads the new session. "headimg1" is reset to empty on
                        // each successful login.
                        SharedPreferences pref = getSharedPreferences("config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("userid", userid);
                        editor.putString("certificate", certificate);
                        editor.putString("username", username);
                        editor.putString("password", password);
                        editor.putString("user_money", user_money);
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
                        editor.commit();

                        // The user type is also set on the application object, so code can read it
                        // without going through the preferences.
                        MyApplication.getApplication().setUsertype(usertype);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("ShowFragment", "homeFragment");
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }else{
                        ToastUtils.showToast(context, "此账号暂不支持移动端登录");
                    }
                }
            } else {
                ToastUtils.showToast(context, logDTO.getMessage());
            }
        } else {
            Okhttp.OkgoError(context,response);
        }
    }

    /**
     * Watches only the name field. Once the text is four or more characters long it warns if the
     * text does not start with one of the listed two-digit prefixes, and after each change it caps
     * the length at 25.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = edit_name.getText().toString();
            // The check runs again on every change. For example, "1381" passes, while "1938" shows
            // the warning on each further keystroke.
            if (edit_name.getText().length() >= 4) {
                if (!text.startsWith("13") && !text.startsWith("14") && !text.startsWith("15") && !text.startsWith("17") && !text.startsWith("18")) {
                    ToastUtils.showToast(context, "仅支持中国内地手机号码，请重新输入！");
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged    str=" + s.toString());
            int len = s.toString().length();
            // Truncating calls setText, which enters this watcher again; the new length of 25 ends
            // the recursion. Pasting 30 characters keeps the first 25 and puts the cursor at the
            // end.
            if (len > 25) {
                edit_name.setText(s.toString().substring(0, 25));
                edit_name.setSelection(edit_name.getText().length());
                Toast.makeText(LoginActivity.this, " 账号最多输入25个字符！", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void onSuccess(int type, Response<String> result) {
        // Only request type 0, the login call, is handled; other types are ignored.
        switch (type) {
            case 0:
                processData(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int position, Response<String> type) {

    }
}
