/*
 * Fetches a record's negotiation history through a DiscussPriceApi that reports back to this
 * presenter. Each load method turns loading on and starts one request; onSuccess passes the
 * records of a DiscussPriceRecordServerResult to the attached view's showRecords, and onFailure
 * shows the server message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceApi;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordServerResult;

public class DiscussPriceHistoryPresenterImpl extends BasePresenter<DiscussPriceHistoryContract
        .DiscussPriceHistoryView>
        implements DiscussPriceHistoryContract.DiscussPriceHistoryPresenter {
    private DiscussPriceApi model;

    public DiscussPriceHistoryPresenterImpl() {
        // The API is created with this presenter as its callback, so its results arrive in
        // onSuccess and onFailure.
        model = new DiscussPriceApi(this);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult serverResult) {
        super.onSuccess(requestCode, serverResult);
        // Other result types, or a response arriving after the view is detached, get only the base
        // handling and are dropped here.
        if (serverResult instanceof DiscussPriceRecordServerResult && isViewAttached()) {
            getView().showRecords(((DiscussPriceRecordServerResult) serverResult).getRecordData());
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        // A null result shows no toast here.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }

    public void loadPriceRecords(@NonNull String bargainId, @NonNull String bargainNum) {
        setLoading(true);
        model.requestBargainLog(bargainId, bargainNum);
    }

    public void loadPriceRecordsById(@NonNull String shopSchoolCustomizedOfferListID){
        // Loads by a single list id instead of the bargain id and number pair, through a separate
        // API request.
        setLoading(true);
        model.requestQuotationLog(shopSchoolCustomizedOfferListID);
    }
}
