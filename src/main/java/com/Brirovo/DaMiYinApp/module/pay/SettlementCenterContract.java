/*
 * Declares the MVP roles of the settlement screen and the integer codes that tag each server
 * request. The service posts each request with one of these codes, and the presenter switches on
 * the same code to pick the result class and the view callback.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayResponseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;

import java.util.List;

public class SettlementCenterContract {

    /**
     * Each code must stay unique, since it alone decides how the presenter handles a response.
     */
    interface RequestType {
        int GetPaymentWay = 0;
        int Balance = 1;
        int Alipay = 2;
        int WEChAT = 3;
        int BankCard = 4;
        int ALLINPAY_APP = 5;
        int CONTRACT_CARD = 6;
        int ALLINPAY_QUICK = 7;
    }

    interface IView extends IMvpView {
        void onPaymentWayResult(PaymentWayResultBean paymentWayResultBean);

        void BalanceOrderSuccess();

        void WEChATOrderSuccess(WeChatPayResponseBean response);

        void AlipayOrderSuccess(PayWithAliPayDataBean data, int requestType);

        void InitializeTheBankCardList(List<BankCardDataBean> bankCardList);

    }

    /**
     * Implemented by SettlementCenterService; the presenter's methods forward to these one for
     * one.
     */
    interface IModel extends IMvpModel {
        void getPayMethod(String order_sn);

        void generateOrders(String ordersn, double balance, String paytype, double pay, String bid);

        void getBankCardListData();

       void VerificationVerificationCode(String orderSN, String BID, String SmsCode);

    }

    interface IPresenter extends IMvpPresenter<SettlementCenterContract.IView> {
        void getPaymentWay(String orderNum);

        void generateOrders(String ordersn, double balance, String paytype, double pay, String bid);

        void getBankCardListData();

        void VerificationVerificationCode(String orderSN, String BID, String SmsCode);
    }
}
