/*
 * Validates register-screen input locally and forwards requests to an SMS model and a user model,
 * both built with this presenter. Results come back through onSuccess and onFailure, which pick a
 * View2 callback by request code or, in the default case, by the class of the result. Credentials
 * given to loginWithPassword are kept in fields so a successful login result can store them, and
 * only an MD5 hash of any password is sent or saved.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.setting.bean.ModifyPhoneMessageBean;
import com.Brirovo.DaMiYinApp.module.setting.bean.ModifyPhoneMessageResult;
import com.Brirovo.DaMiYinApp.module.user.UserModel;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenterImpl;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeDataBean;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeServerResult;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

/**
 * 注册流程的逻辑类
 */
public class RegisterPresenter extends BasePresenter<RegisterContract
        .View2> implements RegisterContract.Presenter {
    /**
     * Built with this presenter, whose onSuccess and onFailure below receive the outcomes of the
     * SMS, phone-change and register requests.
     */
    private final RegisterPresenter2 smsModel = new RegisterPresenter2(this);
    private final UserModel accountModel = new UserModel(this);
    /**
     * Used only to check the user type and to save login data when a login result arrives.
     */
    private final LoginPresenterImpl loginHelper = new LoginPresenterImpl();
    /**
     * Set by loginWithPassword and read when the login result arrives; password holds the MD5
     * hash, not the plain text.
     */
    private String account;
    private String password;

    public void resetMobilePhone(@NonNull String phone, String code) {
        // The phone-change and pay-code verify calls turn on loading; the two code-sending calls
        // below do not.
        setLoading(true);
        smsModel.resetMobilePhone(phone, code);
    }

    public void sendNewPhoneCode(@NonNull String phone) {
        setLoading(true);
        smsModel.sendNewMobileSmsCode(phone);
    }

    public void sendSmsCode(@NonNull String phone, int type) {
        smsModel.requestSmsCode(phone, type);
    }

    public void sendPayPasswordCode(@NonNull String phone) {
        smsModel.sendSmsCode(phone);
    }



    /**
     * 检查输入的手机号码和验证码是否合法
     *
     * @param phone      手机号
     * @param verify     输入的验证码
     * @param serverCode 服务器返回的验证码
     * @return 输入是否有效
     */
    public boolean checkVerifyCode(String phone, String verify, String serverCode) {
        // Checks run in order and stop at the first failure with one toast; a valid phone with
        // code 12345 fails the length check and never reaches the server-code comparison.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.telephone_not_empty);
            return false;
        }

        if (!ValidateUtils.isPhoneNumber(phone)) {
            showToast(R.string.phone_number_error);
            return false;
        }

        if (TextUtils.isEmpty(verify)) {
            showToast(R.string.verification_code_not_empty);
            return false;
        }

        if (verify.length() != 6) {
            showToast(R.string.verification_code_length_notice);
            return false;
        }

        // When serverCode came through as the empty string, no six-character input can match it.
        if (!verify.equals(serverCode)) {
            showToast(R.string.verification_code_error);
            return false;
        }

        return true;
    }

    /**
     * 校验输入的密码是否合法
     *
     * @param password        密码
     * @param confirmPassword 密码确认
     * @return 密码输入是否有效
     */
    public boolean checkPasswordInput(String password, String confirmPassword) {
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_empty);
            return false;
        }

        // Text over 16 characters is rejected before the pattern check, with the same format
        // prompt.
        if (password.length() > 16) {
            showToast(R.string.password_format_error_prompt);
            return false;
        }

        if (!com.Brirovo.DaMiYinApp.util.ValidateUtils.isPassword(password)) {
            showToast(R.string.password_format_error_prompt);
            return false;
        }

        if (!password.equals(confirmPassword)) {
            showToast(R.string.password_different);
            return false;
        }

        return true;
    }

    /**
     * 开始注册或重置密码流程
     *
     * @param phoneNumber 手机号
     * @param password    密码
     * @param verifyCode  验证码
     */
    public void resetPassword(String type, String phoneNumber, String password,
                              String verifyCode) {
        // Only the MD5 hash of the password is sent; type is "register" or "password_reset", as
        // chosen by the activity.
        smsModel.register(type, phoneNumber, MD5Util.getMD5Str(password), verifyCode);
    }

    /**
     * @param username 用户号码或ID
     * @param password 登录密码
     */
    public void loginWithPassword(String username, String password) {
        this.account = username;
        // The hash is kept in the field so the same value is stored after a successful login.
        this.password = MD5Util.getMD5Str(password);
        accountModel.login(account, this.password, "1");
    }

    /**
     * 验证手机验证码
     *
     * @param phone     手机号
     * @param verifyPin 验证码
     */
    public void verifyPayCode(String phone, String verifyPin) {
        setLoading(true);
        smsModel.verifySmsCode(phone, verifyPin);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // Results that arrive after the view has detached are dropped.
        if (!isViewAttached()) {
            return;
        }
        switch (requestCode) {
            // Codes 0 and 3 report a sent code with an empty value, so the activity starts its
            // countdown with an empty serverCode.
            case 0:
            case 3:
                getView().onVerifyCodeReceived("");
                break;
            case 1:
                // 无需处理
                break;
            // Code 2 expects a ModifyPhoneMessageResult; missing data gives an empty message, and
            // the activity then keeps its default success text.
            case 2:
                ModifyPhoneMessageBean modifyPhoneMessage = ((ModifyPhoneMessageResult) result).getData();
                getView().showResult(true, modifyPhoneMessage != null ? modifyPhoneMessage.getModifyPhoneMessage() : "");
                break;
            // Other codes are told apart by class: an SMS-code result passes its verify value on,
            // a common result means the request succeeded, and a login result is checked and
            // saved.
            default:
                if (result instanceof SmsCodeServerResult) {
                    SmsCodeDataBean smsCodeDataBean = ((SmsCodeServerResult) result).getData();
                    if (smsCodeDataBean != null) {
                        getView().onVerifyCodeReceived(smsCodeDataBean.getVerify());
                    }
                    showToast2(result.getMessage());
                } else if (result instanceof CommonServerResult) {
                    getView().onSmsSent();
                    showToast2(result.getMessage());
                } else if (result instanceof LoginServerResult) {
                    LoginDataBean loginDataBean = ((LoginServerResult) result).getData();
                    String type = loginDataBean.getUsertype();
                    // An account whose type is rejected gets a toast, and the view is never told
                    // of the login.
                    if (loginHelper.isUserTypeAllowed(type)) {
                        AppConfig.isAppInForeground = true;
                        loginHelper.saveUserInfo(loginDataBean);
                        loginHelper.saveLoginInfo(loginDataBean);
                        // Account and hashed password are stored only when non-empty.
                        if (!TextUtils.isEmpty(account)) {
                            UserSharedPref.getInstance().setAccountName(account);
                        }
                        if (!TextUtils.isEmpty(password)) {
                            UserSharedPref.getInstance().setPassword(password);
                        }
                    } else {
                        showToast(R.string.account_not_support_login);
                        return;
                    }
                    getView().onLoginSuccess();
                }
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        // A code 2 failure always reaches the activity's failure dialog, even without a result;
        // other codes show the server message only when a result exists.
        if (requestCode == 2) {
            getView().showResult(false, result != null ? result.getMessage() : "");
        } else if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
