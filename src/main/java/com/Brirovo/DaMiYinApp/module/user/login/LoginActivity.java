/*
 * Runs the login screen, which switches between a password row and an SMS code row and sends each
 * login through a LoginContract.LoginPresenter. initView finds views and sets listeners,
 * bindTextWatchers attaches field watchers once, and every edit or mode switch re-runs
 * updateLoginButtonState so the button is enabled only when the current mode's inputs are filled.
 * Results come back through onLoginSuccess, showMessageDialog and setLoadComplete, the last of
 * which starts the code-button countdown. When AppConfig.isLogEnabled is set, tapping the logo
 * three times opens a host picker and long-pressing it opens a saved-account picker.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.ChineseCharInputFilter;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.countdown.CountdownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView3;
import com.Brirovo.DaMiYinApp.view.svprogresshud.ItemEventListener;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseMvpActivity implements View.OnClickListener,
        LoginContract.LoginView, CountdownHandler.TextViewSource {
    /**
     * Set in initView; onDestroy clears it only while it still refers to that activity, so an
     * older screen being destroyed cannot wipe a newer one's reference.
     */
    public static LoginActivity instance;
    /**
     * Created on the first successful request of type 12 and reused afterwards; onDestroy stops
     * it.
     */
    private CountdownHandler backgroundTask;
    /** 密码登录模式，还是短信登录模式？ */
    private boolean smsLoginMode;
    /**
     * Read from the is_need_back_last_position extra; when true, exitWithoutLogin and
     * onLoginSuccess can finish without opening MainActivity.
     */
    private boolean needBackLastPosition;
    /**
     * Guards bindTextWatchers, which runs from initData, onRestart and onRestoreInstanceState;
     * without it each call would stack another set of watchers on the same fields.
     */
    private boolean textWatchersBound;

    @BindClick
    @BindView(R.id.tv_forget_pwd)
    private View forgetPwdView;
    @BindView(R.id.bottom_divider_line)
    private View bottomDividerLine;
    @BindView(R.id.login_sms_code_content_view)
    private View smsCodeContentView;
    @BindView(R.id.login_password_content_view)
    private View passwordContentView;
    @BindClick
    @BindView(R.id.login_back_button)
    private View backButton;
    @BindClick
    @BindView(R.id.tv_sms_login)
    private TextView smsLoginButton;
    // 点击次数计数
    private int clickCount = 0;
    // 上次点击时间
    private long lastClickTime = 0;
    // 设置点击次数 达到3次视为有效点击
    private int clickThreshold = 3;
    // 连续两次点击时间间隔1000ms
    private int clickIntervalMs = 1000;
    private int minPasswordLength = 8;
    /**
     * Kept as a field so the dialog's own listener can read its input text and dismiss it.
     */
    private AlertView3 alertView;
    @BindView(R.id.importVerification)
    private EditText verificationEdit;
    /**
     * Assigned by findViewById in initView, so it stays null until initView has run, which
     * bindTextWatchers checks for.
     */
    private EditText accountEdit;
    @BindClick
    @BindView(R.id.btn_GetVerification)
    private TextView getVerificationButton;
    private TextView loginButton;
    private EditText passwordEdit;
    private int countdownMs = 2000;

    protected BasePresenter2 createPresenter2() {
        return createPresenter();
    }

    /**
     * The extra key here must match the one readFromBundle looks up.
     */
    public static void start(Context context, boolean needBackLastPosition) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("is_need_back_last_position", needBackLastPosition);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * Forces hide_back_button_flag to true, overriding the first-launch default that initView
     * would otherwise use.
     */
    public static void startWithHiddenBack(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // 直接设置FLAG_ACTIVITY_CLEAR_TASK，避免打开登陆页面后，按返回按钮能退到
        // 进入登陆页面前的任务栈上面的页面去了。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_need_back_last_position", false);
        // 标志是否隐藏返回按钮
        intent.putExtra("hide_back_button_flag", true);
        context.startActivity(intent);
    }


    protected LoginContract.LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // Without a bundle the flag keeps its false default.
        if (bundle != null) {
            needBackLastPosition = bundle.getBoolean("is_need_back_last_position");
        }
    }

    @Override
    protected void initView() {
        // 标志是否显示返回按钮的值，根据是否第一次启动默认判断（第一次启动，不显示；其他时候都显示）
        boolean defaultHideBackButtonFlag = AppConfig.isFirstLaunch;
        // 决定是否显示返回按钮
        boolean isHideBackButton = getIntent().getBooleanExtra("hide_back_button_flag",
                defaultHideBackButtonFlag);
        // start() never puts hide_back_button_flag, so screens opened that way hide the button
        // only on first launch, while startWithHiddenBack always hides it.
        backButton.setVisibility(isHideBackButton ? View.GONE : View.VISIBLE);
        instance = LoginActivity.this;
        KeyboardUtil.wrapActivityContent(this);
        // initView runs again from onRestart and onRestoreInstanceState, so these lookups and
        // click listeners are reassigned each time.
        findViewById(R.id.tv_top_right).setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.img_button);
        imageView.setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.edit_name);
        if (AppConfig.isLogEnabled) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Each stored entry holds the account before a "#@" separator, so an entry
                    // such as "alice#@extra" is listed as "alice".
                    final String[] hisAccountLists = ConfigSharedPref.getInstance().getHistoryAccounts();
                    Logger.logError("history_account", hisAccountLists.toString());
                    String inputAcountName = accountEdit.getText().toString();
                    List<String> strings = new ArrayList<>();
                    int selectIndex = 0;
                    // One name is added per entry, so picker indices line up with hisAccountLists;
                    // the loop does not break, so the last entry matching the typed account is
                    // preselected, and index 0 is used when none match.
                    for (int i = 0; i < hisAccountLists.length; i++) {
                        String account = hisAccountLists[i].split("#@")[0];
                        strings.add(account);
                        if (account.equals(inputAcountName)) {
                            selectIndex = i;
                        }
                    }
                    OptionPicker picker = new OptionPicker(LoginActivity.this, strings.toArray(new String[strings.size()]));
                    picker.setShadowVisible(true);
                    picker.setCanceledOnTouchOutside(false);
                    picker.setDividerRatio(0.0F);
                    picker.setShadowColor(Color.GRAY, 40);
                    // 设置当前显示的位置
                    picker.setSelectedIndex(selectIndex);
                    // 禁止循环展示
                    picker.setCycleDisable(true);
                    picker.setTextSize(18);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int i, String s) {
                            // Only the account part of the matching entry is written into the
                            // field.
                            for (String accountStr : hisAccountLists) {
                                if (accountStr.split("#@")[0].equals(s)) {
                                    accountEdit.setText(s);
                                    break;
                                }
                            }
                        }
                    });
                    picker.show();
                    return true;
                }
            });
        }
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        // Caps the password at 16 characters after ChineseCharInputFilter has filtered the input.
        passwordEdit.setFilters(new InputFilter[]{
                new ChineseCharInputFilter(),
                new InputFilter.LengthFilter(16)
        });
        CheckBox showPasswordCheckBox = (CheckBox) findViewById(R.id.check_pass);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisible(isChecked);
            }
        });
        // Applies the current mode to the views, which also restores them when initView re-runs
        // after a restart.
        updateViewState();
    }

    private void updateViewState() {
        // With smsLoginMode true the password row, forgot-password link and divider show and the
        // code row hides; false gives the opposite.
        forgetPwdView.setVisibility(smsLoginMode ? View.VISIBLE : View.GONE);
        bottomDividerLine.setVisibility(smsLoginMode ? View.VISIBLE : View.GONE);
        smsCodeContentView.setVisibility(smsLoginMode ? View.GONE : View.VISIBLE);
        passwordContentView.setVisibility(smsLoginMode ? View.VISIBLE : View.GONE);
        smsLoginButton.setText(smsLoginMode ? R.string.login_type_sms : R.string.login_type_account);
        // Re-checks the button because the field it requires depends on the mode.
        updateLoginButtonState();
    }

    @Override
    protected void initData() {
        // A saved account is prefilled with the cursor at its end and focus moved to the password
        // field.
        String accountName = UserSharedPref.getInstance().getAccountName();
        if (!TextUtils.isEmpty(accountName)) {
            accountEdit.setText(accountName);
            accountEdit.setSelection(accountName.length());
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            passwordEdit.setSelection(0);
        }
        // Watchers are bound before the first check so that later edits keep the button state
        // current.
        bindTextWatchers();
        updateLoginButtonState();

    }

    private void bindTextWatchers() {
        // Returns early before initView has set the fields or once the watchers are already
        // attached.
        if (accountEdit == null || passwordEdit == null || textWatchersBound)
            return;
        textWatchersBound = true;
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TAG", "afterTextChanged    str=" + s.toString());
                // Trims input longer than 25 characters: a pasted 30-character string keeps its
                // first 25, the cursor moves to the end and a toast shows; setText re-enters this
                // watcher, but the text is then 25 long so it stops.
                if (s.toString().length() > 25) {
                    accountEdit.setText(s.toString().substring(0, 25));
                    accountEdit.setSelection(accountEdit.getText().length());
                    showToast(R.string.account_name_input_limit);
                }
            }
        });
        // One watcher instance serves both the password and code fields, since a change in either
        // only needs the button re-checked.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        passwordEdit.addTextChangedListener(textWatcher);
        verificationEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-runs view setup when the activity returns; bindTextWatchers then does nothing once
        // the flag is set.
        initView();
        bindTextWatchers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        initView();
        bindTextWatchers();
    }

    private void updateLoginButtonState() {
        String accountName = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String smsCode = verificationEdit.getText().toString();
        // In smsLoginMode the password must be filled, otherwise the code; for example account
        // "a", empty password and code "1234" with smsLoginMode false enables the button.
        if (TextUtils.isEmpty(accountName) || (smsLoginMode ?
                TextUtils.isEmpty(password) :
                TextUtils.isEmpty(smsCode))) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the back and code buttons are matched by reference before
        // the remaining views are matched by id.
        super.onClick(v);
        if (v == backButton) {
            exitWithoutLogin();
        } else if (v == getVerificationButton) {
            // Clears any earlier code and sends the account field text as the phone number for the
            // new code.
            verificationEdit.setText("");
            ((LoginContract.LoginPresenter) mPresenter).requestVerificationCode(accountEdit.getText().toString());
        } else {
            switch (v.getId()) {
                case R.id.img_button:
                    onLogoTripleClick();
                    break;
                case R.id.login:
                    doLogin();
                    break;
                case R.id.tv_forget_pwd:
                    onForgetPwdClick();
                    break;
                case R.id.tv_sms_login:
                    // Flips the mode and redraws the rows and button state for it.
                    smsLoginMode = !smsLoginMode;
                    updateViewState();
                    break;
                case R.id.tv_top_right:
                    onRegisterClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The mark extra tells RegisterActivity which entry point opened it, as passed by
     * onRegisterClick and onForgetPwdClick.
     */
    private void openRegisterWithMark(String mark) {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        intent.putExtra("mark", mark);
        startActivity(intent);
    }

    private void doLogin() {
        String accountName = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String smsCode = verificationEdit.getText().toString();
        // smsLoginMode true sends the password with the stored login type; false sends the SMS
        // code, matching the field updateLoginButtonState requires in each mode.
        if (smsLoginMode) {
            ((LoginContract.LoginPresenter) mPresenter).loginByPassword(accountName, password,
                    UserSharedPref.getInstance().getLoginType());
        } else {
            ((LoginContract.LoginPresenter) mPresenter).loginByVerificationCode(accountName, smsCode);
        }
    }

    // 点击注册按钮
    public void onRegisterClick() {
        openRegisterWithMark("zhuce");
    }

    // 点击忘记密码按钮
    public void onForgetPwdClick() {
        openRegisterWithMark("wangjimima");
    }

    // 设置登录密码是否可见
    public void setPasswordVisible(boolean isVisible) {
        if (isVisible) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor to the end after the input type change.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    // 点击图片3次，弹出单选
    public void onLogoTripleClick() {
        // The host picker is reachable only when logging is enabled.
        if (!AppConfig.isLogEnabled) {
            return;
        }
        clickCount++;
        Log.e("sanciclick", clickCount + "");
        // The first click of a series stamps lastClickTime and later clicks are measured against
        // that stamp, not the previous click: clicks at 0, 400 and 800 ms reach 3 and open the
        // picker, while clicks at 0, 600 and 1100 ms reset the count to 1 on the third click and
        // start a new series.
        if (clickCount == 1) {
            lastClickTime = System.currentTimeMillis();
        }
        // 连续两次点击时间间隔1000ms
        int CLICK_TIME = clickIntervalMs;
        // 设置点击次数 达到3次视为有效点击
        int COUNT = clickThreshold;
        long nowTime = System.currentTimeMillis();
        // 大于设置的连续点击时间间隔
        if ((nowTime - lastClickTime) > CLICK_TIME) {
            // 重置点击次数
            clickCount = 1;
            lastClickTime = System.currentTimeMillis();
            Log.e("sanciclick", "====超过1000ms=====");
        }
        if (clickCount >= COUNT) {
            // Resets the series so the next tap counts from one again.
            lastClickTime = 0;
            clickCount = 0;
            String[] strings = ConfigSharedPref.getInstance().getHostList();
            String baseUrl = ApiConfig.baseUrl;
            int selectIndex = 0;
            // Preselects the entry equal to the current base URL, or the first entry when none
            // match.
            for (int i = 0; i < strings.length; i++) {
                if (baseUrl.equals(strings[i])) {
                    selectIndex = i;
                    break;
                }
            }
            OptionPicker picker = new OptionPicker(this, strings);
            picker.setShadowVisible(true);
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0.0F);
            picker.setShadowColor(Color.GRAY, 40);
            picker.setSelectedIndex(selectIndex);
            picker.setCycleDisable(true);
            picker.setTextSize(18);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int i, String s) {

                    // Choosing the host_customize entry opens an input dialog prefilled with the
                    // current base URL and capped at 200 characters; button 0 dismisses it and
                    // button 1 applies and saves the typed host, while any other entry is applied
                    // without saving.
                    if (ResourceUtil.getString(R.string.host_customize).equals(s)) {
                        alertView = new AlertView3("修改测试域名",
                                ApiConfig.baseUrl,
                                null, new String[]{"取消", "确认"},
                                null,
                                LoginActivity.this,
                                AlertView3.Style.Alert, new ItemEventListener() {
                            @Override
                            public void onItemEvent(Object o, int position) {
                                if (position == 0) {
                                    alertView.dismiss();
                                } else if (position == 1) {
                                    String hosturl = alertView.getInputText();
                                    switchHost(hosturl, true);
                                }
                            }
                        });
                        alertView.setInputMaxLength(200);
                        alertView.show();
                    } else {
                        switchHost(s, false);
                    }
                }
            });
            picker.show();
            Logger.logError("Test", "订单页面--供应商订单详情=" + ApiConfig.fullBaseUrl);
        }
    }

    /**
     * Updates both ApiConfig and ServerUrls with the new host and resets the supplier price host;
     * only custom hosts are persisted through ConfigSharedPref.
     */
    private void switchHost(String host, boolean custom) {
        ApiConfig.setBaseUrl(host);
        if (custom) {
            ConfigSharedPref.getInstance().saveCustomizeHost(host);
        }
        ServerUrls.getInstance().setBaseUrl(host);
        ServerUrls.getInstance().setSupplierPriceHost("");
    }

    @Override
    public void onLoginSuccess() {
        // The typed account is saved to the history list that the long-press picker reads.
        String accountName = accountEdit.getText().toString();
        // 保存账号到本地
        ConfigSharedPref.getInstance().saveHistoryAccount(accountName);
        // MainActivity opens on its home fragment unless the caller asked to go back and the
        // stored user is a quality broker, in which case the screen only finishes.
        if (!needBackLastPosition || !UserSharedPref.getInstance().isQualityBroker()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
        }
        GuideActivity.startIfEnabled(this);
        finish();
    }

    @Override
    public void showMessageDialog(String msg) {
        // Null or empty messages are dropped without a dialog.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        CommonDialogFactory.create(0, getSupportFragmentManager()).setMessage(msg).setCancelable(true).show();
    }

    private void exitWithoutLogin() {
        // MainActivity opens only when the caller did not ask to go back and this is not the first
        // launch; the screen finishes in every case.
        if (!needBackLastPosition && !AppConfig.isFirstLaunch) {
            // 先启动主页
            Intent intentMain = new Intent(this, MainActivity.class);
            intentMain.putExtra("ShowFragment", "homeFragment");
            startActivity(intentMain);
        }
        finish();
    }

    @Override
    public boolean handleBackPressed() {
        super.handleBackPressed();
        exitWithoutLogin();
        // Returning true reports the back press as handled after exitWithoutLogin.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Supplies the code button that CountdownHandler updates.
     */
    @Override
    public TextView getCodeView() {
        return getVerificationButton;
    }

    @Override
    public void setLoadComplete(int reqType, boolean isSuccess) {
        super.setLoadComplete(reqType, isSuccess);
        // Only a successful request of type 12 starts the countdown; the handler is made once and
        // restarted on later successes.
        if (reqType == 12 &&
                isSuccess) {
            if (backgroundTask == null) {
                backgroundTask = new CountdownHandler(this);
            }
            backgroundTask.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // backgroundTask stays null if no code request ever succeeded, so the stop is skipped
        // then.
        if (backgroundTask != null) {
            backgroundTask.stop();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
