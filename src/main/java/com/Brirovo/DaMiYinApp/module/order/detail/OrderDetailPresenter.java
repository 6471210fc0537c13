/*
 * Presenter for the order detail screen. Each public action turns on the loading state and then
 * hands the request to an OrderDetailModel, which reports back to this presenter. Responses return
 * through onSuccess or onFailure, keyed by the model's request codes. Detail and
 * substitute-confirm data go to the view, while upload and cancel only show the server message.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;

/**
 * 订单详情
 */

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.DetailView>
        implements OrderDetailContract.DetailPresenter {

    private final OrderDetailModel model;

    public OrderDetailPresenter() {
        // The presenter is the model's callback, so every response to these requests comes back to
        // onSuccess or onFailure below.
        model = new OrderDetailModel(this);
    }

    public void loadOrderDetail(@NonNull String orderId, boolean isSalesOrder) {
        setLoading(true);
        model.fetchOrderDetail(orderId, isSalesOrder);
    }

    public void uploadVoucher(@NonNull String orderId){
        setLoading(true);
        model.uploadOrderCertificate(orderId);
    }

    public void cancelOrder(@NonNull String orderId) {
        setLoading(true);
        model.cancelOrder(orderId);
    }

    public void confirmHelpOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String customId) {
        setLoading(true);
        model.confirmHelpOrder(orderId, supplierId, customId);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // The base handling in super runs first even when no view is attached; only the view
        // updates are skipped.
        if (!isViewAttached()) return;
        switch (requestCode) {
            case OrderDetailModel.DETAIL_REQ:
                getView().onOrderInfoLoaded(((OrderDetailServerResult) result).getData());
                break;
            case OrderDetailModel.GOOD_DATA_UPLOAD_REQ:
                showToast2(result.getMessage());
                break;
                case OrderDetailModel.GOOD_DATA_CANCEL_REQ:
                showToast2(result.getMessage());
                break;
            case OrderDetailModel.HELP_CONFIRM_REQ:
                // The cast holds because confirmHelpOrder posts HELP_CONFIRM_REQ with
                // SubstituteSubmitOrderServerResult as its result class.
                getView().onSubstituteSubmitResult(((SubstituteSubmitOrderServerResult) result).getData());
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        // A null result shows no toast, and nothing is shown once the view is detached.
        if (null != result && isViewAttached()) {
            showToast2(result.getMessage());
        }
    }
}
