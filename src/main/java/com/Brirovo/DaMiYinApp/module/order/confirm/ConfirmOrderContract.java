/*
 * Declares the roles for submitting an order from the confirm screen. The presenter takes a
 * parameter map and hands it to the model. It then calls back into the view when the order
 * succeeds, or prompts the user when the chosen region is outside the allowed address ids.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.ArrayList;
import java.util.Map;

class ConfirmOrderContract {
    /**
     * UI callbacks. successfullyOrdered receives the bean taken from a ConfirmationServerResult,
     * and prompt is raised when conflictAddress rejects the region.
     */
    interface IView extends IMvpView {

        /**
         * 下单成功
         */
        void successfullyOrdered(ConfirmationDataBean confirmationDataBean);

        void goNextView();

        /**
         * 地址冲突时提示
         */
        void prompt();
    }

    interface IModel extends IMvpModel {
        /**
         * 提交订单
         */
        void getConfirmOrder(Map<String, Object> params);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * 提交订单
         */
        void getConfirmOrder(Map<String, Object> params);

        /**
         * a_ids 非空且不包含 region_id 时提示并返回 false
         */
        boolean conflictAddress(ArrayList<String> a_ids,String region_id);
    }
}
