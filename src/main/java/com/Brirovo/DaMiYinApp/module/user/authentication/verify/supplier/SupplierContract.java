/*
 * Pairs the supplier certification view and presenter: the view adds onCompanyInfoResult for
 * licence recognition results, and the presenter is a plain BasePresenter2 for that view.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.OcrCompanyInfoResult;

/**
 * *供应商
 * 认证
 * 契约类
 */
public class SupplierContract {

    interface View2 extends BaseView {

        /**
         * Receives the recognized company data together with the request mode, 2 or 3.
         */
        void onCompanyInfoResult(OcrCompanyInfoResult companyInfo, final int mode);
    }

    interface Presenter extends BasePresenter2<View2> {
    }
}
