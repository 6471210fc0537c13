/*
 * Runs the first step of registration, password recovery and password change. The intent extra
 * "mark" and the "config" preferences set the mode, which is sent with an SMS-code request to
 * login.php. A click on the code button leads to onGetMsgCode, and the reply comes back through
 * onSuccess to processData, which stores the server's code in verify and starts the 60-second
 * TimeCount. onNextStep opens RegiestActivity2 only when the typed code equals verify. A static
 * reference to this instance lets RegiestActivity3 finish this screen later.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.DedicineDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.Utils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册页
 */
public class RegiestActivity extends Activity implements View.OnClickListener, OkhttpBack {

    private RegiestActivity context;
    private TextView imgbtnBack;
    public EditText txt_moblieNum;
    private ImageButton imbt_abolish;
    public EditText importVerification;    // 验证码
    private TextView btn_GetVerification;
    private TextView next_step;
    private TextView agreement_text;
    private CheckBox mCheckBox;

    private String phone;
    private String verify;
    private String mobilecode;
    private String mark;
    private String mobile_phone;

    private String url1;
    private TextView tv_title;
    /**
     * Created in onCreate and started only by startTime after a successful code request; onDestroy
     * cancels it, so it must exist before the activity is destroyed.
     */
    private TimeCount time;
    /**
     * Overwritten in initView from preferences, falling back to "1" when empty; sent as "type"
     * with the code request, and "2" selects the salesperson titles.
     */
    private String myswitch = "1";
    private String certificate;
    private String usertype;

    /**
     * 1:表示修改/找回密码，2 表示用户注册
     */
    private int type = 1;
    /**
     * Set in onCreate; RegiestActivity3 calls finish on it when the flow ends or is left.
     */
    public static RegiestActivity regiestActivity;
    private LinearLayout laly_xiyi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        regiestActivity = this;
        initView();
        // Counts 60 000 ms in 1000 ms ticks; with integer division a tick at 59 400 ms left shows
        // "59秒后重新获取".
        time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer change the button after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }

    private void initView() {
        SharedPreferences sp = context.getSharedPreferences("config", MODE_PRIVATE);
        certificate = sp.getString("certificate", "");
        myswitch = sp.getString("myswitch", "");
        usertype = sp.getString("usertype", "");
        // An empty value means the key was never stored, so it falls back to "1" and the "2"
        // checks below take the ordinary-user branch.
        if (TextUtils.isEmpty(myswitch)) {
            myswitch = "1";
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        laly_xiyi = (LinearLayout) findViewById(R.id.laly_xiyi);
        Intent intent = getIntent();
        mark = intent.getStringExtra("mark");
        mobile_phone = intent.getStringExtra("phone");
        //手机号
        txt_moblieNum = (EditText) findViewById(R.id.txt_moblieNum);
        imbt_abolish = (ImageButton) findViewById(R.id.imbt_abolish);
        imbt_abolish.setOnClickListener(this);
        // "zhuce" is registration (type 2, agreement row kept); "wangjimima" is recovery
        // (agreement hidden). Any other value, including null, is password change: the number
        // comes from the "phone" extra, the field is locked and its clear button is hidden.
        if ("zhuce".equals(mark)) {
            tv_title.setText("用户注册");
            type = 2;
        } else if ("wangjimima".equals(mark)) {
            if ("2".equals(myswitch)) {
                tv_title.setText("业务员找回密码");
            } else {
                tv_title.setText("找回密码");
            }
            laly_xiyi.setVisibility(View.GONE);
            type = 1;
        } else {
            if ("2".equals(myswitch)) {
                tv_title.setText("业务员修改密码");
            } else {
                tv_title.setText("修改密码");
            }
            imbt_abolish.setVisibility(View.GONE);
            laly_xiyi.setVisibility(View.GONE);
            txt_moblieNum.setText(mobile_phone);
            txt_moblieNum.setEnabled(false);
            type = 1;
        }
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        //获取验证码
        btn_GetVerification = (TextView) findViewById(R.id.btn_GetVerification);
        btn_GetVerification.setOnClickListener(this);
        // The watcher is a field initialised when the object is constructed, before onCreate, so
        // it is non-null here.
        txt_moblieNum.addTextChangedListener(textWatcher);

        importVerification = (EditText) findViewById(R.id.importVerification);
        agreement_text = (TextView) findViewById(R.id.agreement_text);
        agreement_text.setOnClickListener(this);
        next_step = (TextView) findViewById(R.id.next_step);
        mCheckBox = (CheckBox) findViewById(R.id.check_pass);
        next_step.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                onBack();
                break;
            case R.id.btn_GetVerification://获取验证码
                phone = txt_moblieNum.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // Disabled before sending so repeated taps do not request more codes. It is
                    // re-enabled for an invalid number, an error code in processData, or onError.
                    btn_GetVerification.setEnabled(false);
                    onGetMsgCode();
                } else {
                    ToastUtils.showToast(context, "手机号不能为空！");
                }
                break;
            case R.id.imbt_abolish:
                txt_moblieNum.setText("");
                break;
            case R.id.agreement_text:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.next_step:
                // Continuing always requires the checkbox to be ticked; otherwise a long toast is
                // shown.
                if (mCheckBox.isChecked()) {
                    onNextStep();
                } else {
                    Toast.makeText(context, "注册协议未选择", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 下一步
     */
    private void onNextStep() {
        phone = txt_moblieNum.getText().toString();
        mobilecode = importVerification.getText().toString();
        // Counts characters only, so any 6-character entry passes this check; acceptance depends
        // on equality with verify.
        int mob = importVerification.getText().length();
        String url = ConstValue.SERVR_URL + "login.php";

        if (!TextUtils.isEmpty(phone)) {
            if (mob == 6) {
                Logger.logError("Test", "注册下一步开始=");
                // verify is null until a code request succeeds, so equals returns false and the
                // wrong-code toast is shown.
                if (mobilecode.equals(verify)) {
                    // RegiestActivity2 sends the forwarded code with its register or reset
                    // request.
                    Intent intent = new Intent(context, RegiestActivity2.class);
                    intent.putExtra("mark", mark);
                    intent.putExtra("phone", phone);
                    intent.putExtra("mobilecode", mobilecode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.fade_out_center);
                } else {
                    ToastUtils.showToast(context, "验证码不正确");
                }
            } else {
                ToastUtils.showLongToast(context, "验证码为6位数字");
            }
        } else {
            ToastUtils.showToast(context, "手机号不能为空！");
        }
    }

    /**
     * 获取手机验证码
     */
    private void onGetMsgCode() {
        url1 = ConstValue.SERVR_URL + "login.php";
        phone = txt_moblieNum.getText().toString();
        // Only numbers accepted by Utils.isMobile are sent. Otherwise the button is re-enabled
        // here, because no callback will arrive.
        if (Utils.isMobile(phone)) {
            Map<String, Object> params = new HashMap<>();
            params.put("act", "smscode");
            params.put("phone", phone);
            // check carries the mode chosen in initView: 1 for reset or change, 2 for
            // registration.
            params.put("check", type);//1:表示修改/找回密码，2 表示用户注册
            params.put("type", myswitch);
            params.put("userType", usertype);
            params.put("froms", "Android");
            new Okhttp().OnHttps(url1, context, this, params, 0);
            // The request uses requestCode 0, and the reply is delivered to onSuccess or onError
            // on this activity.
            Okhttp.setOnSuccess(this);
        } else {
            ToastUtils.showToast(context, "请输入正确的手机号！");
            btn_GetVerification.setEnabled(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

            String txt_moblieNumin = txt_moblieNum.getText().toString();

            // Checked only from 4 characters on, and again on each later change. "1612" shows the
            // toast and "1381" does not; the input itself is never blocked.
            if (txt_moblieNum.getText().length() >= 4) {
                if (!(txt_moblieNumin.startsWith("13")
                        || txt_moblieNumin.startsWith("14")
                        || txt_moblieNumin.startsWith("15")
                        || txt_moblieNumin.startsWith("17")
                        || txt_moblieNumin.startsWith("18")
                )) {
                    ToastUtils.showToast(context, "仅支持中国内地手机号码，请重新输入！");
                }
            }
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        public void afterTextChanged(Editable arg0) {
        }
    };

    private void processData(String data) {
        DedicineDTO responseDTO = JsonUtils.fromJson2(data, DedicineDTO.class);

        int err_code = responseDTO.getError();
        // Error 1 is success: the countdown starts and the server's code is kept for onNextStep.
        // Any other value re-enables the button, and both branches show the server message.
        if (err_code == 1) {
            startTime();
            verify = responseDTO.getData().getVerify();
            ToastUtils.showToast(context, responseDTO.getMessage());
        } else {
            btn_GetVerification.setEnabled(true);
            ToastUtils.showToast(context, responseDTO.getMessage());
        }
    }

    //发送验证码之后，等待60秒才允许重新发送验证码
    private void startTime() {
        time.start();
    }

    /**
     * 计时器  计算 秒数
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and re-enables the button once the 60 seconds end.
            btn_GetVerification.setText("获取验证码");
            btn_GetVerification.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Keeps the button disabled for the whole countdown; at 42 300 ms left the label reads
            // "42秒后重新获取".
            btn_GetVerification.setEnabled(false);
            btn_GetVerification.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * 返回功能
     */
    private void onBack() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then hiding the keyboard is
        // skipped.
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
        }
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Every request here uses code 0, so the body goes straight to processData without
        // checking requestCode.
        String result = response.body();
        processData(result);
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        Okhttp.ParseError(context, response);
        // Re-enabled so the user can request a code again after a failed request.
        btn_GetVerification.setEnabled(true);
    }
}
