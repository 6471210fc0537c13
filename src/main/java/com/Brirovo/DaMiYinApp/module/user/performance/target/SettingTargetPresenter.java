/*
 * Turns view requests to fetch and save monthly sales targets into web-service calls, and sends
 * the results back to the attached view. Both requests switch on the loading indicator before
 * calling the shared PerformanceAnalysisWebService, which was built with this presenter as its
 * callback. onSuccess tells results apart by their class: a target result loads the salesman list,
 * and a common result shows its message and ends the save.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.PerformanceAnalysisWebService;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.List;

/**
 * 获取和保存销售目标
 */
public class SettingTargetPresenter extends BasePresenter<SettingTargetContract.IView> implements SettingTargetContract.IPresenter {

    private final PerformanceAnalysisWebService mWebService;

    public SettingTargetPresenter() {
        mWebService = new PerformanceAnalysisWebService(this);
    }

    // 保存销售目标
    @Override
    public void saveSalesTarget(String param) {
        setNeedShowLoading(true);
        mWebService.saveSalesTarget(param);
    }

    @Override
    public void getSalesTaret(String date) {
        setNeedShowLoading(true);
        mWebService.getSalesTarget(date);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult baseServerResult) {
        super.onSuccess(action, baseServerResult);
        // A result that arrives after the view detaches is dropped, because getView() is only
        // called while a view is attached.
        if (isViewAttached()) {
            if (baseServerResult instanceof SettingTargetServerResult) {
                List<SalesmanUserInfoDataBean> salesmanInfo = ((SettingTargetServerResult) baseServerResult).getSalesmanInfo();
                getView().initSalesmanTargetData(salesmanInfo);
            } else if (baseServerResult instanceof CommonServerResult) { // 保存销售目标
                showToast(baseServerResult.getMessage());
                getView().onSaveTargetFinish();
            }
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult baseServerResult) {
        super.onError(action, baseServerResult);
        // A null result is still passed to the base class, but no toast is shown.
        if (baseServerResult != null) {
            showToast(baseServerResult.getMessage());
        }
    }
}
