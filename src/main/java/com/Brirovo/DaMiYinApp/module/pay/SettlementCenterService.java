/*
 * Builds the form parameters for each settlement request and posts them with the result class and
 * request code the presenter later switches on. Payment ways, order payment and SMS confirmation
 * go to the confirm-order endpoint, the card list to the user endpoint; each map starts from the
 * shared base parameters plus an act value.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayServeReSult;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayServeReSult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult;

import java.util.Map;

/**
 * Implements RequestType so the request codes can be used unqualified.
 */
public class SettlementCenterService extends BaseWebService implements SettlementCenterContract.IModel, SettlementCenterContract.RequestType {

    protected SettlementCenterService(IServerResultCallback Callback) {
        super(Callback);
    }

    @Override
    public void getPayMethod(String order_sn) {
        String confirmOrderApi = RequestApiManager.getInstance().getConfirmOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "payment_way");
        params.put("ordersn", order_sn);
        post(confirmOrderApi, params, PaymentWayServierResult.class, GetPaymentWay);
    }

    @Override
    public void getBankCardListData() {
        String userApi = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_list");
        // Asks for only the first page of at most 30 cards.
        params.put("type", 2);
        params.put("pagesize", 30);
        params.put("ispaymentway", 1);
        params.put("page", 1);
        post(userApi, params, BankCardServerResult.class, CONTRACT_CARD);
    }

    @Override
    public void generateOrders(String ordersn, double balance, String paytype, double pay, String bid) {
        String confirmOrderApi = RequestApiManager.getInstance().getConfirmOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "again_order");
        params.put("ordersn", ordersn);
        params.put("balance", balance);
        // When the balance covers the amount, e.g. balance 50 against pay 30, only ordersn and
        // balance are sent as a Balance request and paytype is ignored.
        if (balance >= pay) { //余额支付
            post(confirmOrderApi, params, CommonServerResult.class, Balance);
            return;
        }
        // Otherwise the amount goes under the pay type as key, e.g. "weixin" → 30.0, and the type
        // picks result class and code; a type matching no branch sends nothing.
        params.put(paytype, pay);
        if (paytype.equals("alipay")) { //支付宝支付
            post(confirmOrderApi, params, PayWithAliPayServeReSult.class, Alipay);
        } else if (paytype.equals("weixin")) { //微信支付
            post(confirmOrderApi, params, WeChatPayServeReSult.class, WEChAT);
        } else if (paytype.equals("bank_card")) { //银行卡支付
            post(confirmOrderApi, params, CommonServerResult.class, BankCard);
        }
        // A separate chain, but one paytype matches at most one branch, so at most one request is
        // posted.
        if (paytype.equals("allinpay_app")) { //通联支付
            post(confirmOrderApi, params, PayWithAliPayServeReSult.class, ALLINPAY_APP);
        }else if (paytype.equals("allinpay_quick")) { //通联快捷支付
            // Only quick payment sends the chosen card id.
            params.put("bid",bid); //Bid
            post(confirmOrderApi, params, CommonServerResult.class, ALLINPAY_QUICK);
        }
    }

    @Override
    public void VerificationVerificationCode(String orderSN, String BID, String SmsCode) {
        String confirmOrderApi = RequestApiManager.getInstance().getConfirmOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "tonglian_paying_confirm");
        params.put("bid", BID);
        params.put("ordersn", orderSN);
        params.put("smscode",SmsCode);
        // Posted with the Balance code, so the presenter treats a confirmed code like a successful
        // balance payment.
        post(confirmOrderApi, params, CommonServerResult.class, Balance);
    }
}
