/*
 * Sends a price-discussion submission through SelectingSuppliersService and hands the reply to the
 * attached view. The service calls back into onSuccess or onError here. Both paths forward the
 * same result type to onSubmitDiscussPriceResult, so the view tells success from failure by the
 * result itself.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import java.util.Map;

public class SelectingSuppliersPresenter extends
        BasePresenter<SelectSupliersContract.IView> implements
        SelectSupliersContract.IPresenter {
    /**
     * Built with this presenter as its callback, which routes replies to the methods below.
     */
    private final SelectingSuppliersService mSuppliersService = new SelectingSuppliersService(this);

    SelectingSuppliersPresenter() {
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult serverResult) {
        super.onSuccess(action, serverResult);
        if (serverResult instanceof DiscussPriceSubmitServerResult) {
            // Skipped when the view has been detached, so late replies are dropped.
            if (isViewAttached()) {
                getView().onSubmitDiscussPriceResult((DiscussPriceSubmitServerResult) serverResult);
            }
        }

    }

    @Override
    public void onError(int action, @Nullable BaseServerResult serverResult) {
        super.onError(action, serverResult);
        // On error the result may be null, and instanceof is false for null, so the view is not
        // told.
        if (serverResult instanceof DiscussPriceSubmitServerResult) {
            if (isViewAttached()) {
                getView().onSubmitDiscussPriceResult((DiscussPriceSubmitServerResult) serverResult);
            }
        }
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> requestParams) {
        // Turns the loading flag on before the request goes out.
        setNeedShowLoading(true);
        mSuppliersService.submitDiscussPrice(requestParams);
    }
}
