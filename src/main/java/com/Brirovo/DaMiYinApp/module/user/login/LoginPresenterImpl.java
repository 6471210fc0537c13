/*
 * Checks the phone account and the password or SMS code, then remembers the account and the MD5
 * hash of the password and asks UserModel to log in or to send or check an SMS code. The fields
 * account and password are set before each request and read later in saveUserInfo, so a login call
 * must come before its response. On a successful LoginServerResult, onSuccess checks the user
 * type, writes user and config data into shared preferences, tells the view, and posts a
 * StateEvent. onFailure shows the server message as a toast, or as a dialog when the data asks for
 * one.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.event.StateEvent;
import com.Brirovo.DaMiYinApp.module.asset.balance.BalanceFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserModel;
import com.Brirovo.DaMiYinApp.util.pro.OssUploader;
import com.Brirovo.DaMiYinApp.util.MD5Util;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    /**
     * 账号
     */
    private String account;
    /**
     * 密码
     */
    private String password;

    /**
     * 数据层
     */
    private final UserModel userModel = UserModel.newInstance(this);

    /**
     * Validates input, turns on loading, keeps the account and the MD5 hash of the password, and
     * sends the hash, never the plain text, to UserModel.
     */
    @Override
    public void loginByPassword(String account, String password, String loginType) {
        // loginType is passed on unchecked. Only account and password go through checkLoginInput.
        if (!checkLoginInput(account, password)) {
            return;
        }

        setLoading(true);
        this.account = account;
        // The hash, not the typed password, is what saveUserInfo later stores in UserSharedPref.
        this.password = MD5Util.getMD5Str(password);

        userModel.login(account, this.password, loginType);
    }

    /**
     * Reuses the password checks on the code, so the code must be non-empty and at least 6
     * characters; for example, "1234" is rejected with password_length_limit.
     */
    @Override
    public void loginByVerificationCode(String account, String verificationCode) {
        if (!checkLoginInput(account, verificationCode)) {
            return;
        }

        setLoading(true);
        // password is cleared here. saveUserInfo writes it only when it is non-empty.
        this.account = account;
        this.password = null;

        userModel.checkLoginSmsCode(account, verificationCode);
    }

    /**
     * Only checks that the phone is non-empty and has phone format, with no length check, before
     * asking for an SMS code.
     */
    @Override
    public void requestVerificationCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.user_login_account_empty);
            return;
        }

        if (!ValidateUtils.isPhoneNumber(phone)) {
            showToast(R.string.phone_number_error);
            return;
        }

        setLoading(true);

        userModel.sendLoginSmsCode(phone);
    }

    /**
     * Non-login results only reach the request code 12 branch. A login result with null data
     * returns early, so no StateEvent is posted and nothing is saved.
     */
    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (result instanceof LoginServerResult) {
            showToast2(result.getMessage());
            LoginDataBean item = ((LoginServerResult) result).getData();
            if(null == item){
                return;
            }
            // User info is saved before login info, and the view callback runs only while a view
            // is attached, though the preferences are written either way.
            if (isUserTypeAllowed(item.getUsertype())) {
                AppConfig.isAppInForeground = true;
                saveUserInfo(item);
                saveLoginInfo(item);
                if (isViewAttached()) {
                    getView().onLoginSuccess();
                }
            } else {
                showToast(R.string.account_not_support_login);
            }

            // Posted whether or not the user type was allowed, so listeners also hear about a
            // rejected login.
            EventBus.getDefault().post(new StateEvent(true));
        }
        if (requestCode == 12) {
            showToast2(result.getMessage());
        }
    }

    /**
     * Returns with no message when the view is detached. A null result also shows nothing.
     */
    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) return;
        if (result != null) {
            if (result instanceof LoginServerResult) {
                LoginDataBean item = ((LoginServerResult) result).getData();
                // The showDialog flag routes the message to the view's showMessageDialog instead of the
                // plain toast.
                if (item != null && item.isShowDialog()) {
                    getView().showMessageDialog(result.getMessage());
                } else {
                    showToast2(result.getMessage());
                }
            } else {
                showToast2(result.getMessage());
            }
        }

    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast; an empty
     * account is reported before a bad phone format, and an empty password before a short one.
     */
    private boolean checkLoginInput(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.user_login_account_empty);
            return false;
        }

        if (!ValidateUtils.isPhoneNumber(account)) {
            showToast(R.string.phone_number_error);
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(R.string.password_not_empty);
            return false;
        }

        // The length is counted in chars: "12345" fails and "123456" passes.
        if (password.length() < 6) {
            showToast(R.string.password_length_limit);
            return false;
        }

        return true;
    }

    /**
     * 保存用户登录相关的信息
     *
     * @param loginDataBean 登录返回的用户信息
     */
    public void saveLoginInfo(@NonNull LoginDataBean loginDataBean) {
        final ConfigSharedPref configPref = ConfigSharedPref.getInstance();
        configPref.setCertificate(loginDataBean.getCertificate());
        configPref.setLastLoginTime(System.currentTimeMillis());
        //代理标志
        String loginType = UserSharedPref.getInstance().getLoginType();
        // The server's isagent value is kept only when the saved login type is "1" or empty; any
        // other type, for example "2", stores "0".
        configPref.setAgent("1".equals(loginType) || TextUtils.isEmpty(loginType) ? loginDataBean.getIsagent() : "0");
        String downorder = loginDataBean.getDownorder();
        // Stores the boolean from isAtLeastOne on the raw downorder string, not the string itself.
        configPref.setDownOrder(NumberFormatUtil.isAtLeastOne(downorder));
        configPref.setOcrInfo(loginDataBean.getOcrInfo());
        configPref.setOssAuthUrl(loginDataBean.getOssAuthUrl());
        configPref.setOssBucketName(loginDataBean.getOssBucketName());
        configPref.setOssEndPoint(loginDataBean.getOssEndPoint());
        configPref.setOssFileName(loginDataBean.getOssFileName());

        SettingSharedPref.getInstance().setPayPasswordOpen(loginDataBean.isPayPasswordOpen());
        SettingSharedPref.getInstance().setPayPasswordSet(loginDataBean.isSetPayPassword());

        OssUploader.getInstance().initClient();
    }

    /**
     * 保存用户信息
     *
     * @param loginDataBean 登录返回的用户信息
     */
    public void saveUserInfo(@NonNull LoginDataBean loginDataBean) {
        //判断是否需要银行卡审核
        BalanceFragment.verifiedForWithdraw = false;

        final UserSharedPref userPref = UserSharedPref.getInstance();
        userPref.setUserId(loginDataBean.getUserid());

        // Account and password are written only when non-empty, so a code login, which sets
        // password to null, keeps any saved password hash.
        if (!TextUtils.isEmpty(account)) {
            userPref.setAccountName(account);
        }

        if (!TextUtils.isEmpty(password)) {
            userPref.setPassword(password);
        }
        userPref.setSmsCertificatePassword(loginDataBean.getSmsCertificatePassword());
        userPref.setUserMoney(loginDataBean.getUser_money());
        userPref.setNickName(loginDataBean.getUserName());
        userPref.setUserType(loginDataBean.getUserType());
        userPref.setStatus(loginDataBean.getStatus());
        userPref.setRealName(loginDataBean.getRealName());
        userPref.setMobilePhone(loginDataBean.getMobilePhone());
        userPref.setEmail(loginDataBean.getEmail());
        userPref.setQq(loginDataBean.getQq());
        userPref.setBirthday(loginDataBean.getBirthday());
        userPref.setHeadImg(loginDataBean.getHeadimg());
        // Resets the new head image to an empty string on every login.
        userPref.setHeadImgNew("");
        userPref.setIsDepartmentManager(loginDataBean.isDepartmentManager());
    }

    /**
     * 判断用户权限，是否支持登录
     *
     * @param userType 用户类别
     * @return 是否支持登录
     */
    public boolean isUserTypeAllowed(String userType) {
        return AppConfig.isUpdateRequired || AppConfig.isFirstLaunch ||
            "5".equals(userType)
            || "3".equals(userType)
            || "6".equals(userType)
            || "99".equals(userType);
    }

}
