package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;

import java.util.ArrayList;

/**
 * Contract between the customer detail page and its presenter.
 */
public class CustomerDetailContract {

    interface DetailView extends BasePresenter2 {

    }

    /**
     * The view receives the full field list to display.
     */
    interface DetailListView extends BaseView {
        void showItems(ArrayList<CustomerDetailItemDataBean> items);
    }
}
