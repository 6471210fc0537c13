/*
 * Pairs the receive-money screen with its presenter: the presenter declares nothing of its own,
 * and View2 lists the four callbacks through which lookup, share, type and order results reach the
 * screen.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayShareInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeResultBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderInfoBean;

public class ReceiveMoneyContract {
    interface Presenter extends BasePresenter2<View2> {

    }

    /**
     * Each callback gets the unwrapped data bean; showPayUserInfo can receive null.
     */
    interface View2 extends BaseView {
        void showPayUserInfo(PayMoneyUserInfoBean info);

        void onShareInfoLoaded(PayShareInfoBean info);

        void onTypesLoaded(ReceiveMoneyTypeResultBean info);
        void onOrderCreated(ReceiveOrderInfoBean info);
    }
}
