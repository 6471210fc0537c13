/*
 * Declares the three roles for setting salesmen's monthly targets. The model sends the fetch and
 * save requests, and the presenter passes view requests on to it. The view receives either the
 * loaded salesman list or a signal that the save has finished.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.target;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

import java.util.List;

/**
 * 设定业务员月度目标的契约类
 */
public class SettingTargetContract {

    public interface IModel extends IMvpModel {
        /**
         * 获取销售目标
         */
        void getSalesTarget(String date);

        /**
         * 保存销售目标
         */
        void saveSalesTarget(String param);

    }

    interface IView extends IMvpView {
        /**
         * 保存销售目标完成
         */
        void onSaveTargetFinish();

        /**
         * 加载salesmanInfo
         */
        void initSalesmanTargetData(List<SalesmanUserInfoDataBean> salesmanInfo);

    }


    interface IPresenter extends IMvpPresenter<IView> {
        /**
         * Takes the same date string as the model's getSalesTarget, and SettingTargetPresenter
         * passes it through unchanged.
         */
        void getSalesTaret(String date);

        void saveSalesTarget(String param);
    }


}
