/*
 * Pairs the privilege screen's view and presenter. The presenter exposes applyPrivilege, and the
 * view receives the outcome and server message through showWithdrawResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw.privilege

import com.Brirovo.DaMiYinApp.module.base.BaseView
import com.Brirovo.DaMiYinApp.module.base.IPresenter

class PrivilegeContract {

    interface PrivilegeView : BaseView {
        fun showWithdrawResult(isSuccess: Boolean, msg: String)
    }

    interface PrivilegePresenterContract : IPresenter<PrivilegeContract.PrivilegeView> {
        fun applyPrivilege()
    }

    companion object
}
