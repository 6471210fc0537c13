/*
 * Defines the contract for the bank-card balance withdrawal screen. The view calls the presenter,
 * the presenter forwards to a model with the same four calls, and results come back to the view
 * through three callbacks. Requests and their results are matched by the integer tags in
 * RequestType.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class BalanceWithdrawContract {

    /**
     * Tags passed with each request. The presenter switches on Initialization, and
     * WithdrawService.generateOrders sends its request under BtainSmsVerificationCode.
     */
    interface RequestType {

        int Initialization = 0;

        //        获取短信验证码
        int BtainSmsVerificationCode = 2;

    }

    interface IPresenter extends IMvpPresenter<IView> {

//        获取收款账号

        void getPaymentAccount();

        void checkBankAddressCardType(BankCardDataBean bankCardDataBean);

//        提现

        void BankCardWithdraw(BankCardDataBean bankCardDataBean);

//        获取短信验证码

        void generateOrders();
    }

    interface IView extends IMvpView {

        void InitializationData(WithdrawBean withdrawBean);

        void CashWithdrawalSuccess(BankCardDataBean bankCardDataBean);

        void CashWithdrawalFailedToRefreshData(BalanceWithdrawServerResult balanceWithdrawServerResult);
    }

    /**
     * Implemented by WithdrawService, which the presenter calls one-to-one for each method.
     */
    interface IModel extends IMvpModel {

//        获取收款账号

        void getPaymentAccount();

        void checkBankAddressCardType(BankCardDataBean bankCardDataBean);

//        提现

        void BankCardWithdraw(BankCardDataBean bankCardDataBean);

//        获取短信验证码

        void generateOrders();

    }

}
