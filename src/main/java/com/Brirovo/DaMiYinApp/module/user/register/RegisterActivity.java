/*
 * Drives one screen through up to three steps (phone and SMS code, then password entry, then a
 * success panel), with the mode picked by an open-type string from the launching intent. initView
 * sets titles and visible widgets, and for the two phone-change modes it adds text watchers that
 * gate the next-step button. onClick routes taps to methods that validate input and call
 * RegisterPresenter. The presenter answers through the View2 callbacks and setLoadComplete, which
 * switch the visible step, start the SMS countdown or open other screens. Fields such as
 * phoneNumber and verifyCode are filled in one step and read by later ones, so the steps have to
 * run in order.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.PlaceholderEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.ChineseCharInputFilter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.text.TextWatcherAdapter;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.common.StringUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseMvpActivity implements RegisterContract.View2 {

    /**
     * Bundle key that start() writes the open type under; readFromBundle reads it back only when
     * the "mark" extra is empty.
     */
    private static final String OPEN_TYPE_KEY = "open_type_key";
    /**
     * Next-step button bound from R.id.next_step; in "ModifyPhoneVerify" and "SetNewPhoneNumber"
     * initView starts it disabled and only the text watchers below enable it.
     */
    @BindClick
    @BindView(R.id.next_step)
    private TextView nextStepButton;
    private TextView finishButton;
    /**
     * A new countdown is created for each received code; the reference is kept so onDestroy can
     * cancel the running one.
     */
    private SmsCountDownTimer countDownTimer;
    /*电话号码 */
    public EditText phoneInput;
    public EditText verificationInput;
    @BindView(R.id.register_success_content_view)
    private View successContentView;
    /**
     * Number the screen started with: the "phone" extra, or the stored account name when that is
     * empty; the phone-change modes submit or compare against it instead of the typed text.
     */
    private String currentPhone;
    /**
     * 密码相关的输入框
     */
    private EditText passwordInput, confirmPasswordInput;
    /**
     * The three step panels; showPhoneStep, showPasswordStep and showSuccessStep each make one of
     * them visible and hide the other two.
     */
    private View registerContent, passwordContent, successContent;
    private TextView getCodeButton;
    @BindView(R.id.modify_phone_notice)
    private View modifyPhoneNotice;
    /*用户的登录ID或手机号*/
    private String phoneNumber;
    /*用户的密码*/
    private String password;
    /**
     * Code typed at the verification step, kept so submitPasswordReset can send it along with the
     * password in the later step.
     */
    private String verifyCode;
    /*服务器返回的验证码*/
    private String serverCode;
    /**
     * Mode string compared in initView, submitVerification, requestSmsCode and the callbacks; a
     * value matching none of them gets the default behaviour in each place.
     */
    private String openType;
    private CheckBox agreementCheck;
    /*验证码类型, 注册时为2*/
    private int smsType = 1;
    private LinearLayout iconLayout;

    /**
     * Opens the screen with the given open type in the extras; setLoadComplete uses it to reopen
     * this activity in "SetNewPhoneNumber" mode.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(OPEN_TYPE_KEY, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createRegisterPresenter();
    }

    /**
     * Kept as its own overridable factory; the rest of the class casts presenter to
     * RegisterPresenter, so any override must return that type.
     */
    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        // The "mark" extra takes priority; the bundle value is used only when that extra is
        // missing or empty.
        Intent intent = getIntent();
        /*传递的参数是intent.putExtra("mark", type)*/
        openType = intent.getStringExtra("mark");
        if (TextUtils.isEmpty(openType) && bundle != null) {
            openType = bundle.getString(OPEN_TYPE_KEY);
        }
        currentPhone = intent.getStringExtra("phone");
        if (TextUtils.isEmpty(currentPhone)) {
            currentPhone = UserSharedPref.getInstance().getAccountName();
        }
    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        passwordContent = findViewById(R.id.register_password_content);
        registerContent = findViewById(R.id.register_content);
        successContent = findViewById(R.id.register_success_content);
        iconLayout = (LinearLayout) findViewById(R.id.img_icon);
        String loginType = UserSharedPref.getInstance().getLoginType();
        LinearLayout workerannexLayout = (LinearLayout) findViewById(R.id.laly_xiyi);
        //前面填选号码
        phoneInput = (EditText) findViewById(R.id.txt_moblieNum);
        ImageButton clearBtn = (ImageButton) findViewById(R.id.imbt_abolish);
        clearBtn.setOnClickListener(this);

        getCodeButton = (TextView) findViewById(R.id.btn_GetVerification);
        getCodeButton.setOnClickListener(this);
        //后面验证吗号码输入
        verificationInput = (EditText) findViewById(R.id.importVerification);
        ((TextView) findViewById(R.id.agreement_text)).setOnClickListener(this);
        agreementCheck = (CheckBox) findViewById(R.id.check_pass);
        passwordInput = (EditText) findViewById(R.id.txt_pwdInput);
        // The length filter stops typing at 16 characters, the same upper bound checkPasswordInput
        // enforces before sending.
        passwordInput.setFilters(new InputFilter[]{new ChineseCharInputFilter(), new InputFilter.LengthFilter(16)});
        confirmPasswordInput = (EditText) findViewById(R.id.txt_pwdInput1);
        confirmPasswordInput.setFilters(new InputFilter[]{new ChineseCharInputFilter(), new InputFilter.LengthFilter(16)});
        finishButton = (TextView) findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);

        TextView resultText = (TextView) findViewById(R.id.register_result_text);
        Button certifyButton = (Button) findViewById(R.id.ac_certify_button);
        certifyButton.setOnClickListener(this);
        Button startButton = (Button) findViewById(R.id.start_button);
        startButton.setOnClickListener(this);
        findViewById(R.id.register_success_guide_button).setOnClickListener(this);

        //用户注册
        if ("zhuce".equals(openType)) {
            setTitleRes(R.string.title_user_register);
            smsType = 2;
            startButton.setText(R.string.experience_now);
            certifyButton.setVisibility(View.VISIBLE);
            resultText.setText(R.string.register_success_result);
        }
        //重置密码
        else if ("wangjimima".equals(openType)) {
            if ("2".equals(loginType)) {
                setTitleRes(R.string.title_salesman_reset_password);
            } else {
                setTitleRes(R.string.title_reset_password);
            }
            workerannexLayout.setVisibility(View.GONE);
            resultText.setText(R.string.find_password_success_result);
            //修改密码
        } else if ("genggaimima".equals(openType)) {
            if ("2".equals(loginType)) {
                setTitleRes(R.string.title_salesman_modify_password);
            } else {
                setTitleRes(R.string.title_modify_password);
            }
            resultText.setText(R.string.modify_password_success_result);
            clearBtn.setVisibility(View.GONE);
            workerannexLayout.setVisibility(View.GONE);
            // The stored number is prefilled and locked, so codes and verification always use the
            // account's own phone.
            phoneInput.setText(currentPhone);
            phoneInput.setEnabled(false);
            //短信登录
        } else if ("duanxin".equals(openType)) {
            setTitleRes(R.string.title_sms_login);
            workerannexLayout.setVisibility(View.GONE);
            phoneInput.setText(currentPhone);
            //支付密码手机验证
        } else if ("PayPasswordVerify".equals(openType)) {
            setTitleRes(R.string.register_pay_password_phone_verify_title);
            workerannexLayout.setVisibility(View.GONE);
            clearBtn.setVisibility(View.GONE);
            phoneInput.setText(currentPhone);
            phoneInput.setEnabled(false);
            //修改手机号验证
        } else if ("ModifyPhoneVerify".equals(openType)) {
            setTitleRes(R.string.modify_phone_verify_old_title);
            workerannexLayout.setVisibility(View.GONE);
            clearBtn.setVisibility(View.GONE);
            modifyPhoneNotice.setVisibility(View.VISIBLE);
            // The field shows a masked number here, which is why requestSmsCode and
            // submitVerification take currentPhone instead of this text in this mode.
            phoneInput.setText(InputUtils.maskCardNumber(currentPhone));
            phoneInput.setEnabled(false);
            //设置新手机号
        } else if ("SetNewPhoneNumber".equals(openType)) {
            nextStepButton.setText("立即修改");
            setTitleRes(R.string.set_new_phone_title);
            workerannexLayout.setVisibility(View.GONE);
        }

        // In these two modes the button turns on only when the phone has 11 characters and the
        // code 6, and, for "SetNewPhoneNumber", the new number differs from currentPhone.
        if ("ModifyPhoneVerify".equals(openType) || "SetNewPhoneNumber".equals(openType)) {
            nextStepButton.setEnabled(false);
            phoneInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    String newNumber = s.toString();
                    // Hidden on every edit and shown again only when a complete 11-character entry
                    // equals currentPhone.
                    samePhoneNotice.setVisibility(View.GONE);
                    if (newNumber.length() == 11) {
                        // Example: with currentPhone 12345678901, typing that same 11th digit
                        // shows the notice and keeps the button off; a different 11-character
                        // number enables it only if six code characters are already present.
                        if ("SetNewPhoneNumber".equals(openType) && currentPhone.equals(newNumber)) {
                            samePhoneNotice.setVisibility(View.VISIBLE);
                            nextStepButton.setEnabled(false);
                        } else if (verificationInput.getText().length() == 6) {
                            nextStepButton.setEnabled(true);
                        }
                    } else {
                        nextStepButton.setEnabled(false);
                    }
                }
            });
            verificationInput.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    String verifyCode = s.toString();
                    // Mirrors the phone watcher so the button state is correct whichever field is
                    // edited last; a 5-character code disables the button even when the phone is
                    // complete.
                    if (verifyCode.length() == 6) {
                        if ("SetNewPhoneNumber".equals(openType) && currentPhone.equals(phoneInput.getText().toString())) {
                            nextStepButton.setEnabled(false);
                        } else if (phoneInput.length() == 11) {
                            nextStepButton.setEnabled(true);
                        }
                    } else {
                        nextStepButton.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Shown by the phone watcher when a new number equals the current one, hidden again on the
     * next edit.
     */
    @BindView(R.id.modify_phone_same_number_notice)
    private View samePhoneNotice;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imbt_abolish://清除手机号
                clearPhone();
                break;
            case R.id.agreement_text:
                openAgreement();
                break;
            case R.id.btn_GetVerification:
                requestSmsCode();
                break;

            case R.id.next_step:
                submitVerification();
                break;
            case R.id.btn_finish:
                submitPasswordReset();
                break;
            // Hands the guide screen the phone and the plain password kept from the earlier steps,
            // then closes this one.
            case R.id.register_success_guide_button:
                GuideActivity.startWithCredentials(this, phoneNumber, password);
                finish();
                break;
            case R.id.ac_certify_button:
                // Marks that login was started from the certify button, so onLoginSuccess opens
                // ACActivity instead of the main screen.
                certifyClicked = true;
                ((RegisterPresenter) presenter).loginWithPassword(phoneNumber, password);
                break;
            case R.id.start_button:
                // Without both credentials from this session there is nothing to log in with, so
                // the login screen opens instead.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finishWithLoginResult();
                } else {
                    ((RegisterPresenter) presenter).loginWithPassword(phoneNumber, password);
                }
                break;

        }
    }

    /**
     * Set only by the certify button and read in the "zhuce" branch of onLoginSuccess.
     */
    private boolean certifyClicked;

    public void clearPhone() {
        //清空号码
        phoneInput.setText("");
    }

    @Override
    public void showResult(boolean success, String text) {
        // Server text is unescaped first; a non-empty message replaces the default text, which is
        // chosen by AppConfig.isFirstLaunch.
        String message = StringUtil.unescapeNewlines(text);
        if (success) {
            View dialogView = ResourceUtil.inflateView(R.layout.dialog_modify_phone_number_success, this);
            TextView messageView = (TextView) dialogView.findViewById(R.id.modify_phone_success_mesaage);
            messageView.setText(AppConfig.isFirstLaunch ? R.string.setting_new_phone_success_pay : R.string.setting_new_phone_success);

            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
            CommonDialogFactory.create(0, getSupportFragmentManager())
                    .setMessage(message).setGravity(Gravity.LEFT)
                    .setTitle2("").setCanceledOnTouchOutside(true)
                    .setCancelable(true)
                    .setShowCancel(false)
                    .setCustomView(dialogView)
                    .setPositiveButtonRes(R.string.dialog_i_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
            //更新本地手机号码
            UserSharedPref.getInstance().setMobilePhone(phoneNumber);
            UserSharedPref.getInstance().setAccountName(phoneNumber);
            EventBus.getDefault().post(new PlaceholderEvent());
        } else {
            CommonDialogFactory.create(0, getSupportFragmentManager())
                    .setMessage(message)
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .setPositiveButtonRes(R.string.dialog_i_know, null).show();
        }
    }

    /**
     * Holds the activity weakly so a running countdown does not keep a closed screen alive; each
     * callback does nothing once the activity has been collected.
     */
    private static class SmsCountDownTimer extends CountDownTimer {
        private WeakReference<RegisterActivity> activityRef;

        SmsCountDownTimer(RegisterActivity act, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onFinish() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().resetCodeButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().onTick(millisUntilFinished);
        }
    }

    @Override
    public void onVerifyCodeReceived(String code) {
        // Runs for 60000 ms with 1000 ms steps, so the button shows about sixty decreasing counts;
        // the stored code is what checkVerifyCode later compares against.
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
        serverCode = code;
    }

    public void openAgreement() {
        // The agreement URL depends on AppConfig.isFirstLaunch, while the title is always the same
        // string.
        WebBrowserActivity.startWithTitle(this, getString(AppConfig.isFirstLaunch ? R.string.protocol_url_pay : R.string.protocol_url), getString(R.string.rice_printing_platform_service_agreement));
    }

    @Override
    public boolean handleBackPressed() {
        // From the password step, back returns to the phone step and yields false; from any other
        // step it yields true.
        super.handleBackPressed();
        if (passwordContent.getVisibility() == View.VISIBLE) {
            showPhoneStep();
            return false;
        }
        return true;
    }

    /**
     * 校验手机号和验证码
     */
    public void submitVerification() {
        // Nothing is sent until the agreement box is ticked; otherwise a long toast asks for it.
        if (agreementCheck.isChecked()) {
            // This mode's field holds a masked number, so the real one comes from currentPhone.
            if ("ModifyPhoneVerify".equals(openType)) {
                phoneNumber = currentPhone;
            } else {
                phoneNumber = phoneInput.getText().toString();
            }
            verifyCode = verificationInput.getText().toString();
            // The three server-checked modes only verify locally that the code is six characters,
            // and the server decides the rest; every other mode compares against serverCode here
            // and then moves to the password step.
            if ("SetNewPhoneNumber".equals(openType)) {
                if (TextUtils.isEmpty(verifyCode)) {
                    showToastRes(R.string.verification_code_not_empty);
                } else if (verifyCode.length() != 6) {
                    showToastRes(R.string.verification_code_length_notice);
                } else {
                    ((RegisterPresenter) presenter).resetMobilePhone(phoneNumber, verifyCode);
                }
            } else if ("PayPasswordVerify".equals(openType) || "ModifyPhoneVerify".equals(openType)) {
                if (TextUtils.isEmpty(verifyCode)) {
                    showToastRes(R.string.verification_code_not_empty);
                } else if (verifyCode.length() != 6) {
                    showToastRes(R.string.verification_code_length_notice);
                } else {
                    ((RegisterPresenter) presenter).verifyPayCode(phoneNumber, verifyCode);
                }
            } else if (((RegisterPresenter) presenter).checkVerifyCode(phoneNumber, verifyCode, serverCode)) {
                showPasswordStep();
            }
        } else {
            showLongToastRes(R.string.register_protocol_select);
        }
    }

    /**
     * The get-code button stays disabled from here until the countdown ends, a failed request
     * reaches setLoadComplete, or the number is rejected locally.
     */
    public void requestSmsCode() {
        if ("ModifyPhoneVerify".equals(openType)) {
            phoneNumber = currentPhone;
        } else {
            //手机号码
            phoneNumber = phoneInput.getText().toString();
        }
        // A new number equal to the current one is refused before any request or button change.
        if ("SetNewPhoneNumber".equals(openType) && currentPhone.equals(phoneNumber)) {
            showToastRes(R.string.modify_phone_can_not_sample);
            return;
        }
        // An empty number only shows a toast and leaves the button enabled.
        if (!TextUtils.isEmpty(phoneNumber)) {
            getCodeButton.setEnabled(false);
            boolean isPhoneNumber = ValidateUtils.isPhoneNumber(phoneNumber);
            if (isPhoneNumber) {
                // The pay and old-phone modes use the pay code request, the new-phone mode has its
                // own request, and all others send smsType.
                if ("PayPasswordVerify".equals(openType) || "ModifyPhoneVerify".equals(openType)) {
                    ((RegisterPresenter) presenter).sendPayPasswordCode(phoneNumber);
                } else if ("SetNewPhoneNumber".equals(openType)) {
                    ((RegisterPresenter) presenter).sendNewPhoneCode(phoneNumber);
                } else {
                    ((RegisterPresenter) presenter).sendSmsCode(phoneNumber, smsType);
                }
            } else {
                showToastRes(R.string.phone_number_error);
                getCodeButton.setEnabled(true);
            }
        } else {
            showToastRes(R.string.telephone_not_empty);
        }
    }

    public void submitPasswordReset() {
        password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        // checkPasswordInput shows its own toast and returns false on any problem, so nothing is
        // sent in that case.
        if (((RegisterPresenter) presenter).checkPasswordInput(password, confirmPassword)) {
            // Only "zhuce" sends "register"; every other mode, including an unknown one, sends
            // "password_reset".
            String type = !"zhuce".equals(openType) ? "password_reset" : "register";
            ((RegisterPresenter) presenter).resetPassword(type, phoneNumber, password, verifyCode);
        }
    }

    @Override
    public void onSmsSent() {
        // Reached when the server returns a common result; "duanxin" logs in right away, and every
        // other mode shows the success panel.
        if ("duanxin".equals(openType)) {
            ((RegisterPresenter) presenter).loginWithPassword(phoneNumber, password);
        } else {
            showSuccessStep();
        }
    }

    @Override
    public void onLoginSuccess() {
        // After a "zhuce" login the certify button leads to ACActivity with mark "2"; otherwise
        // the typed phone is saved to account history and the main screen opens.
        if (openType.equals("zhuce")) {
            if (certifyClicked) {
                Intent intent = new Intent(this, ACActivity.class);
                intent.putExtra("mark", "2");
                startActivity(intent);
                finishWithLoginResult();
            } else {
                String number = phoneInput.getText().toString();
                ConfigSharedPref.getInstance().saveHistoryAccount(number);
                MainActivity.start(this, "homeFragment");
                finishWithLoginResult();

            }
            return;
        }
        String number = phoneInput.getText().toString();
        ConfigSharedPref.getInstance().saveHistoryAccount(number);
        MainActivity.start(this, "homeFragment");
        finishWithLoginResult();
    }

    /**
     * Called from setLoadComplete when request 10 fails.
     */
    public void goBack() {
        MainActivity.start(this, "homeFragment");
        finishWithLoginResult();
    }

    /**
     * 显示输入电话号码的界面
     */
    public void showPhoneStep() {
        registerContent.setVisibility(View.VISIBLE);
        passwordContent.setVisibility(View.GONE);
        successContent.setVisibility(View.GONE);
    }

    public void showPasswordStep() {
        passwordContent.setVisibility(View.VISIBLE);
        registerContent.setVisibility(View.GONE);
        successContent.setVisibility(View.GONE);
    }

    public void showSuccessStep() {
        // Debug builds show the bound success view instead of the successContent panel.
        if (AppConfig.isDebugBuild) {
            successContentView.setVisibility(View.VISIBLE);
        } else {
            successContent.setVisibility(View.VISIBLE);
        }
        registerContent.setVisibility(View.GONE);
        passwordContent.setVisibility(View.GONE);
        // For "zhuce" the icon row is shown and the button block is pushed down by a dp51 top
        // margin.
        if ("zhuce".equals(openType)) {
            iconLayout.setVisibility(View.VISIBLE);
            View buttonContent = findViewById(R.id.button_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonContent.getLayoutParams();
            params.setMargins(0, ResourceUtil.getDimension(R.dimen.dp51), 0, 0);
        }
    }

    /**
     * 验证码计数
     */
    private void onTick(long millisUntilFinished) {
        // Guards timer callbacks that can arrive when the button field is not set.
        if (getCodeButton == null) {
            return;
        }

        getCodeButton.setEnabled(false);
        // Whole seconds remaining, rounded down: 59400 ms gives 59 followed by the retry text.
        String text = (millisUntilFinished / 1000) + getString(R.string.retry_get_sms_code);
        getCodeButton.setText(text);
    }

    /**
     * 验证码计数流程结束
     */
    private void resetCodeButton() {
        if (getCodeButton == null) {
            return;
        }

        getCodeButton.setText(R.string.get_sms_code);
        getCodeButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks once the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setLoadComplete(int requestCode, boolean success) {
        super.setLoadComplete(requestCode, success);
        // A successful request 1 leaves this screen: "PayPasswordVerify" opens pay-password
        // verification and "ModifyPhoneVerify" reopens this activity for a new number; other modes
        // just finish.
        if (requestCode == 1 && success) {
            if ("PayPasswordVerify".equals(openType)) {
                VerifyPayPasswordActivity.startVerify(this, 1);
            } else if ("ModifyPhoneVerify".equals(openType)) {
                start(this, "SetNewPhoneNumber");
            }
            finish();
        } else if (!success) {
            getCodeButton.setEnabled(true);
        }
        if (requestCode == 10 && !success) {
            goBack();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
    }


}
