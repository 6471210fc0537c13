/*
 * Declares the view and presenter interfaces for the custom price order list. The view takes a
 * refreshed first page, a further page to append, and an order detail with a message; the
 * presenter interface adds nothing to BasePresenter2 typed to this view.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;

import java.util.List;

public class CustomPriceContract {
    interface CustomPriceContractView extends BaseView {
        /**
         * Receives null when loading the first page fails.
         */
        void showRefreshedOrders(List<CustomPriceOrderDataBean> orders);

        void showMoreOrders(List<CustomPriceOrderDataBean> orders);

        /**
         * On failure dataBean is null and message holds the server message, or an empty string
         * when there is none.
         */
        void showOrderDetail(DiscussPriceOrderedDataBean dataBean, String message);
    }

    interface CustomPriceContractPresenter extends BasePresenter2<CustomPriceContractView> {
    }
}
