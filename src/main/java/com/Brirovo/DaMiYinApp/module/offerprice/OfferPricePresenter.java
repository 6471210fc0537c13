/*
 * Connects the offer price view to OfferPriceModel, acting as the model's RequestCallback.
 * loadOfferPrices turns the loading state on and sends the request. onSuccess passes the parsed
 * goods to showGoods only while a view is attached, and onFailure shows the server message as a
 * toast when there is a result.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

public class OfferPricePresenter extends BasePresenter<OfferPriceContract.OfferPriceContractView> implements OfferPriceContract.OfferPriceContractPresenter {
    /**
     * Built with this presenter as its callback, so responses arrive in onSuccess and onFailure
     * below.
     */
    private OfferPriceModel offerPriceModel = new OfferPriceModel(this);

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (!isViewAttached()) {
            return;
        }

        // Any other result type is ignored, and the request code is never checked.
        if (result instanceof OfferPriceGoodsServerResult) {
            getView().showGoods(((OfferPriceGoodsServerResult) result).getData());
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        // A null result shows no toast; only the base class handles it.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }

    public void loadOfferPrices(String catId) {
        setLoading(true);
        offerPriceModel.requestOfferPrices(catId);
    }
}
