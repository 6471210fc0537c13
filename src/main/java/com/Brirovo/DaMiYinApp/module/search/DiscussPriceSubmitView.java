/*
 * Passes a bargain submission to the server and reports the outcome to the user. submitPrice hands
 * the request map to a DiscussPriceApi built with this object, and the two result callbacks below
 * act only while a view is attached and the result is a DiscussPriceSubmitServerResult. On success
 * a SimpleEvent is posted on the default EventBus and a confirmation toast is shown; on failure
 * the server's message is shown.
 */
package com.Brirovo.DaMiYinApp.module.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceApi;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class DiscussPriceSubmitView extends BasePresenter<DiscussPricePresenter> implements SearchView {

    private DiscussPriceApi presenter = new DiscussPriceApi(this);

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // A result can arrive after the view has detached; returning here skips the toast and the
        // event for a screen that is gone.
        if (!isViewAttached()) {
            return;
        }
        // Results of any other type get only the base handling above.
        if (result instanceof DiscussPriceSubmitServerResult) {
            EventBus.getDefault().post(new SimpleEvent());
            showToast(R.string.discuss_price_success);
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        // result may be null here; instanceof is false for null, so a null result shows nothing.
        if (result instanceof DiscussPriceSubmitServerResult) {
            showToast(result.getMessage());
        }
    }

    public void submitPrice(Map<String, Object> requestParams) {
        presenter.submitBargainLog(requestParams);
    }
}
