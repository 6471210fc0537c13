/*
 * Loads the user's asset record and sends it to the attached AssetView. loadData turns on the
 * loading state and starts the AssetRequest. The request reports back through onSuccess or
 * onFailure on this presenter.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

public class AssetPresenterImpl extends BasePresenter<AssetContract.AssetView> implements AssetContract.AssetPresenter{

    /**
     * Built with this presenter as its callback, so request results come back to onSuccess and
     * onFailure below.
     */
    private AssetRequest request = new AssetRequest(this);

    public void loadData(){
        setLoading(true);
        request.requestRecord();
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult t) {
        super.onSuccess(requestCode, t);
        // A reply that arrives after the view has detached is dropped, so nothing calls into a
        // destroyed screen.
        if (isViewAttached()){
            // Replies of any other result type are ignored.
            if (t instanceof MyTabInfoServerResult){
                MyTabInfoServerResult result = (MyTabInfoServerResult)t;
                getView().showInfo(result.getData());
            }
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult reason) {
        super.onFailure(requestCode, reason);
        // A null failure reason shows no toast.
        if (reason != null){
            showToast2(reason.getMessage());
        }
    }
}
