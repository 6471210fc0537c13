/*
 * Runs the monthly target screen. loadSalesmen and saveTarget turn on loading and pass a request
 * to PerformanceAnalysisModel, which reports back to this presenter. onSuccess chooses the view
 * update by the type of the result: a SettingTargetServerResult fills the salesman list, and a
 * CommonServerResult shows its message and ends the save.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceAnalysisModel;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

/**
 * 设置目标presenter
 */

public class SalesTargetPresenter extends BasePresenter<SalesTargetContract.View2>
        implements SalesTargetContract.Presenter {

    /**
     * The model gets this presenter as its listener, so its responses arrive in onSuccess and
     * onFailure below.
     */
    private final PerformanceAnalysisModel model = new PerformanceAnalysisModel(this);


    public void saveTarget(String jsonData) {
        // Loading is switched on before the request. The base onSuccess and onFailure called below
        // may be what clears it.
        setLoading(true);
        model.requestSetTarget(jsonData);
    }

    public void loadSalesmen(String targetMonth) {
        setLoading(true);
        model.requestSalesmen(targetMonth);
    }

    /************************on listener********************************/

    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult result) {
        super.onSuccess(requestId, result);
        // A response can come back after the screen is gone. In that case the view is not touched.
        if (!isViewAttached()) {
            return;
        }
        // The request is identified by the result's class alone; requestId is not checked.
        if (result instanceof SettingTargetServerResult) {
            //可以设置的销售
            getView().showSalesmen(((SettingTargetServerResult) result).getSalesmanInfo());
        } else if (result instanceof CommonServerResult) {
            showToast2(result.getMessage());
            getView().onSaveSuccess();
        }
    }

    @Override
    public void onFailure(int requestId, @Nullable BaseServerResult result) {
        super.onFailure(requestId, result);
        // The failure result may be null, for example when no server body exists. Then no message
        // is shown.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
