/*
 * Presenter for the asset details screen: it owns an AssetService that reports back to it, starts
 * the detail request with the loading indicator on, and hands the parsed detail data to the view.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class AssetPresenter extends BasePresenter<AssetContract.IView> implements AssetContract.IPresenter {

    private AssetService mService;

    public AssetPresenter() {
        mService = new AssetService(this);
    }

    @Override
    public void getAssetDetailData() {
        setNeedShowLoading(true);
        mService.getAssetDetailData();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult data) {
        super.onSuccess(requestType, data);
        // The base handling runs first, and the view may have detached while the request was in
        // flight, so nothing is pushed to it then.
        if (!isViewAttached()){
            return;
        }
        // Results are picked by their class rather than by request tag.
        if (data instanceof AssetDetailServerResult){
            getView().initAssetData(((AssetDetailServerResult) data).getData());
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult errorData) {
        super.onError(requestType, errorData);
        if (errorData != null) {
            showToast(errorData.getMessage());
        }
    }
}
