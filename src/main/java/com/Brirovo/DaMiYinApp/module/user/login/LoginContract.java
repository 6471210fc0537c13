package com.Brirovo.DaMiYinApp.module.user.login;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class LoginContract {
    interface LoginView extends BaseView {
        void onLoginSuccess();
        void showToast4(String msg);
    }

    interface LoginPresenter extends BasePresenter2<LoginView> {
        void loginByPassword(String accountName, String password, String mySwitch);

        void loginByVerificationCode(String accountName, String smsCode);

        void requestVerificationCode(String phoneNum);
    }
}
