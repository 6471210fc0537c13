/*
 * Pairs the callbacks that the recharge presenter invokes on its screen with the presenter type
 * bound to that view through BasePresenter2. RechargeActivity implements the view side and
 * RechargePresenterImpl the presenter side, reaching the view methods by request tag.
 */
package com.Brirovo.DaMiYinApp.module.recharge

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2
import com.Brirovo.DaMiYinApp.module.base.BaseView
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargeDataBean
import com.Brirovo.DaMiYinApp.module.recharge.bean.RechargePayForDataBean

class RechargeContract {
    companion object

    interface RechargeView : BaseView {
        //显示充值结果
        fun showRechargeResult(bean: RechargeDataBean?)
        //显示结算台界面
        fun showPayRecid(bean: RechargeDataBean?)
        //显示充值方式
        fun showRechargePayFor(data: List<RechargePayForDataBean?>)
    }

    interface RechargePresenter : BasePresenter2<RechargeView>
}
