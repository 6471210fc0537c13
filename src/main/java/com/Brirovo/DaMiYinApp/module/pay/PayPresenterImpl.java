/*
 * Drives the payment screen by passing each user action to a PayModel, which reports back to this
 * presenter as its RequestCallback. Payment ways and bank cards load after addMergedRequest
 * registers the same tag the model posts with, 0 and 6, while pay and confirmPay first turn
 * loading on. onSuccess lets the base class handle the result first. Then, if a view is still
 * attached, it casts the result to the class that tag was requested with and hands the data to
 * PayView. onFailure shows the server message in a toast when there is one.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayServeReSult;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayResponseBean;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayServeReSult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.pay.bean.HuiFuBean;
import com.Brirovo.DaMiYinApp.module.pay.bean.HuiFuServierResult;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult;

import java.util.List;

public class PayPresenterImpl extends BasePresenter<PayContract.PayView> implements PayContract.PayPresenter {
    private PayModel model;
    public PayPresenterImpl() {
        model = new PayModel(this);
    }

    public void loadPaymentWays(String orderSn, String recId) {
        // Tag 0 must match the tag requestPaymentWays posts with.
        addMergedRequest(0);
        model.requestPaymentWays(orderSn,recId);
    }

    public void pay(String orderSn, double jfPrice, String paymentCode, double totalPrice, String bankCardId, double balance, String recId, boolean isHuifu) {
        setLoading(true);
        model.requestPay(orderSn,jfPrice,paymentCode,totalPrice,bankCardId,balance,recId,isHuifu);
    }

    public void loadBankCards() {
        addMergedRequest(6);
        model.requestBankCards();
    }

    public void confirmPay(String orderSn, String bankCardId, String smsCode, String recId,boolean isHuifu,String HuifuOrderId) {
        setLoading(true);
        model.requestPayConfirm(orderSn,bankCardId,smsCode,recId,isHuifu,HuifuOrderId);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        if (!isViewAttached()) return;
        // Tag 4, bank transfer, has no case here, so only the base class handles it.
        switch (type) {
            case 0:
                PaymentWayResultBean dataBean = ((PaymentWayServierResult)result).getData();
                getView().showPaymentWays(dataBean);
                break;
            case 6:
                List<BankCardDataBean> dataList = ((BankCardServerResult) result).getDataList();
                getView().onBankCardsLoaded(dataList);
                break;
            //直接余额支付
            case 1:
                // Tag 1 covers balance and "mizhirong" payments as well as both quick-pay
                // confirmations.
                getView().onPaySuccess();
                break;
            case 2:
            case 5:
                //支付宝支付
                PayWithAliPayDataBean payWithAliPayDataBean = ((PayWithAliPayServeReSult) result).getData();
                // Only 2 and 5 reach this case, so tag always equals type.
                int tag = type==2?2:5;
                getView().showAliPayData(payWithAliPayDataBean,tag);
                break;
            //微信支付
            case 3:
                // WeChat data sits one level deeper, under getData().getResponse().
                WeChatPayResponseBean payResponse = ((WeChatPayServeReSult) result).getData().getResponse();
                getView().showWeChatPayData(payResponse);
                break;
                case 7:
                    //快捷支付成功
                    if (AppConfig.isFirstLaunch){
                HuiFuBean data = ((HuiFuServierResult) result).getData();
                if (data == null) return;
                String huifuOrderId = ((HuiFuServierResult) result).getData().getExt_order_id();
                if (TextUtils.isEmpty(huifuOrderId)) return;
                getView().onOrderIdReceived(huifuOrderId);
                    }
                break;
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        if (!isViewAttached()) return;
        // A null result gives no toast.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
