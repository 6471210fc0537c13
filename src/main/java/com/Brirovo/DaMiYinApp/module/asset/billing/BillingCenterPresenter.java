/*
 * Keeps the page counter for the billing list and routes server responses to the view.
 * loadInitData resets the counter to 1 and turns on the loading indicator, while loadMoreData
 * reuses the current counter. Both send requests through BillingService, which reports back to
 * onSuccess or onError. onSuccess advances the counter only when rows came back and dispatches by
 * request type; onError shows the server message.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class BillingCenterPresenter extends BasePresenter<BillingCenterContract.IView>
        implements BillingCenterContract.IPresenter {
    /**
     * Next page to request. Example: a first load returns rows, so the counter goes to 2 and a
     * pull-up asks for page 2; if that page is empty, it stays 2 and the next pull-up asks for
     * page 2 again.
     */
    private int mPage = 1;
    /**
     * The presenter passes itself as the callback, so responses from this service arrive in
     * onSuccess and onError.
     */
    private final BillingService mService = new BillingService(this);

    @Override
    public void loadInitData(String type, String searchKey) {
        setNeedShowLoading(true);
        mPage = 1;
        mService.loadListData(mPage,type,searchKey);
    }

    @Override
    public void loadMoreData(String type, String searchKey) {
        mService.loadListData(mPage,type,searchKey);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult serverResult) {
        super.onSuccess(requestType, serverResult);
        // The base class has already handled the result, so a detached view only skips the view
        // updates.
        if (!isViewAttached()) {
            return;
        }
        if (serverResult instanceof BillingDetailListServerResult) {
            BillingDetailListServerResult result = (BillingDetailListServerResult) serverResult;
            List<BillingDetailDataBean> mData = result.getDataList();

            if (!ListUtils.isEmpty(mData)) {
                mPage++;
            }
            // LoadDetailData and unknown codes fall through to default and reach no view method.
            switch (requestType) {
                case BillingCenterContract.RequestType.LoadInitData:
                    getView().onInitDataResult(mData);
                    break;
                case BillingCenterContract.RequestType.LoadMoreData:
                    getView().onLoadMoreDataResult(mData);
                    break;
                default:break;
            }
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult serverResult) {
        super.onError(requestType, serverResult);
        // A null result carries no message, so no toast is shown.
        if (serverResult != null) {
            showToast(serverResult.getMessage());
        }
    }
}
