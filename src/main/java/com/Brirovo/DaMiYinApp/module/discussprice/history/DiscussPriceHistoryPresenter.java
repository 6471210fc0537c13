/*
 * Loads the bargaining history for one yjNo and merchant. initListData turns on loading and asks
 * the web service, which reports back to this presenter. A record result is forwarded to the
 * view's list, but only while the view is attached. Errors show the server message when a result
 * is present.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceRecordServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceWebService;

public class DiscussPriceHistoryPresenter extends BasePresenter<DiscussPriceHistoryContract.IView>
        implements DiscussPriceHistoryContract.IPresenter {

    /**
     * Constructed with this presenter as its callback, so history responses arrive in onSuccess
     * and onError.
     */
    private DiscussPriceWebService mDiscussPriceWebService;

    public DiscussPriceHistoryPresenter() {
        mDiscussPriceWebService = new DiscussPriceWebService(DiscussPriceHistoryPresenter.this);
    }

    @Override
    public void onSuccess(int service, @NonNull BaseServerResult result) {
        super.onSuccess(service, result);
        // Results of any other type, or ones that arrive after the view has detached, are ignored.
        if (result instanceof DiscussPriceRecordServerResult && isViewAttached()) {
            getView().refreshListData(((DiscussPriceRecordServerResult) result).getRecordData());
        }

    }

    @Override
    public void onError(int service, @Nullable BaseServerResult result) {
        super.onError(service, result);
        if (result != null) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void initListData(@NonNull String yjNo, @NonNull String merchantsId) {
        // The loading flag is set before the request so that it covers the whole call.
        setNeedShowLoading(true);
        mDiscussPriceWebService.getDiscussPriceHistory(yjNo, merchantsId);
    }

}
