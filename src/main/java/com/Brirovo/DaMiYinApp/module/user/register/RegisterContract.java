package com.Brirovo.DaMiYinApp.module.user.register;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class RegisterContract {
    interface View2 extends BaseView {
        void showResult(boolean success, String message);

        /**
         * 验证码发送成功
         *
         * @param code 验证码
         */
        void onVerifyCodeReceived(String code);

        void onSmsSent();

        /**
         * 登录完成
         */
        void onLoginSuccess();
    }

    interface Presenter extends BasePresenter2 {
    }
}
