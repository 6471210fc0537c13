/*
 * Builds the two recharge requests as POSTs to the user URL, starting from the common parameters
 * and naming the server action in "act". Each call passes a response class and an integer tag,
 * which the callback, the presenter, uses to tell the replies apart.
 */
package com.Brirovo.DaMiYinApp.module.recharge

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper
import com.Brirovo.DaMiYinApp.module.base.RequestCallback
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargeServerResult

class RechargeModel constructor(callback: RequestCallback?) : BaseRequestHelper(callback) {

    //提交充值
    fun submitRecharge(amount: String, payFor: String) {
        val url = ServerUrls.getInstance().userUrl
        val params = HttpHelper.getCommonParams()
        params["act"] = "save_accountpay"
        params["amount"] = amount
        params["payfor"] = payFor
        // Tag 2 routes the reply to showPayRecid, which opens the settlement screen with the
        // returned recid.
        postWithTag(url, params, RechargeServerResult::class.java, 2)
    }

    //加载支付方式
    public fun loadPaymentWays() {
        val url = ServerUrls.getInstance().userUrl
        val params = HttpHelper.getCommonParams()
        params["act"] = "payment_way"
        // Tag 1 routes the reply to the payment-way list shown by the adapter.
        postWithTag(url, params, PaymentWayServierResult::class.java, 1)
    }
}
