/*
 * Starts the recharge requests with the loading state on and routes each reply to the view by the
 * model's integer tag. The model is built with this presenter as its callback, so onSuccess and
 * onFailure receive tag 1 for payment ways and tag 2 for submitted recharges, while tag 0 goes to
 * showRechargeResult. Replies arriving after the view detaches are dropped.
 */
package com.Brirovo.DaMiYinApp.module.recharge

import com.Brirovo.DaMiYinApp.R
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult
import com.Brirovo.DaMiYinApp.module.base.BasePresenter
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayServierResult
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargeServerResult

class RechargePresenterImpl : BasePresenter<RechargeContract.RechargeView>(), RechargeContract.RechargePresenter {

    private val model: RechargeModel = RechargeModel(this)

    public fun submitRecharge(amount: String, payFor: String) {
        setLoading(true)
        model.submitRecharge(amount, payFor)
    }

    public fun loadPaymentWays() {
        setLoading(true)
        model.loadPaymentWays()
    }

    @Override
    override fun onSuccess(type: Int, result: BaseServerResult) {
        super.onSuccess(type, result)
        if (!isViewAttached) return
        // Example: a save_accountpay reply carries tag 2, so its data bean goes to showPayRecid.
        when (type) {
            0 -> {
                view.showRechargeResult((result as RechargeServerResult).data)
            }
            1 -> {
                var data = (result as PaymentWayServierResult).data
                // A reply with no data body shows the server error toast instead of reaching the
                // view.
                if (data == null) {
                    showToast(R.string.server_data_error)
                    return
                }
                view.showRechargePayFor(data.paymentFor)
            }
            2 -> view.showPayRecid((result as RechargeServerResult).data)
        }
    }

    @Override
    override fun onFailure(type: Int, result: BaseServerResult) {
        super.onFailure(type, result)
        if (!isViewAttached) return
        // Any failed request shows the server's message text, whichever tag it carried.
        showToast(result.message)
    }
}
