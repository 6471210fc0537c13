/*
 * Links the monthly target screen to its presenter. The presenter passes the editable salesmen to
 * showSalesmen and calls onSaveSuccess when a save is accepted.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

import java.util.List;

/**
 * 设置target的协议中心
 */

public class SalesTargetContract {

    interface View2 extends BaseView {
        void showSalesmen(List<SalesmanUserInfoDataBean> salesmen);

        void onSaveSuccess();
    }

    interface Presenter extends BasePresenter2<View2> {

    }
}
