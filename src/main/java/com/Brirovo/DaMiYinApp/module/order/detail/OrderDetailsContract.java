/*
 * Declares the order-detail MVP contract. The view receives parsed order data and proxy-submit
 * results, the presenter takes the user's actions, and the model sends them to the server.
 * IPresenter and IModel list the same four calls with the same arguments, so the presenter can
 * forward each one unchanged.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderResultBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;

public class OrderDetailsContract {
    /**
     * Integer tags are passed with each request and switched on when the reply comes back, so they
     * must stay distinct.
     */
    interface RequestType {
        int GetOrderInfo = 0;
        int ConfirmReceipt = 1;
        int CancelOrder = 2;
        int SubstituteSubmitOrder = 3;
    }

    interface IView extends IMvpView {
        void initOrderInfo(OrderInfoBean info);

        void onSubstituteSubmitOrderResult(SubstituteSubmitOrderResultBean result);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getOrderInfo(@NonNull String orderId, boolean isBrokerSaleOrder);

        void confirmReceipt(@NonNull String orderId);

        void cancelOrder(@NonNull String orderId);

        void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String memberId);
    }

    interface IModel extends IMvpModel {
        void getOrderInfo(@NonNull String orderId, boolean isBrokerSaleOrder);

        void confirmReceipt(@NonNull String orderId);

        void cancelOrder(@NonNull String orderId);

        void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String memberId);
    }
}
