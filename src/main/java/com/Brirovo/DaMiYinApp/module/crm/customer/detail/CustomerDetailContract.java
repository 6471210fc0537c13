/*
 * Groups the interfaces of the customer detail screen: the view that CustomerDetailActivity
 * implements, a presenter-side type bound to that view, the model's server operations, and the
 * numeric request codes.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;

import java.util.ArrayList;

public class CustomerDetailContract {

    /**
     * Despite its name, this extends BasePresenter2 parameterized by DetailListView, so it is a
     * presenter type.
     */
    interface DetailView extends BasePresenter2<DetailListView> {

    }

    interface DetailListView extends BaseView {
        void showItems(ArrayList<CustomerDetailItemDataBean> items);
    }

    /**
     * One void method per server request; outcomes come back asynchronously, not as return values.
     */
    interface IModel extends IMvpModel {
        void getCustomerInfo(String id);

        void getContactsInfo(String id);

        void getEditFields();

        void addCustomer(ArrayList<CustomerDetailItemDataBean> dataBeans);

        void editCustomer(String mCustomerId, ArrayList<CustomerDetailItemDataBean> dataBeans);

        void editContacts(String mContactId, ArrayList<CustomerDetailItemDataBean> dataBeans);

        void deleteCustomer(String customerId);

        void deleteContacts(String customerId);

        void addContacts(String mCustomerId, ArrayList<CustomerDetailItemDataBean> dataBeans);
    }

    /**
     * Action codes of the requests; the numbers follow CustomerDetailModel's tags.
     */
    interface RequestType {
        /**
         * These values match the literals CustomerDetailActivity.setLoadComplete switches on: 1
         * loads fields, 2 adds a customer, 3 deletes one, 4 edits one, and 6 and 7 edit and add
         * contacts.
         */
        int GetUserInfo = 0;
        int GetEditFields = 1;
        int AddCustomer = 2;
        int DeleteCustomer = 3;
        int EditCustomer = 4;
        int GetContactsInfo = 5;
        int EditContactsInfo = 6;
        int AddContactsInfo = 7;
        int DeleteContactsInfo = 8;
    }
}
