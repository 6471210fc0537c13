/*
 * Pairs the confirmation screen's presenter with the view it drives, whose callbacks receive
 * confirmation, quotation-check and production-standard data.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.user.producestandard.data.ProduceStandardDataBean;

import java.util.List;

/**
 * 确认下单  MVP模式
 **/
class OrderConfirmContract {

    interface OrderConfirmPresenter extends BasePresenter2<OrderConfirmView> {
    }

    interface OrderConfirmView extends BaseView {

        void showConfirmation(ConfirmationDataBean confirmation);

        void showDiscussPrice(DiscussPriceOrderedDataBean orderedBean);

        void showProduceStandards(List<ProduceStandardDataBean> dataList);

        /**
         * Called by the presenter when a supplier is missing from the supported list.
         */
        void showNoData();
    }
}
