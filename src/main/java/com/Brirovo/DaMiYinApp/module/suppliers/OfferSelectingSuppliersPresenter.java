/*
 * Turns supplier list and order actions into service calls and hands each reply to the view
 * callback for its request type. The first list request resets the page to 1. Each list reply that
 * carries supplier prices moves mCurrentPage on by one, so the next loadMoreSupplier asks for the
 * following page. The submit methods and the first list load turn on the loading indicator;
 * loading more does not. Errors show the server message, and a failed discuss-price submit of the
 * expected type also reaches the view.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.Map;

public class OfferSelectingSuppliersPresenter extends BasePresenter<OfferSelectSuppliersContract.IView>
        implements OfferSelectSuppliersContract.IPresenter {

    private final OfferSelectingSuppliersService mSuppliersService;
    /**
     * Next page to request: it starts at 1, is reset by getSupplierList, advances only after a
     * non-empty page, and can be overridden through setCurrentPage.
     */
    private int mCurrentPage;


    OfferSelectingSuppliersPresenter() {
        mSuppliersService = new OfferSelectingSuppliersService(this);
        mCurrentPage = 1;
    }

    public void setCurrentPage(int pCurrentPage) {
        mCurrentPage = pCurrentPage;
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult pResultModel) {
        super.onSuccess(requestType, pResultModel);

        if (!isViewAttached()) {
            return;
        }

        switch (requestType) {
            case OfferSelectSuppliersContract.RequestType.GetSupplierList:
                SelectingSuppliersServerResult model = (SelectingSuppliersServerResult) pResultModel;
                SuppliersPriceDataBean data = model.getData();

                // Example: a first page with 10 supplier prices moves the page from 1 to 2, while
                // an empty or null page leaves it at 1; the view gets the data either way, null
                // included.
                if (data != null && !ListUtils.isEmpty(data.getSupplier_prices())) {
                    mCurrentPage++;
                }
                getView().onInitSupplierList(data);
                break;
            case OfferSelectSuppliersContract.RequestType.LoadMoreSupplier:
                SelectingSuppliersServerResult model2 = (SelectingSuppliersServerResult) pResultModel;
                SuppliersPriceDataBean data2 = model2.getData();

                // A null data object still reaches onLoadMoreSupplier, as null, without changing
                // the page.
                if (data2 != null) {
                    if (!ListUtils.isEmpty(data2.getSupplier_prices())) {
                        mCurrentPage++;
                    }
                    getView().onLoadMoreSupplier(data2);
                } else {
                    getView().onLoadMoreSupplier(null);
                }
                break;
            case OfferSelectSuppliersContract.RequestType.SubmitOrder:
                DiscussPriceOrderedServerResult orderResult = (DiscussPriceOrderedServerResult) pResultModel;
                getView().onSubmitOrderResult(orderResult.getOrderList());
                break;
            case OfferSelectSuppliersContract.RequestType.SubmitCustomOrder:
                CustomPriceOrderDataSeverResult pCustomPriceOrder = (CustomPriceOrderDataSeverResult) pResultModel;
                getView().onSubmitCustomPriceResult(pCustomPriceOrder.getData());
                break;
            case OfferSelectSuppliersContract.RequestType.SubmitDiscussPrice:
                // The whole server result goes to the view rather than an inner data object, which
                // lets onError reuse this callback.
                getView().onSubmitDiscussPriceResult((DiscussPriceSubmitServerResult) pResultModel);
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult pResultModel) {
        super.onError(requestType, pResultModel);

        if (!isViewAttached()) {
            return;
        }

        // The failed discuss-price result reaches the view before the toast is shown.
        if(requestType == OfferSelectSuppliersContract.RequestType.SubmitDiscussPrice && pResultModel instanceof  DiscussPriceSubmitServerResult){
            getView().onSubmitDiscussPriceResult((DiscussPriceSubmitServerResult) pResultModel);
        }
        if (pResultModel != null) {
            showToast(pResultModel.getMessage());
        }
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> pParams) {
        setNeedShowLoading(true);
        mSuppliersService.submitDiscussPrice(pParams);
    }

    @Override
    public void submitCustomPrice(Map<String, Object> pParams) {
        setNeedShowLoading(true);
        mSuppliersService.submitCustomPrice(pParams);
    }

    @Override
    public void getSupplierList(Map<String, Object> pParams) {
        setNeedShowLoading(true);
        mCurrentPage = 1;
        mSuppliersService.getSupplierList(mCurrentPage, pParams);
    }

    @Override
    public void loadMoreSupplier(Map<String, Object> pParams) {
        // Uses the page left by the last non-empty reply; the service tags the reply
        // LoadMoreSupplier only when that page is not 1.
        mSuppliersService.getSupplierList(mCurrentPage, pParams);
    }

    @Override
    public void submitOrder(Map<String, Object> pParams) {
        setNeedShowLoading(true);
        mSuppliersService.submitOrder(pParams);
    }
}
