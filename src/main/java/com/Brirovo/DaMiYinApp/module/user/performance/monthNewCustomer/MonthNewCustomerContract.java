/*
 * Declares the interfaces that join the activity and presenter: the view either replaces its list
 * or appends to it. The presenter interface adds nothing beyond BasePresenter2.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;

import java.util.List;

public class MonthNewCustomerContract {

    //契约接口
    interface ContractView extends BaseView {
        /**
         * Replaces the whole list, used for a first-page result.
         */
        void showCustomers(List<NewCustomerInfoBean> customers);
        /**
         * Adds rows to the end, used for later pages.
         */
        void appendCustomers(List<NewCustomerInfoBean> customer);
    }


    interface ContractPresenter extends BasePresenter2<ContractView> {
    }

}
