/*
 * Submits price discussions from the search screen through DiscussPriceWebService and reacts to
 * the results. On success it posts RefreshOrderListEvent on the default EventBus and shows a
 * confirmation toast. On failure it shows the server message.
 */
package com.Brirovo.DaMiYinApp.module.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter extends BasePresenter<SearchContract.IView> implements SearchContract.IPresenter {

    private DiscussPriceWebService mDiscussPriceWebService;

    public SearchPresenter() {
        mDiscussPriceWebService = new DiscussPriceWebService(this);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        // The attached check and the result type check together filter out other replies, and
        // nothing is posted once the view has gone.
        if (isViewAttached() && result instanceof DiscussPriceSubmitServerResult) {
            EventBus.getDefault().post(new RefreshOrderListEvent());
            showToast(R.string.discuss_price_success);
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // The instanceof test also rules out a null result before its message is read.
        if (isViewAttached() && result instanceof DiscussPriceSubmitServerResult) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> params) {
        // The map is passed on unchanged, and the web service builds the request from it.
        mDiscussPriceWebService.submitDiscussPrice(params);
    }
}
