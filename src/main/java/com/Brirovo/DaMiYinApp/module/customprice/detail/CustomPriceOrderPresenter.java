/*
 * Drives the custom price order detail screen. Each view-facing request turns on the loading flag
 * and hands off to one of two web services, and both services are built with this presenter as
 * their result callback. Responses come back through onSuccess or onError, keyed by request type
 * codes, and reach the view only while it is still attached.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

public class CustomPriceOrderPresenter extends BasePresenter<CustomPriceOrderContract.IView> implements CustomPriceOrderContract.IPresenter {
    /**
     * Handles the order's own detail, submit, close and delete requests, tagging them with
     * CustomPriceOrderContract.RequestType codes.
     */
    private CustomPriceOrderService mService;
    /**
     * Handles the quote-side submit and cancel requests for the same screen.
     */
    private DiscussPriceWebService mDiscussPriceService;

    public CustomPriceOrderPresenter() {
        // Passing this makes the answers from either service arrive in onSuccess or onError below.
        mService = new CustomPriceOrderService(this);
        mDiscussPriceService = new DiscussPriceWebService(this);
    }

    @Override
    public void getCustomPriceOrderInfo(String qId) {
        setNeedShowLoading(true);
        mService.getCustomPriceOrderInfo(qId);
    }

    @Override
    public void closeCustomPriceOrder(String qId) {
        setNeedShowLoading(true);
        mService.closeCustomPriceOrder(qId);
    }

    @Override
    public void deleteCustomPriceOrder(String qId) {
        setNeedShowLoading(true);
        mService.deleteCustomPriceOrder(qId);
    }


    @Override
    public void submitCustomPriceOrder(String qId, String supplierId) {
        setNeedShowLoading(true);
        mService.submitCustomPriceOrder(qId, supplierId);
    }

    @Override
    public void submitCustomPriceDiscuss(String qId, String price, String number, String price_array) {
        setNeedShowLoading(true);
        mDiscussPriceService.submitCustomPriceDiscuss(qId, price, number, price_array);
    }

    @Override
    public void confirmCustomPriceDiscuss(String qId) {
        setNeedShowLoading(true);
        // Confirming reuses the submit request with price, number and price array left null, so
        // only the order id is passed from here.
        mDiscussPriceService.submitCustomPriceDiscuss(qId, null, null, null);
    }

    @Override
    public void cancelCustomPriceDiscuss(String qId) {
        setNeedShowLoading(true);
        mDiscussPriceService.cancelCustomPriceDiscuss(qId);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult severResult) {
        // The base handling runs even when the view has gone; only the view updates below are
        // skipped after detachment.
        super.onSuccess(requestType, severResult);
        if (!isViewAttached()) {
            return;
        }

        switch (requestType) {
            case CustomPriceOrderContract.RequestType.GetCustomPriceOrderInfo:
                // The cast relies on the service posting this request type with
                // CustomPriceOrderDataSeverResult as the response class; changing that class there
                // breaks this line.
                getView().onRequestOrderInfoResult(((CustomPriceOrderDataSeverResult) severResult).getData());
                break;
            case CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder:
                // The cast relies on the SubmitCustomPriceOrder request being posted with
                // DiscussPriceOrderedServerResult as its response class.
                DiscussPriceOrderedServerResult orderedResult = (DiscussPriceOrderedServerResult) severResult;
                DiscussPriceOrderedDataBean orderedDataBean = orderedResult.getOrderList();
                getView().onSubmitOrderResult(orderedDataBean, severResult.getMessage());
                break;

            case CustomPriceOrderContract.RequestType.SubmitDiscussPrice:
            case CustomPriceOrderContract.RequestType.CancelDiscussPrice:
                // Close and delete have no case here, so on success this method gives them no view
                // callback or toast.
                showToast(severResult.getMessage());
                break;


        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult severResult) {
        super.onError(requestType, severResult);
        if (!isViewAttached()) {
            return;
        }

        switch (requestType) {
            case CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder:
                // A failed submission still calls the view, with null order data. The message is
                // empty when no server result came back, which matches the contract note that
                // orderDetail may be null.
                getView().onSubmitOrderResult(null, severResult == null ? "" : severResult.getMessage());
                break;

            default:
                // severResult may be null on error, so other failures show a toast only when a
                // server message exists.
                if (severResult != null) {
                    showToast(severResult.getMessage());
                }
                break;
        }
    }
}
