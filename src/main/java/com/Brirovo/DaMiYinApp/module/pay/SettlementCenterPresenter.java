/*
 * Forwards settlement actions to SettlementCenterService, which reports back to this presenter,
 * and routes each result to the view by request code. Payment-way and card-list requests go
 * through mergeRequestAction, while order and verification requests turn the loading indicator on.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayServeReSult;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayServeReSult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult;

import java.util.List;

public class SettlementCenterPresenter extends BasePresenter<SettlementCenterContract.IView> implements SettlementCenterContract.IPresenter {


    /**
     * Created with this presenter as its callback, so every response arrives in onSuccess or
     * onError.
     */
    private SettlementCenterService mService;

    public SettlementCenterPresenter() {
        this.mService = new SettlementCenterService(this);
    }

    @Override
    public void getPaymentWay(String order_sn) {
        mergeRequestAction(SettlementCenterContract.RequestType.GetPaymentWay);
        mService.getPayMethod(order_sn);
    }

    @Override
    public void generateOrders(String ordersn, double balance, String paytype, double pay, String bid) {
        setNeedShowLoading(true);
        mService.generateOrders(ordersn, balance, paytype, pay, bid);
    }

    @Override
    public void getBankCardListData() {
        mergeRequestAction(SettlementCenterContract.RequestType.CONTRACT_CARD);
        mService.getBankCardListData();
    }

    @Override
    public void VerificationVerificationCode(String orderSN, String BID, String SmsCode) {
        setNeedShowLoading(true);
        mService.VerificationVerificationCode(orderSN, BID, SmsCode);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult data) {
        // The base handling runs first; the view is only touched while still attached, so
        // responses after the screen is gone are dropped.
        super.onSuccess(requestType, data);
        if (!isViewAttached()) {
            return;
        }
        // Each case casts to the result class the service requested under that code; codes without
        // a case, such as BankCard and ALLINPAY_QUICK, reach no view callback.
        switch (requestType) {
            case SettlementCenterContract.RequestType.CONTRACT_CARD:
                BankCardServerResult data1 = (BankCardServerResult) data;
                List<BankCardDataBean> bankCardList = data1.getDataList();
                getView().InitializeTheBankCardList(bankCardList);
                break;
            case SettlementCenterContract.RequestType.GetPaymentWay:
                getView().onPaymentWayResult(((PaymentWayServierResult) data).getData());
                break;
            // SMS code verification is also posted with the Balance code, so its success reaches
            // BalanceOrderSuccess too.
            case SettlementCenterContract.RequestType.Balance:
                getView().BalanceOrderSuccess(); //余额 支付
                break;
            // Both codes return an Alipay-shaped result; the code is passed on so the view can
            // tell them apart.
            case SettlementCenterContract.RequestType.ALLINPAY_APP:
            case SettlementCenterContract.RequestType.Alipay:
                getView().AlipayOrderSuccess(((PayWithAliPayServeReSult) data).getData(), requestType);
                break;
            case SettlementCenterContract.RequestType.WEChAT:
                getView().WEChATOrderSuccess(((WeChatPayServeReSult) data).getOrderList().getResponse());
                break;
        }

    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult error) {
        super.onError(requestType, error);
        if (!isViewAttached()) {
            return;
        }
        // An error without a result object shows no toast.
        if (error != null) {
            showToast(error.getMessage());
        }
    }
}
