/*
 * Forwards each order action from the view to an OrderDetailsService it owns, turning on loading
 * first, and maps the replies back to the view. The service is built with this presenter as its
 * IServerResultCallback. As a result, onSuccess and onError receive every reply tagged with the
 * request type the service posted.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsContract.IView> implements OrderDetailsContract.IPresenter {
    private final OrderDetailsService mService;

    public OrderDetailsPresenter() {
        mService = new OrderDetailsService(this);
    }

    @Override
    public void getOrderInfo(@NonNull String orderId, boolean isBrokerSaleOrder) {
        // Loading is flagged before the request is sent; all four actions follow this same
        // pattern.
        setNeedShowLoading(true);
        mService.getOrderInfo(orderId, isBrokerSaleOrder);
    }

    @Override
    public void confirmReceipt(@NonNull String orderId) {
        setNeedShowLoading(true);
        mService.confirmReceipt(orderId);
    }

    @Override
    public void cancelOrder(@NonNull String orderId) {
        setNeedShowLoading(true);
        mService.cancelOrder(orderId);
    }

    @Override
    public void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String memberId) {
        setNeedShowLoading(true);
        mService.substituteSubmitOrder(orderId, supplierId, memberId);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult data) {
        // The base handling runs first and the view check comes after, so a detached view skips
        // only the view updates.
        super.onSuccess(requestType, data);
        if (!isViewAttached())
            return;
        switch (requestType) {
            case OrderDetailsContract.RequestType.GetOrderInfo:
                // The cast holds because the service posts GetOrderInfo with
                // OrderDetailServerResult as the reply class.
                getView().initOrderInfo(((OrderDetailServerResult) data).getData());
                break;
            case OrderDetailsContract.RequestType.ConfirmReceipt:
            // Confirm receipt and cancel share one branch. Both only show the server's message,
            // with no view callback.
            case OrderDetailsContract.RequestType.CancelOrder:
                showToast(data.getMessage());
                break;
            case OrderDetailsContract.RequestType.SubstituteSubmitOrder:
                getView().onSubstituteSubmitOrderResult(((SubstituteSubmitOrderServerResult) data).getData());
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult data) {
        super.onError(requestType, data);
        // data may be null on failure, in which case no message is shown.
        if (data != null && isViewAttached()) {
            showToast(data.getMessage());
        }
    }
}
