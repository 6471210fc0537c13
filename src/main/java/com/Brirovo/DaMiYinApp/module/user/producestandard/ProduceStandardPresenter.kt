/*
 * Loads the production standard list through the model and passes the results to the attached
 * view. The model is created with this presenter as its callback, so its responses arrive in
 * onSuccess and onFailure. Both of these do nothing once the view has detached.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult
import com.Brirovo.DaMiYinApp.module.base.BasePresenter
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardServerResult

class ProduceStandardPresenter : BasePresenter<ProduceStandardContract.View2>(), ProduceStandardContract.Presenter {
    private val model: ProduceStandardModel = ProduceStandardModel(this)

    fun loadData() {
        setLoading(true)
        model.requestData()
    }

    override fun onSuccess(code: Int, result: BaseServerResult) {
        super.onSuccess(code, result)
        if (!isViewAttached) {
            return
        }
        // 2 is the tag of the production standard list request
        if (code == 2) {
            val r = result as ProduceStandardServerResult
            view.showData(r.dataList)
        }
    }

    override fun onFailure(code: Int, result: BaseServerResult) {
        super.onFailure(code, result)
        if (!isViewAttached) {
            return
        }
        // A failure of any request shows the server message as a toast.
        showToast2(result.message)
    }
}
