/*
 * Presenter for the splash screen that logs in again with stored credentials and tells the view
 * whether the user must still log in. autoLogin reads the saved account and passes it to
 * UserModel, which was created with this presenter. The replies land in onSuccess or onFailure. A
 * successful reply whose user type is allowed saves the user and login data and clears the login
 * requirement.
 */
package com.Brirovo.DaMiYinApp.module.index;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.user.UserModel;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenterImpl;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

/**
 * 闪屏页
 */
public class SplashPresenterImpl extends BasePresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {

    private final UserModel userModel;
    private final LoginPresenterImpl loginModel;

    public SplashPresenterImpl() {
        userModel = UserModel.newInstance(this);
        loginModel = new LoginPresenterImpl();
    }

    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult result) {
        super.onSuccess(requestId, result);
        // Stays true for any reply that is not a LoginServerResult, has no data, or carries a user
        // type that is not allowed.
        boolean needLogin = true;
        if (result instanceof LoginServerResult) {
            LoginDataBean loginDataBean = ((LoginServerResult) result).getData();
            if (loginDataBean != null) {
                String userType = loginDataBean.getUsertype();
                if (loginModel.isUserTypeAllowed(userType)) {
                    AppConfig.isAppInForeground = true;
                    loginModel.saveUserInfo(loginDataBean);
                    loginModel.saveLoginInfo(loginDataBean);
                    needLogin = false;
                }
            }
        }
        // The result is reported only while a view is attached.
        if (isViewAttached()) {
            getView().setNeedLogin(needLogin);
        }
    }

    @Override
    public void onFailure(int requestId, @NonNull BaseServerResult result) {
        super.onFailure(requestId, result);
        // On failure, stored user data is cleared with false and the server message is shown.
        // setNeedLogin is not called, so the view keeps its own value.
        SettingActivity.clearUserData(false);
        showToast2(result.getMessage());
    }

    /**
     * 自动掉用自动登录接口
     */
    public void autoLogin() {
        // If the date check reports more than three days, user data is cleared with true before
        // the credentials are read below.
        if (DateUtils.isOlderThanThreeDays()) {
            SettingActivity.clearUserData(true);
        }
        // 取出用户名密码，如果存在则自动登录
        String accountName = UserSharedPref.getInstance().getAccountName();
        String accountPassword = UserSharedPref.getInstance().getPassword();
        String mySwitch = UserSharedPref.getInstance().getLoginType();
        String smsCertificatePassword = UserSharedPref.getInstance().getSmsCertificatePassword();
        // A stored SMS certificate password replaces the normal password and sets the login type
        // to "3".
        if (!TextUtils.isEmpty(smsCertificatePassword)) {
            accountPassword = smsCertificatePassword;
            mySwitch = "3";
        }
        // If the account name or password is empty, no request is sent and the view's need-login
        // flag is never updated.
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPassword)) {
            userModel.login(accountName, accountPassword, mySwitch);
        }
    }
}
