/*
 * Presenter that submits voucher certificate images through VoucherUploadRequest and ships orders
 * through OrderListModel, both created with this presenter as their RequestCallback. Results come
 * back to onSuccess and onFailure, which run the base handling first and then, only while a view
 * is attached, choose a toast by request tag.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.order.list.OrderListModel;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 上传凭证
 */

public class VoucherUploadPresenter extends BasePresenter<VoucherView> implements VoucherPresenter {
    private final VoucherUploadRequest uploadRequest;
    private final OrderListModel orderListModel;

    public VoucherUploadPresenter() {
        uploadRequest = new VoucherUploadRequest(this);
        orderListModel = new OrderListModel(this);
    }

    public void uploadCertificate(ArrayList<String> deliveryOrderList, ArrayList<String> sampleOrderList, String supplierId, String orderId) {
        // The loading state is set before the request goes out.
        setLoading(true);
        Gson gson = new Gson();
        // Both lists are sent as JSON array strings; an empty list becomes "[]", which is not
        // empty and so is still posted.
        uploadRequest.submitUpload(gson.toJson(deliveryOrderList), gson.toJson(sampleOrderList), supplierId, orderId);
    }

    public void shipOrder(String orderSn) {
        orderListModel.requestShipOrder(orderSn);
    }

    @Override
    public void onSuccess(int requestTag, @NonNull BaseServerResult result) {
        super.onSuccess(requestTag, result);
        // The UI step is skipped after the view detaches, but the base handling has already run.
        if (!isViewAttached()) {
            return;
        }
        switch (requestTag) {
            // Only the certificate upload shows a success toast; other tags do nothing here.
            case VoucherUploadRequest.VOUCHER_UPLOAD_CERTIFICATE:
                showToast(R.string.image_upload_success);
                break;
        }
    }

    @Override
    public void onFailure(int requestTag, @Nullable BaseServerResult result) {
        super.onFailure(requestTag, result);
        if (!isViewAttached()) {
            return;
        }
        switch (requestTag) {
            case VoucherUploadRequest.VOUCHER_UPLOAD_CERTIFICATE:
            // Tag 6 shares the certificate failure handling.
            case 6:
                // The server's message is shown when a result exists; otherwise the generic
                // failure string is shown.
                if (result != null) {
                    showToast2(result.getMessage());
                } else {
                    showToast(R.string.image_upload_fail);
                }
                break;
        }
    }
}
