/*
 * Drives the custom-price order detail screen. Each public action turns on the loading state and
 * fires one request, either through the order model or through the discuss-price API; both are
 * built with this presenter as their callback. Replies come back through onSuccess and onFailure
 * keyed by request tag, and both first let the base class handle the result, then stop if no view
 * is attached. Detail loads reach showOrderDetail, checks reach onCheckSuccess whether they pass
 * or fail, and discussion submit and cancel only show the server message.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceApi;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

public class CustomPriceDetailPresenter extends BasePresenter<CustomPriceDetailContract.DetailViewContract> implements CustomPriceDetailContract.DetailPresenterContract {

    private CustomPriceDetailModel model;
    private DiscussPriceApi discussModel;

    public CustomPriceDetailPresenter() {
        // Both helpers report to this presenter, so one pair of callbacks serves requests from
        // either source.
        model = new CustomPriceDetailModel(this);
        discussModel = new DiscussPriceApi(this);
    }

    public void loadOrderDetail(String id) {
        setLoading(true);
        model.requestOrderDetail(id);
    }

    public void closeOrder(String id) {
        setLoading(true);
        model.requestCloseOrder(id);
    }

    public void deleteOrder(String id) {
        setLoading(true);
        model.requestDeleteOrder(id);
    }

    public void checkOrder(String id, String shopId) {
        setLoading(true);
        model.requestCheckOrder(id, shopId);
    }

    public void discussOrder(String id, String shopId, String price, String userId) {
        setLoading(true);
        discussModel.addQuotationLog(id, shopId, price, userId);
    }

    public void discussOrderById(String qId) {
        setLoading(true);
        // Logs a discussion for the order id alone, passing null for shop, price and user.
        discussModel.addQuotationLog(qId, null, null, null);
    }

    public void discussOrderRecord(String id) {
        setLoading(true);
        discussModel.cancelQuotationLog(id);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // Replies can arrive after the screen is gone; returning here keeps getView() from being
        // used without a view.
        if (!isViewAttached()) return;
        switch (requestCode) {
            case CustomPriceOrderContract.RequestType.GetCustomPriceOrderInfo:
                getView().showOrderDetail(((CustomPriceOrderDataSeverResult) result).getData());
                break;
            case CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder:
                // Safe to cast only because the model requests this tag with
                // DiscussPriceOrderedServerResult as the result class.
                DiscussPriceOrderedDataBean dataBean = ((DiscussPriceOrderedServerResult) result).getData();
                getView().onCheckSuccess(dataBean, result.getMessage());
                break;
            // Submit and cancel of a discussion share one branch: the view only gets the server
            // message as a toast.
            case CustomPriceOrderContract.RequestType.SubmitDiscussPrice:
            case CustomPriceOrderContract.RequestType.CancelDiscussPrice:
                showToast2(result.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) return;
        switch (requestCode) {
            // Although default is listed first, Java still picks the SubmitCustomPriceOrder case
            // for that tag; every other failing request lands here.
            default:
                // A null result carries no message, so nothing is shown.
                if (result != null) showToast2(result.getMessage());
                break;
            case CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder:
                // A failed check still calls onCheckSuccess, with null data and the message or ""
                // when the result is null, so the view must test the data for null to tell failure
                // from success.
                getView().onCheckSuccess(null, result == null ? "" : result.getMessage());
                break;
        }
    }
}
