/*
 * Sends detail requests through RechargeDetailsModel and sends each result to the matching view
 * method, using both the request code and the result's runtime type.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class RechargeDetailsPresenter extends BasePresenter<RechargeDetailsContract.View> implements RechargeDetailsContract.Presenter {

    private RechargeDetailsModel model;

    public RechargeDetailsPresenter(){
        model = new RechargeDetailsModel(this);
    }

    public void loadDetail(String uaid){
        // Turns on the loading state before sending; the activity's setLoadComplete later ends the
        // pull refresh.
        setLoading(true);
        model.requestDetail(uaid);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult data) {
        super.onSuccess(requestCode, data);
        if (!isViewAttached()) {
            return;
        }

        // Case 1 has no break, so it runs into case 0. The instanceof checks decide what is shown.
        // For example, a GenerateOrdersServerResult under code 1 calls showGenerateOrders, and the
        // case 0 check then fails, so showDetails is not called.
        switch (requestCode) {
            case 1:
                if (data instanceof GenerateOrdersServerResult) {
                    getView().showGenerateOrders(((GenerateOrdersServerResult) data).getData());
                }

            case 0:
                if (data instanceof RechargeDetailsSernerResult) {
                    getView().showDetails(((RechargeDetailsSernerResult) data).getData());
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult data) {
        super.onFailure(requestCode, data);
        // A null result or a detached view shows no toast; otherwise the server message is shown.
        if (data != null && isViewAttached()) {
            showToast2(data.getMessage());
        }
    }
}
