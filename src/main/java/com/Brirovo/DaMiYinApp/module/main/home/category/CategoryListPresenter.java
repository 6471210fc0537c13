/*
 * Presenter between CategoryFragment and CategoryDataModel. Each public method sets the loading
 * indicator as asked and starts one request, and the model reports back through onSuccess and
 * onFailure with the code the request was tagged with. Successful category and goods loads are
 * cast to their result types and handed to the view. Failed loads hand the view null, so it shows
 * its empty state. Add and remove requests have no case of their own on success.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

public class CategoryListPresenter extends BasePresenter<CategoryContract.CategoryView> implements CategoryContract.CategoryPresenter {
    private CategoryDataModel dataModel;

    public CategoryListPresenter() {
        // The presenter itself is the model's RequestCallback, so responses come back into
        // onSuccess and onFailure below.
        this.dataModel = new CategoryDataModel(this);
    }

    public void loadCategories() {
        setLoading(true);
        dataModel.requestCategories();
    }

    /**
     * Passing showLoading as false lets the fragment reload goods after an edit without showing a
     * second loading indicator.
     */
    public void loadGoodsByCategory(String categoryId, boolean showLoading) {
        setLoading(showLoading);
        dataModel.requestGoodsByCategory(categoryId);
    }

    /**
     * 将商品添加到分类中
     */
    public void enableGoodsInCategory(String goodsId, String categoryId) {
        setLoading(true);
        dataModel.requestEditGoods(goodsId, categoryId, true);
    }

    /**
     * 将商品从分类中移除
     */
    public void disableGoodsInCategory(String goodsId, String categoryId) {
        setLoading(true);
        dataModel.requestEditGoods(goodsId, categoryId, false);
    }

    @Override
    public void onSuccess(int what, @NonNull BaseServerResult result) {
        super.onSuccess(what, result);
        // Responses can arrive after the view has detached; returning here keeps getView from
        // being used then.
        if (!isViewAttached()) {
            return;
        }

        // Each cast matches the result class that CategoryDataModel posts with that code. Add and
        // remove codes match no case, so nothing is shown.
        switch (what) {
            case CategoryDataModel.REQUEST_CATEGORY_LIST:
                HomeCategoryServerResult categoryServerResult = (HomeCategoryServerResult) result;
                getView().showCategories(categoryServerResult.getData());
                break;
            case CategoryDataModel.REQUEST_GOODS_BY_CATEGORY:
                OfferPriceGoodsServerResult goodsServerResult = (OfferPriceGoodsServerResult) result;
                getView().showGoods(goodsServerResult.getData());
                break;
        }
    }

    @Override
    public void onFailure(int what, @Nullable BaseServerResult result) {
        super.onFailure(what, result);
        if (!isViewAttached()) {
            return;
        }

        switch (what) {
            case CategoryDataModel.REQUEST_CATEGORY_LIST:
                getView().showCategories(null);
                break;
            case CategoryDataModel.REQUEST_GOODS_BY_CATEGORY:
                getView().showGoods(null);
                // A goods failure also toasts the server message, or an empty string when no
                // result came back.
                showToast2(result == null ? "" : result.getMessage());
                break;
            // Add and remove failures only toast, and only when a result came back.
            default:
                if (result != null) {
                    showToast2(result.getMessage());
                }
        }
    }
}
