/*
 * Defines the MVP contract for the billing detail screen: presenter and model each fetch an
 * order's details by its code, and the view receives the parsed detail bean through initOrderInfo.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class BillingDetailsContract {

    interface IView extends IMvpView {

        //初始化数据
        void initOrderInfo(BillingDetailDataBean data);

    }

    /**
     * IModel is the only public interface here, so it alone can be implemented outside this
     * package.
     */
    public interface IModel extends IMvpModel {

        //获取详情
        void getOrderDetails(String orderCode);
    }

    interface RequestType {

    }

    interface IPresenter extends IMvpPresenter<IView> {

        //获取详情
        void getOrderDetails(String orderCode);
    }
}
