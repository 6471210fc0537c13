/*
 * Declares the two sides for the bill detail screen: the presenter adds nothing to BasePresenter2,
 * and the view gets a single callback for a loaded bill.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history.detail;

import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class BillHistoryDetailContract {

    interface Presenter extends BasePresenter2<View> {

    }

    interface View extends BaseView {

        /**
         * Receives the bill bean, which may be null; the activity treats null as no data.
         */
        void showDetail(BillDetailDataBean billData);

    }

}
