/*
 * Defines the supplier verification contract. The request codes tag each network call, the view
 * receives the business-type list, and the model and presenter both expose fetching that list and
 * submitting the verification parameters.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.BusinessTypeDataBean;

import java.util.List;
import java.util.Map;

public class SupplierVerifyContract {
    /**
     * These codes go with each post call and come back in onSuccess, which uses them to tell the
     * two responses apart.
     */
    interface RequestType {
        int BusinessTypeList = 0;
        int SubmitVerify = 1;
    }

    interface IView extends IMvpView {
        void initBusinessTypeSelectView(List<BusinessTypeDataBean> dataBeanList);
    }

    interface IModel extends IMvpModel {
        void getBusinessTypeList();
        void submitVerify(Map<String, Object> params);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getBusinessTypeList();
        void submitVerify(Map<String, Object> params);
    }
}
