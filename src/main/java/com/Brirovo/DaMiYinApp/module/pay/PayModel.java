/*
 * Builds the parameters for the payment screen's network calls and posts them through postWithTag,
 * whose integer tag tells the RequestCallback given to the constructor which call a result belongs
 * to. Each request starts from HttpHelper.getCommonParams and adds an "act" value. A non-empty
 * recId switches the target from the flow URL to the user URL and sends "recid" in place of
 * "ordersn". The tags are 0 for payment ways, 6 for bank cards, 1 for a finished payment or
 * confirmation, 2 and 5 for Alipay-shaped data, 3 for WeChat data, 4 for bank transfer and 7 for
 * quick pay.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayServeReSult;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayServeReSult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.pay.bean.HuiFuServierResult;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.util.Map;

import android.text.TextUtils;

public class PayModel extends BaseRequestHelper {
    protected PayModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * 请求获取支付方式
     */
    public void requestPaymentWays(String orderSn, String recId) {

        String url = ServerUrls.getInstance().getFlowUrl();
        Map<String,Object> param = HttpHelper.getCommonParams();
        if(TextUtils.isEmpty(recId)){
            param.put("act", "payment_way");
            param.put("ordersn", orderSn);
        }else {
            url =ServerUrls.getInstance().getUserUrl();
            param.put("act", "payment_way");
            param.put("recid", recId);
        }
        postWithTag(url, param, PaymentWayServierResult.class, 0);
    }
    /**
     * 获取银行卡列表
     */
    public void requestBankCards() {

        String url = ServerUrls.getInstance().getUserUrl();
        Map<String,Object> param = HttpHelper.getCommonParams();
            // Asks for one fixed page: page 1 with up to 30 cards, type 2 and ispaymentway 1.
            param.put("act", "bank_card_list");
            param.put("type", 2);
            param.put("pagesize", 30);
            param.put("ispaymentway", 1);
            param.put("page", 1);
        postWithTag(url, param, BankCardServerResult.class, 6);
    }
    /**
     * 请求支付
     */
    public void requestPay(String orderSn, double jfPrice, String paymentCode, double totalPrice, String bankCardId, double balance, String recId, boolean isHuifu) {

        String url = ServerUrls.getInstance().getFlowUrl();

        Map<String,Object> param = HttpHelper.getCommonParams();
        // True only when isHuifu is set and the code is "allinpay_quick" or "huifu"; then "huifu"
        // takes the place of the code both as paycode and as the amount key.
        boolean isNeedHuifuPay = (isHuifu && (paymentCode.equals("allinpay_quick") || paymentCode.equals("huifu")));
        if(TextUtils.isEmpty(recId)){
            param.put("act", "again_order");
            param.put("ordersn", orderSn);
            // Splits the total between the "mizhirong" key and "balance". With total 100 and
            // balance 30, the code key gets 30 and "balance" gets formatMoneyRounded(70, false);
            // with balance 120, the code key gets 100 and "balance" gets 0. This branch posts
            // under tag 1 and returns before the dispatch below.
            if(!TextUtils.isEmpty(paymentCode) && paymentCode.equals("mizhirong")){
                param.put("paycode", isNeedHuifuPay ? "huifu" : paymentCode);
                if(balance>=totalPrice){
                    param.put(isNeedHuifuPay ? "huifu" : paymentCode, totalPrice);
                    param.put("balance", 0);
                } else{
                    param.put(isNeedHuifuPay ? "huifu" : paymentCode, balance);
                    param.put("balance", NumberFormatUtil.formatMoneyRounded(totalPrice-balance,false));
                }
                postWithTag(url, param, CommonServerResult.class, 1);
                return;
            }
            // Any other code pays the whole total under its own key with "balance" set to 0; the
            // recId branch adds no amounts.
            param.put("paycode",isNeedHuifuPay ? "huifu" : paymentCode);
            param.put("balance", 0);
            param.put(isNeedHuifuPay ? "huifu" : paymentCode, totalPrice);
        }else{
            url =ServerUrls.getInstance().getUserUrl();
            param.put("act", "account_payto");
            param.put("recid", recId);
            param.put("paycode", isNeedHuifuPay ? "huifu" : paymentCode);
        }

        // The result class and the tag follow the payment code; a code with no branch here sends
        // no request.
        if(paymentCode.equals("balance")){

           postWithTag(url, param, CommonServerResult.class, 1);
        }else if(paymentCode.equals("mizhirong")){
            postWithTag(url, param, CommonServerResult.class, 1);
        }else if(paymentCode.equals("alipay")){
            postWithTag(url, param, PayWithAliPayServeReSult.class, 2);
        }else if(paymentCode.equals("weixin")){
            postWithTag(url, param, WeChatPayServeReSult.class, 3);
        }else if(paymentCode.equals("bank_card")){
            //到款确认
            postWithTag(url, param, CommonServerResult.class, 4);
        }else if(paymentCode.equals("allinpay_app")){
            //支付宝支付
            postWithTag(url, param, PayWithAliPayServeReSult.class, 5);
        }else if (paymentCode.equals("allinpay_quick")) {
            // Only quick pay carries the chosen card id as "bid".
            param.put("bid",bankCardId);
            postWithTag(url,param,HuiFuServierResult.class,7);
        }
    }

    /**
     *快捷支付提交验证码后支付
     */
    public void requestPayConfirm(String orderSn, String bankCardId, String smsCode, String recId, boolean isHuifu, String huifuOrderId) {
        String url = ServerUrls.getInstance().getFlowUrl();

        Map<String,Object> params = HttpHelper.getCommonParams();
        // Both the confirm action and the extra "huifu_order_id" depend on isHuifu; the result
        // always comes back under tag 1.
        params.put("act", isHuifu ?"huifu_paying_confirm":"tonglian_paying_confirm");

        if(TextUtils.isEmpty(recId)){
            params.put("ordersn", orderSn);
        }else{
            url =ServerUrls.getInstance().getUserUrl();
            params.put("recid", recId);
        }
        params.put("bid", bankCardId);
        params.put("smscode", smsCode);
        if (isHuifu) {
            //汇付专用订单号
            params.put("huifu_order_id",huifuOrderId);
        }
        postWithTag(url, params, CommonServerResult.class, 1);
    }
}
