/*
 * Declares the register screen's MVP roles: View2 callbacks the presenter reports to, an empty
 * Presenter type bound to View2, and an IModel listing the SMS-code, pay-code and register
 * requests.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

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

    interface Presenter extends BasePresenter2<View2> {
    }

    interface IModel extends IMvpModel {
        void getSmsCode(String phoneNumber, int checkPhone);

        void getPaySmsCode(String phonenumber);

        void checkPaySmsCode(String phone, String verifycode);

        void requestRegister(String act, String phoneNumber, String md5Login, String mobilecode);
    }

    /**
     * 支付短信请求的 action，未指定 action 的请求为 -1
     */
    interface RequestType {
        /**
         * Request codes for the two pay SMS calls.
         */
        int GetPaySnsCode = 1;
        int CheckPaySmsCode = 2;
    }
}
