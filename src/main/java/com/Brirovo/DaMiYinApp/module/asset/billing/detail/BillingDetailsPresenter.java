/*
 * Runs the billing detail request for the view: getOrderDetails turns on the loading indicator and
 * hands the order code to a BillingService built with this presenter as its callback. The service
 * reports back through onSuccess or onError, which either pass the detail bean to the view or show
 * the server's message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.BillingService;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class BillingDetailsPresenter extends BasePresenter<BillingDetailsContract.IView> implements BillingDetailsContract.IPresenter {
    private BillingService mService;

    public BillingDetailsPresenter(){
        mService=new BillingService(this);

    }

    @Override
    public void getOrderDetails(String orderCode) {
        setNeedShowLoading(true);
        mService.getOrderDetails(orderCode);

    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // Responses that arrive after the view has detached are dropped, but only after the base
        // class has handled them.
        if (!isViewAttached()) {
            return;
        }
        switch (requestType) {
            // 获取详情的请求
            case 2:

                BillingDetailListServerResult billingDetailListServerResult = (BillingDetailListServerResult) result;
                BillingDetailDataBean data=billingDetailListServerResult.getData();
                 // A reply without a data body shows its message instead of updating the view.
                 if(data == null){
                     showToast(result.getMessage());
                 }else {
                     getView().initOrderInfo(data);
                 }

                break;

        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // A null result carries no message, so no toast is shown.
        if(result != null) showToast(result.getMessage());

    }
}
