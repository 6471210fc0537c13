/*
 * Turns the view's apply request into a network call and maps the reply back to the view. It turns
 * on loading before sending. Replies with tag 0 become success or failure dialogs, and all other
 * tags are ignored.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.privilege

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult
import com.Brirovo.DaMiYinApp.module.base.BasePresenter

class PrivilegePresenter : BasePresenter<PrivilegeContract.PrivilegeView>(),
        PrivilegeContract.PrivilegePresenterContract {

    /**
     * The presenter passes itself as the callback, so replies arrive in onSuccess and onFailure
     * below.
     */
    private val request: PrivilegeRequest = PrivilegeRequest(this)

    override fun applyPrivilege() {
        setLoading(true)
        request.applyPrivilege()
    }

    override fun onSuccess(tag: Int, result: BaseServerResult) {
        super.onSuccess(tag, result)
        // The reply can arrive after the screen is gone, so the view is used only while it is
        // still attached.
        if (!isViewAttached()) {
            return
        }
        when (tag) {
            0 -> view.showWithdrawResult(true, result.message)
            else -> {
            }
        }
    }

    override fun onFailure(tag: Int, result: BaseServerResult) {
        super.onFailure(tag, result)
        if (!isViewAttached()) {
            return
        }
        when (tag) {
            0 -> view.showWithdrawResult(false, result.message)
            else -> {
            }
        }
    }
}
