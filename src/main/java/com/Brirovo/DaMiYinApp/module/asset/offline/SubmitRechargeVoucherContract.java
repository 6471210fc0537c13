/*
 * Defines the MVP contract for submitting an offline recharge voucher: looking up the account to
 * pay into, and posting the submission together with its payment method.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.Map;

public class SubmitRechargeVoucherContract {

    interface RequestType {

        int GetaAlipayAccount=0;//获取支付宝账号

        /**
         * The Alipay and POSMachine codes also serve as the paymethods value sent with a
         * submission and as that request's type.
         */
        int Alipay=2;//支付宝

        int POSMachine=3;//pos机

    }

    interface IView extends IMvpView {

        void initializeBankCardInformation(BankCardInformationBean data);

    }

    interface IModel extends IMvpModel {

        void getaAlipayAccount();

        void rechargeSubmission(Map<String, Object> pParamsBuilder, int type);
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void getaAlipayAccount();

        void rechargeSubmission(Map<String, Object> pParamsBuilder, int type);

    }
}
