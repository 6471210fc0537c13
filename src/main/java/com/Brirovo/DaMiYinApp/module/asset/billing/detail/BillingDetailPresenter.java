/*
 * Fetches one billing order and hands it to the view. loadDetail turns on loading and asks
 * BillingDetailModel, which is built with this presenter and reports back through onSuccess or
 * onFailure. Results tagged type 2 are cast to BillingDetailListServerResult and their data is
 * shown, while a missing payload or a failure with a result shows the server message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.BillingDetailModel;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class BillingDetailPresenter extends BasePresenter<BillingDetailContract.BillingDetailView> implements BillingDetailContract.BillingDetailPresenterContract {
    private BillingDetailModel model;

    public BillingDetailPresenter(){
        model=new BillingDetailModel(this);
    }

    public void loadDetail(String orderId){
        setLoading(true);
        model.searchOrder(orderId);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // The result can arrive after the view has detached, and getView is only used below this
        // check.
        if (!isViewAttached()) {
            return;
        }

        if(type==2){
            BillingDetailListServerResult listServerResult = (BillingDetailListServerResult) result;
            BillingDetailDataBean bean=listServerResult.getData();
            // A successful response without data is still treated as a message for the user rather
            // than as an empty screen.
            if(bean==null){
                showToast2(result.getMessage());
            }else{
                getView().showDetail(bean);
            }
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        // Without a result object there is no message to show, so only the superclass handling
        // runs.
        if(result==null){
            return;
        }

        showToast2(result.getMessage());
    }
}
