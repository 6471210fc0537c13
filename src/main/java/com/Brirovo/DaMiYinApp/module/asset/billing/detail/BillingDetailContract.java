/*
 * Declares the MVP pair for the billing detail screen: a presenter bound to a view that is handed
 * one BillingDetailDataBean to display.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.detail;

import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class BillingDetailContract {

    interface BillingDetailPresenterContract extends BasePresenter2<BillingDetailView> {

    }

    interface BillingDetailView extends BaseView {
        void showDetail(BillingDetailDataBean bean);
    }
}
