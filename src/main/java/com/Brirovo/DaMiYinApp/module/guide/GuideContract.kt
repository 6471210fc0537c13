/*
 * Defines the guide screen's contract: the view shows the guide list, reacts to login success and
 * reports whether it was opened from login, and the presenter contract binds to that view.
 */
package com.Brirovo.DaMiYinApp.module.guide

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2
import com.Brirovo.DaMiYinApp.module.base.BaseView
import com.Brirovo.DaMiYinApp.module.guide.bean.GuideMessageDataBean

class GuideContract {

    interface GuideView: BaseView {

        fun showGuideList(guideList: List<GuideMessageDataBean>?)

        fun onLoginSuccess()

        fun submitGuide()

        fun isFromLogin(): Boolean
    }

    interface GuidePresenterContract : BasePresenter2<GuideView>{

    }

    companion object

}
