/*
 * Contract for the balance screen: a view that shows the user info bean, and its presenter typed
 * to that view.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

public class BalanceContract {

    interface BalanceView extends BaseView {
        void showInfo(MyTabInfoDataBean data);
    }

    interface BalancePresenter extends BasePresenter2<BalanceView> {

    }



}
