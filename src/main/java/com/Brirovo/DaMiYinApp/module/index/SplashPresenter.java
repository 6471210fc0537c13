/*
 * Restores a saved login at startup. autoLogin reads the stored account name, password and login
 * type, and sends a login through the user web service only when both the name and the password
 * are non-empty. On a successful login result, the user type is checked through a LoginPresenter
 * helper. If it passes, user and config info are saved and the attached view is told no login is
 * needed; otherwise the view is told to show login. Errors only show the server message as a
 * toast.
 */
package com.Brirovo.DaMiYinApp.module.index;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.UserWebService;
import com.Brirovo.DaMiYinApp.module.user.login.LoginPresenter;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class SplashPresenter extends BasePresenter<SplashContract.ISplashView> implements SplashContract.ISplashPresenter {

    /**
     * Created once per presenter instance, with this presenter passed in.
     */
    private final UserWebService mUserWebService = UserWebService.newInstance(this);
    /**
     * Used here only for the user-type check and for saving login data; this class never attaches
     * it to a view.
     */
    private final LoginPresenter mLoginPresenter = new LoginPresenter();

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // Defaults to true, so any result that is not a LoginServerResult still sends the view to
        // login.
        boolean isNeedLogin = true;
        if (result instanceof LoginServerResult) {
            LoginDataBean loginData = ((LoginServerResult) result).getLoginData();
            // With no login data, userType is null and the check below fails, so login is
            // required.
            String userType = loginData == null ? null : loginData.getUsertype();
            // 虽然数据请求成功，但也要检查用户类型
            if (loginData != null && mLoginPresenter.isSupportUser(userType)) {
                mLoginPresenter.saveUserInfo(loginData);
                mLoginPresenter.saveConfigInfo(loginData);
                isNeedLogin = false;
            } else {
                isNeedLogin = true;
            }
        }
        // The view is only updated while it is attached, since the request may finish after the
        // screen has gone.
        if (isViewAttached()) {
            getView().setNeedLogin(isNeedLogin);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result carries no message, so nothing is shown.
        if (result != null) {
            ToastUtils.showToast(AppParams.context, result.getMessage());
        }
    }

    /**
     * 先验证本地是否存在用户名和密码，再进行自动登录
     */
    @Override
    public void autoLogin() {
        String username = UserSharedPref.getInstance().getAccountName();
        String password = UserSharedPref.getInstance().getPassword();
        String loginType = UserSharedPref.getInstance().getLoginType();
        // If either credential is empty, no request is sent and this method notifies no one.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            mUserWebService.login(username, password, loginType);
        }
    }

}
