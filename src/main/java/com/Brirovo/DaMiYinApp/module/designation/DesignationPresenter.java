/*
 * Drives the designation screen's data load. loadData turns loading on and fires the request. On
 * success for call id 0, the result is cast to DesignationServerResult and its data handed to the
 * view. Any failure shows the server message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.designation;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.designation.bean.DesignationParamsBean;
import com.Brirovo.DaMiYinApp.module.designation.bean.DesignationServerResult;

public class DesignationPresenter extends BasePresenter<DesignationContract.ViewContract> implements DesignationContract.PresenterContract {
    private DesignationDataRequest dataRequest;

    public DesignationPresenter() {
        // Passes itself as the callback, so responses to dataRequest come back to onSuccess and
        // onFailure below.
        dataRequest = new DesignationDataRequest(this);
    }

    @Override
    public void onSuccess(int calledId, @NonNull BaseServerResult serverResult) {
        super.onSuccess(calledId, serverResult);
        switch (calledId) {
            case 0:
                DesignationParamsBean desingationParamsBean = ((DesignationServerResult) serverResult).getData();
                getView().onParamsLoaded(desingationParamsBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int calledId, @NonNull BaseServerResult serverResult) {
        super.onFailure(calledId, serverResult);
        showToast2(serverResult.getMessage());
    }

    public void loadData() {
        setLoading(true);
        dataRequest.requestData();
    }
}
