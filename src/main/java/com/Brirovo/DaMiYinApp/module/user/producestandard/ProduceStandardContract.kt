/*
 * Declares the contract between the production standard screen and its presenter: the view
 * receives the loaded list, and the presenter adds nothing to its base.
 */
package com.Brirovo.DaMiYinApp.module.user.producestandard

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2
import com.Brirovo.DaMiYinApp.module.base.BaseView
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardDataBean

class ProduceStandardContract {

    companion object {

    }

    interface View2 : BaseView {
        fun showData(list: List<ProduceStandardDataBean>?)
    }

    interface Presenter : BasePresenter2<View2> {

    }
}
