/*
 * Settings screen that shows and edits the push, push-voice and balance-pay-password switches,
 * shows account and verification details, links to related screens and handles logout. Views come
 * from @BindView fields and clicks meet in onClick, while the SettingPresenter from
 * createPresenter supplies the app version, loads the official notice, toggles balance pay and
 * logs out, with showOfficialMessage and onLoggedOut as its view callbacks. onResume re-syncs the
 * switches from the system notification state and SettingSharedPref, using two ignore flags so
 * that setChecked calls made in code do not run the user-action logic. Pay-password verification
 * results come back through handleResult under request codes 1 and 2.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.PlaceholderEvent;
import com.Brirovo.DaMiYinApp.event.StateEvent;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.module.about.AboutUsActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordActivity;
import com.Brirovo.DaMiYinApp.module.push.NotificationHelper;
import com.Brirovo.DaMiYinApp.module.push.NotificationSoundManager;
import com.Brirovo.DaMiYinApp.module.user.address.AddressActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.module.user.setting.SettingCashWithdrawalActivity;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SettingActivity extends BaseMvpActivity
        implements SettingContract.SettingView {

    @BindView(R.id.tv_title)
    private TextView titleView;

    @BindView(R.id.setting_contact_service)
    private View contactServiceView;

    @BindView(R.id.setting_push_voice_layout)
    private View pushVoiceLayout;

    @BindView(R.id.setting_push_switch)
    private Switch pushSwitch;

    @BindView(R.id.setting_push_voice_switch)
    private Switch pushVoiceSwitch;

    @BindView(R.id.identity_switch)
    private TextView identitySwitch;

    @BindView(R.id.setting_my_address)
    private View myAddressView;

    @BindView(R.id.about_us)
    private TextView aboutUsView;

    @BindView(R.id.about_us1)
    private TextView appVersionView;

    @BindView(R.id.tv_setting)
    private Button settingButton;

    @BindView(R.id.setting_pay_password_open_notice)
    private TextView payPasswordNoticeView;

    @BindView(R.id.setting_open_pay_password_switch)
    private Switch payPasswordSwitch;


    @BindView(R.id.setting_modify_pay_password)
    private TextView modifyPayPasswordView;


    @BindView(R.id.setting_pay_password_layout)
    private ConstraintLayout payPasswordLayout;

    @BindClick
    @BindView(R.id.verified)
    private View verifiedView;

    @BindView(R.id.tv_balance)
    private TextView balanceView;

    @BindClick
    @BindView(R.id.setting_modify_phone_number_layout)
    private View modifyPhoneLayout;

    /**
     * Cached notice for the phone-change dialog; while it is empty, the first tap loads it through
     * the presenter.
     */
    private String modifyPhoneNotice;

    @BindView(R.id.setting_modify_original_phone_number)
    private TextView originalPhoneView;

    @BindView(R.id.setting_push_layout)
    private View pushLayout;

    /**
     * Hands the base hook the same typed presenter; later code casts presenter back to
     * SettingContract.SettingPresenter.
     */
    protected BasePresenter2 createPresenterBase() {
        return createPresenter();
    }

    protected SettingContract.SettingPresenter createPresenter() {
        return new SettingPresenterImpl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_settings;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.setting);

        // Salesmen see neither the modify-pay-password entry nor the pay-password switch block.
        modifyPayPasswordView.setVisibility(UserSharedPref.getInstance().isSalesman() ? View.GONE : View.VISIBLE);
        payPasswordLayout.setVisibility(UserSharedPref.getInstance().isSalesman() ? View.GONE : View.VISIBLE);
        // AppConfig.isFirstLaunch flips several rows at once: when true, the verification and push
        // rows show and the address, contact-service and about rows hide; when false, the reverse.
        verifiedView.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
        // Label and colour both follow isAcStatusPass, giving the verified text and colour, or the
        // not-certified ones.
        balanceView.setText(getString(UserSharedPref.getInstance().isAcStatusPass() ? R.string.verified : R.string.not_certified));
        balanceView.setTextColor(ResourceUtil.getColor(
                UserSharedPref.getInstance().isAcStatusPass() ? R.color.text_voucher1 : R.color.text_voucher));
        myAddressView.setOnClickListener(this);
        findViewById(R.id.setting_cash_withdrawal).setOnClickListener(this);
        myAddressView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        pushLayout.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
        contactServiceView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);
        aboutUsView.setVisibility(AppConfig.isFirstLaunch ? View.GONE : View.VISIBLE);

        // Long-pressing the title opens a diagnostic dialog holding HttpHelper's parameter dump;
        // returning false leaves the long click unconsumed.
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommonDialog.Builder builder = new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle2("基本信息(" + (AppConfig.DEBUG ? "测试包" : "正式包") + ")")
                        .setMessage2(HttpHelper.getParamsDump())
                        .setNegativeButton("关闭", null)
                        .setCopyOnLongClickEnabled(true);
                // The test-voice button, which queues a sample message in
                // NotificationSoundManager, is offered only when logging is enabled.
                if (AppConfig.isLogEnabled) {
                    builder.setPositiveButton("测试语音", (view) -> showTestPushMessage(view));
                }
                builder.buildAndShow();
                return false;
            }

            private void showTestPushMessage(View view) {
                NotificationSoundManager.getInstance().addMessage("您有一条新的消息，请注意查收");
            }
        });

        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // A change that arrives while the flag is false comes from refreshPushState's
                // setChecked; it is swallowed and the flag re-armed. Every other change opens the
                // system notification settings instead of storing anything.
                if (!ignorePushSwitchEvent) {
                    ignorePushSwitchEvent = true;
                    return;
                }

                PackageUtil.openNotificationSettings(SettingActivity.this);
            }
        });

        pushVoiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                // Written on every change, including the setChecked in refreshPushState, which
                // only stores back the value it read.
                SettingSharedPref.getInstance().setPayVoiceOpen(checked);
            }
        });

        refreshAccountName();

        // With logging enabled, long-pressing the push row dumps NotificationHelper.messageLog;
        // the subscription is kept through addDisposable.
        if (AppConfig.isLogEnabled) {
            addDisposable(com.jakewharton.rxbinding2.view.RxView.longClicks(pushLayout)
                    .subscribe((o) -> {
                        showPushMessages(o);
                    }));
        }
    }

    /**
     * Joins the logged messages one per line; an empty log gives an empty message.
     */
    private void showPushMessages(Object o) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (String m : NotificationHelper.messageLog)
            builder.append(m + "\n");
        CommonDialogFactory.create(0, getSupportFragmentManager())
                .setMessage2(builder.toString())
                .buildAndShow();
    }

    private void refreshPushState() {
        // app推送通知
        boolean open = NotificationHelper.isNotificationEnabled(this);
        // app推送语音
        boolean pushVoice = SettingSharedPref.getInstance().isPayVoiceOpen();

        // setChecked fires the listener only when the state actually changes, so the flag is
        // cleared exactly when one callback will follow. Example: switch checked, notifications
        // now off gives open=false and a flag of false, so the one callback from setChecked(false)
        // is swallowed.
        ignorePushSwitchEvent = (open == pushSwitch.isChecked());

        pushSwitch.setChecked(open);
        pushVoiceSwitch.setChecked(pushVoice);

        if (open) {
            // The voice row shows only when notifications are enabled and isFirstLaunch is true.
            pushVoiceLayout.setVisibility(AppConfig.isFirstLaunch ? View.VISIBLE : View.GONE);
        }else {
            pushVoiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        identitySwitch.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        modifyPayPasswordView.setOnClickListener(this);
        contactServiceView.setOnClickListener(this);

        payPasswordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // This flag is false only while onResume runs refreshPayPasswordState, so only
                // that setChecked is ignored; changes made by the user always get past this check.
                if (!ignorePayPasswordSwitchEvent) {
                    ignorePayPasswordSwitchEvent = true;
                    return;
                }

                // Switching on with no password set sends the user to set one first; the switch
                // stays checked until the next onResume resets it from SettingSharedPref.
                if (checked) {
                    if (!SettingSharedPref.getInstance().isSetPayPassword()) {
                        RegisterActivity.start(SettingActivity.this,
                                "PayPasswordVerify");
                        return;
                    }
                    ((SettingContract.SettingPresenter) presenter).setSurplusOpen(true);
                    payPasswordNoticeView.setText(R.string.setting_pay_password_close_notice);
                    showToastRes(R.string.balance_pay_open_notice);
                } else {
                    // Switching off needs verification first; the outcome arrives in handleResult
                    // with request code 1.
                    VerifyPayPasswordActivity.startVerifyForResult(SettingActivity.this,
                            1);
                }
            }
        });

        // The version text comes from the presenter.
        appVersionView.setText(((SettingContract.SettingPresenter) presenter).getAppVersion());
    }

    /**
     * Both flags stay true outside the onResume refresh window, so user changes reach the listener
     * logic.
     */
    private boolean ignorePayPasswordSwitchEvent = true;
    private boolean ignorePushSwitchEvent = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The pay-password flag is dropped only around refreshPayPasswordState, then restored, so
        // only that programmatic setChecked is ignored.
        ignorePayPasswordSwitchEvent = false;

        // Runs before the pay-password refresh; it manages its own flag, not this one.
        refreshPushState();

        refreshPayPasswordState();

        ignorePayPasswordSwitchEvent = true;
    }

    private void refreshPayPasswordState() {
        boolean open = SettingSharedPref.getInstance().isPayPasswordOpen();
        payPasswordSwitch.setChecked(open);
        payPasswordNoticeView.setText(open ? R.string.setting_pay_password_close_notice
                : R.string.setting_pay_password_open_notice);
    }

    private void onModifyPhoneClick() {
        // The notice is loaded once: with no cached text the presenter loads it, and
        // showOfficialMessage caches it and calls back here, which then shows the dialog.
        if (TextUtils.isEmpty(modifyPhoneNotice)) {
            ((SettingContract.SettingPresenter) presenter).loadOfficialMessage();
        } else {
            // Confirming the notice opens RegisterActivity in phone-change verification mode.
            CommonDialogFactory.create(0, getSupportFragmentManager())
                    .setMessageViewEnabled(true)
                    .setGravity(Gravity.LEFT)
                    .setMaxHeightEnabled(true)
                    .setMessage2(modifyPhoneNotice)
                    .setPositiveButtonRes(R.string.dialog_i_know, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 跳转到验证修改手机号码的界面
                            RegisterActivity.start(SettingActivity.this,
                                    "ModifyPhoneVerify");
                        }
                    })
                    .buildAndShow();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        // verifiedView and modifyPhoneLayout are matched by object identity and return early,
        // before the id switch.
        if (v == verifiedView) {
            Intent intent = new Intent();
            intent.setClass(this, ACActivity.class);
            intent.putExtra("mark", "5");
            startActivity(intent);
            return;
        }

        if (v == modifyPhoneLayout) {
            onModifyPhoneClick();
            return;
        }

        switch (vId) {
            case R.id.setting_my_address:
                startActivity(new Intent(this, AddressActivity.class));
                break;

            //切换身份
            case R.id.identity_switch:
                openModifyPhone();
                break;

            //修改支付密码
            case R.id.setting_modify_pay_password:
                openModifyPayPassword();
                break;

            //关于我们
            case R.id.about_us:
                openAboutUs();
                break;
            // Only the confirm button of this dialog calls the presenter's logout; cancel just
            // closes it.
            case R.id.tv_setting: // 退出登录
                new CommonDialog.Builder(getSupportFragmentManager())
                        .setTitle2(getString(R.string.dialog_tile_notice))
                        .setMessage2(getString(R.string.dialog_content_logout))
                        .setGravity(Gravity.CENTER)
                        .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((SettingContract.SettingPresenter) presenter).logout();
                            }
                        }).buildAndShow();

                break;
            // 提现
            case R.id.setting_cash_withdrawal:
                openCashWithdrawal();
                break;
            //联系客服
            case R.id.setting_contact_service:
                CallPermissionAlert.showCallDialog(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
                break;
            default:
                break;
        }
    }

    private void openCashWithdrawal() {
        SettingCashWithdrawalActivity.start(SettingActivity.this, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the UMeng share SDK so it can complete its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A missing intent counts as failed verification. For code 1, success stores pay-password as
     * off and tells the presenter to turn balance pay off; for code 2, success opens verification
     * again with code 3. Failure does nothing here, and onResume later resets the switch from
     * SettingSharedPref.
     */
    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        boolean isVerifySuccess = false;
        if (data != null) {
            isVerifySuccess = data.getBooleanExtra("is_verify_success_key", false);
        }
        if (requestCode == 1) {
            if (isVerifySuccess) {
                SettingSharedPref.getInstance().setPayPasswordOpen(false);
                ((SettingContract.SettingPresenter) presenter).setSurplusOpen(false);
                showToastRes(R.string.balance_pay_close_notice);
            }
        } else if (requestCode == 2) {
            if (isVerifySuccess) {
                // 跳转到修改支付密码的界面
                VerifyPayPasswordActivity.startVerify(this, 3);
            }
        }
    }

    @Override
    public void showOfficialMessage(String result) {
        // Empty server text falls back to a local notice chosen by isFirstLaunch; since the cached
        // value is then non-empty, the call below shows the dialog and does not load again.
        modifyPhoneNotice = TextUtils.isEmpty(result) ? getString(AppConfig.isFirstLaunch
                ? R.string.setting_modify_phone_notice_pay
                : R.string.setting_modify_phone_notice) : result;
        onModifyPhoneClick();
    }


    /**
     * 切换身份
     */
    public void openModifyPhone() {
        //跳转到忘记密码界面修改密码
        Intent intent = new Intent(this, RegisterActivity.class);
        // The extras carry a mode key and the stored account name as "phone".
        intent.putExtra("mark", "genggaimima");
        intent.putExtra("phone", UserSharedPref.getInstance().getAccountName());
        startActivity(intent);
    }

    /**
     * 关于我们
     */
    public void openAboutUs() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        intent.putExtra("mComeFrom", "string");
        startActivity(intent);
    }

    @Override
    public void onLoggedOut() {
        // Foreground and launching flags are reset before the user data is cleared and
        // StateEvent(false) is posted.
        AppConfig.isAppInForeground = false;
        AppConfig.isLaunching = false;
        clearUserData(true);
        EventBus.getDefault().post(new StateEvent(false));

        // isFirstLaunch chooses the login entry that hides the back button; the settings screen
        // finishes either way.
        if (AppConfig.isFirstLaunch) {
            LoginActivity.startWithHiddenBack(SettingActivity.this);
        } else {
            LoginActivity.start(this, false);
        }
        finish();
    }

    /**
     * 清理登录用户数据
     *
     * @param clearPassword true: 清理密码，false: 不清理密码
     */
    public static void clearUserData(boolean clearPassword) {
        // Static, so it needs no instance. With clearPassword false, the login password and the
        // SMS certificate password are kept while the rest is reset: strings are blanked, the
        // agent flag is set to "0" and the booleans to false.
        UserSharedPref pref = UserSharedPref.getInstance();
        pref.setUserId("");//用户ID

        if (clearPassword) {
            pref.setPassword("");
            pref.setSmsCertificatePassword("");//短信证证书密码
        }

        pref.setUserMoney(""); //用户余额
        pref.setNickName("");//用户名
        pref.setUserType("");//用户类型
        pref.setStatus("");//状态
        pref.setRealName("");//真实姓名
        pref.setMobilePhone("");//手机号码
        pref.setEmail("");//邮箱
        pref.setQq("");//QQ
        pref.setBirthday("");//生日
        pref.setHeadImg("");//头像
        pref.setHeadImgNew("");//遗留头像

        ConfigSharedPref configPref = ConfigSharedPref.getInstance();
        configPref.setCertificate("");//证书
        configPref.setAgent("0");//是否是经纪人
        configPref.setDownOrder(false);//是否下单
        configPref.setOcrInfo("");//身份证扫描信息
        configPref.setOssAuthUrl("");
        configPref.setOssBucketName("");
        configPref.setOssEndPoint("");
        configPref.setOssFileName("");

        // 清理"支付密码开关"和"是否设置了支付密码"
        SettingSharedPref.getInstance().setPayPasswordOpen(false);
        SettingSharedPref.getInstance().setPayPasswordSet(false);
    }

    /**
     * With no password set the user is sent to set one; otherwise verification runs with code 2,
     * and handleResult then moves on to the modify step.
     */
    public void openModifyPayPassword() {
        if (!SettingSharedPref.getInstance().isSetPayPassword()) {
            RegisterActivity.start(this, "PayPasswordVerify");
            return;
        }
        VerifyPayPasswordActivity.startVerifyForResult(this, 2);
    }

    @Override
    public void onDialogResult(int requestCode, boolean ok) {
        super.onDialogResult(requestCode, ok);
        if (requestCode == 0) {
            // For dialog request 0 the current switch position is stored as the pay-password
            // setting, whichever button was pressed.
            SettingSharedPref.getInstance().setPayPasswordOpen(payPasswordSwitch.isChecked());
        }
    }

    /**
     * Delivered on the main thread, where the view update in refreshAccountName has to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaceholderEvent event) {
        refreshAccountName();
    }

    private void refreshAccountName() {
        String phone = UserSharedPref.getInstance().getAccountName();
        // Skips the update when the view was not bound; otherwise the masked account name is shown
        // instead of the raw one.
        if (originalPhoneView != null) {
            originalPhoneView.setText(InputUtils.maskCardNumber(phone));
        }
    }
}
