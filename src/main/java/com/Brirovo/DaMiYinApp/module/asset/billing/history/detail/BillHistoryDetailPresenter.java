/*
 * Sends bill-detail requests through BillHistoryApi, which uses this presenter as its callback,
 * then passes results back to the attached view.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.detail;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillHistoryApi;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillHistoryDetailResultBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class BillHistoryDetailPresenter extends BasePresenter<BillHistoryDetailContract.View> implements BillHistoryDetailContract.Presenter {

    private BillHistoryApi model;

    public BillHistoryDetailPresenter(){
        model = new BillHistoryApi(this);
    }

    /**
     * Turns on the loading state before the request goes out; the activity's setLoadComplete later
     * ends the pull refresh.
     */
    public void loadDetail(String billId){
        setLoading(true);
        model.requestBillDetail(billId);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // A view that has detached while the request was running gets nothing.
        if(!isViewAttached()){
            return;
        }
        // Only REQ_CODE_BILL_DETAIL is handled; results with any other code are ignored here.
        switch (requestCode){
            case BillHistoryApi.REQ_CODE_BILL_DETAIL:
                getView().showDetail(((BillHistoryDetailResultBean)result).getData());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @NonNull BaseServerResult result) {
        super.onFailure(requestCode, result);
        if(!isViewAttached()){
            return;
        }
        // Failures are shown only as a toast of the server message, and the activity keeps its
        // current rows.
        showToast2(result.getMessage());
    }
}
