/*
 * Sits between the category screen's view and CategoryService. Each request method sets whether a
 * loading indicator is wanted, then hands the request to the service. Responses come back through
 * onSuccess or onError along with their request type. After the base class handles a response,
 * these methods switch on that type to pass parsed category or goods data to the attached view, or
 * null on failure.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

public class CategoryPresenter extends BasePresenter<CategoryContract.IView> implements CategoryContract.IPresenter {

    /**
     * The service gets this presenter as its result callback, which is how responses to its posts
     * reach onSuccess and onError below.
     */
    private CategoryService mService = new CategoryService(this);

    @Override
    public void loadCategoryData() {
        setNeedShowLoading(true);
        mService.loadCategoryData();
    }

    @Override
    public void loadGoodsList(@NonNull String categoryId, boolean isShowLoading) {
        // Unlike the other requests, the caller decides here whether loading is shown, for example
        // to reload goods quietly.
        setNeedShowLoading(isShowLoading);
        mService.loadGoodsList(categoryId);
    }

    @Override
    public void showGoods(@NonNull String goodsId, @NonNull String categoryId) {
        setNeedShowLoading(true);
        mService.handGoodsDisplay(goodsId, categoryId, true);
    }

    @Override
    public void hideGoods(@NonNull String goodsId, @NonNull String categoryId) {
        setNeedShowLoading(true);
        mService.handGoodsDisplay(goodsId, categoryId, false);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);

        // A response can arrive after the view has detached; in that case only the base handling
        // runs and no view method is called.
        if (!isViewAttached()) {
            return;
        }

        // ShowGoods and HideGoods have no case here, so a successful display change gets only the
        // base class handling.
        switch (requestType) {
            case CategoryContract.RequestType.LoadCategoryData:
                HomeCategoryServerResult categoryServerResult = (HomeCategoryServerResult) result;
                getView().initCategoryData(categoryServerResult.getData());
                break;


            case CategoryContract.RequestType.LoadGoodsList:
                OfferPriceGoodsServerResult offerPriceGoodsServerResult = (OfferPriceGoodsServerResult) result;
                getView().initGoodsData(offerPriceGoodsServerResult.getData());
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);

        if (!isViewAttached()) {
            return;
        }

        // A failed load passes null to the same init method used on success, so the view must
        // accept null data. A goods-list failure, and any other request type with a result, also
        // shows the server message as a toast.
        switch (requestType) {
            case CategoryContract.RequestType.LoadCategoryData:
                getView().initCategoryData(null);
                break;

            case CategoryContract.RequestType.LoadGoodsList:
                getView().initGoodsData(null);
                showToast(result == null ? "" : result.getMessage());
                break;

            default:
                if (result != null) {
                    showToast(result.getMessage());
                }
        }
    }
}
