/*
 * Defines the view, presenter and model contracts for a salesman performance screen, plus the
 * integer request types that tie each server call to its result handler. A view asks the presenter
 * for data, and the presenter forwards the request to the model. The model's response comes back
 * tagged with one of these request types, so the presenter can pick the matching view callback.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;

import java.util.List;

public class MyPerformanceConstract
{
    interface IView extends IMvpView
    {
        /**
         * 初始化业绩数据
         */
        void initPerformanceData(PerformanceAnalysisDataBean data);

        void initTodayOrderList(List<TodayOrderInfoBean> orderList);

        void loadMoreTodayOrderList(List<TodayOrderInfoBean> orderList);
    }

    interface IPresenter extends IMvpPresenter<IView>
    {
        void loadPerformanceData(String userId, String targetMonth);

        void loadInitOrderListData(String telPhone);

        void loadMoreOrderListData(String telPhone);
    }

    interface IModel extends IMvpModel
    {
        void loadPerformanceData(String userId, String targetMonth);

        void loadOrderListData(String telPhone, int page);
    }

    /**
     * Values must stay distinct, since the presenter switches on them to route each result to its
     * view callback.
     */
    interface RequestType
    {
        int LoadPerformanceData = 0;
        int LoadInitOrderListData = 1;
        int LoadMoreOrderListData = 2;
    }
}
