/*
 * Declares the two roles of the payment screen. The presenter is a BasePresenter2 bound to
 * PayView, and PayView receives payment ways, bank cards, Alipay or WeChat payment data, a
 * quick-pay order id and a success signal.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayResponseBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;

import java.util.List;

public class PayContract {
    interface PayView extends BaseView {
        void showWeChatPayData(WeChatPayResponseBean data);
        /**
         * Tag is the request tag the Alipay data came back under, 2 or 5 in PayPresenterImpl.
         */
        void showAliPayData(PayWithAliPayDataBean data, int Tag);
        void showPaymentWays(PaymentWayResultBean data);
        void onBankCardsLoaded(List<BankCardDataBean> data);
        void onOrderIdReceived(String data);
        void onPaySuccess();
    }

    interface PayPresenter extends BasePresenter2<PayView> {

    }
}
