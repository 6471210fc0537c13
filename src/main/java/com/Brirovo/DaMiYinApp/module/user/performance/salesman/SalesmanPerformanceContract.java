/*
 * Pairs the presenter and view for this screen: the view receives the month's summary, and today's
 * orders either as a first page that replaces the list or as a later page that is appended.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IBasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;

import java.util.List;

public class SalesmanPerformanceContract {
    interface Presenter extends IBasePresenter<View> {

    }

    interface View extends BaseView {
        void showTodayOrders(List<TodayOrderInfoBean> result);

        void appendTodayOrders(List<TodayOrderInfoBean> result);

        void showAnalysisData(PerformanceAnalysisDataBean data);
    }
}
