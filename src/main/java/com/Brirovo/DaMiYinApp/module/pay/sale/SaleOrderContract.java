/*
 * Pairs the sale-order screen with its presenter: the view shows a saved order or a looked-up
 * payer, and the presenter contract adds nothing beyond BasePresenter2.
 */
package com.Brirovo.DaMiYinApp.module.pay.sale;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderInfoBean;

public class SaleOrderContract {

    public interface SaleOrderView extends BaseView {
        void showReceiveOrder(ReceiveOrderInfoBean orderInfo);

        void showPayUserInfo(PayMoneyUserInfoBean userInfo);

    }

    public interface SaleOrderPresenterContract extends BasePresenter2<SaleOrderView> {

    }
}
