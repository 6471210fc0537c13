/*
 * Pairs the billing list presenter with its view. The presenter type adds nothing to
 * BasePresenter2 beyond binding it to View2, whose setData replaces the list and whose appendData
 * adds a further page.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;

public class BillingDetailContract {
    interface Presenter extends BasePresenter2<View2> {
    }

    interface View2 extends BaseView {
        void setData(List<BillingDetailDataBean> list);

        void appendData(List<BillingDetailDataBean> list);
    }
}
