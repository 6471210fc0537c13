/*
 * Groups the MVP interfaces of the performance screen. The view receives a
 * PerformanceAnalysisDataBean through showData, the presenter contract adds nothing to
 * BasePresenter2, and IModel declares a request that takes a month string.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class PerformanceAnalysisContract {
    interface ViewContract extends BaseView {
        /**
         * 显示数据
         * @param data 数据
         */
        void showData(PerformanceAnalysisDataBean data);
    }

    interface PresenterContract extends BasePresenter2<ViewContract> {

    }

    public interface IModel extends IMvpModel {
        void getAnalysisResult(String timeDateString);
    }
}
