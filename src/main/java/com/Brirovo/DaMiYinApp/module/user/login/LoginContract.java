/*
 * Declares the view and presenter interfaces for login: LoginActivity implements LoginView and
 * drives LoginPresenter, while IView and IPresenter form a second pair on the IMvp base types with
 * one login call and a goMainView callback.
 */
package com.Brirovo.DaMiYinApp.module.user.login;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class LoginContract {
    interface LoginView extends BaseView {
        void onLoginSuccess();
        void showMessageDialog(String msg);
    }

    interface LoginPresenter extends BasePresenter2<LoginView> {
        void loginByPassword(String accountName, String password, String loginType);

        void loginByVerificationCode(String accountName, String smsCode);

        /**
         * LoginActivity passes the account field's text as phoneNum.
         */
        void requestVerificationCode(String phoneNum);
    }

    interface IView extends IMvpView {
        void goMainView();
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void login(String userName, String password, String loginType);
    }
}
