/*
 * Groups the MVP interfaces of the supplier and customer picker: request tag numbers, a page-based
 * model interface, the view that the presenter feeds first or extra pages, and the presenter type.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;

import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class ShareSelectSupplierContract {

    /**
     * Request tags, numbered as in ShareSelectSupplierModel.
     */
    interface RequestType {
        int InitPlatSupplierList = 0;
        int LoadMorePlatSupplierList = 1;
        int InitMyCompanyList = 2;
        int LoadMoreMyCompanyList = 3;
        int DeleteMyCompany = 4;
        int AddMyCompany = 5;
        int InitMyCustomerList = 6;
        int LoadMoreMyCustomerList = 7;
        int AddMyCustomer = 8;
        int DeleteMyCustomer = 9;
        int EditMyCustomer = 10;
        int EditMyCompany = 11;
    }

    /**
     * Load calls take a page number, and edit calls carry the id of the company or customer to
     * update.
     */
    interface IModel extends IMvpModel {
        void loadPlatSupplierList(int page);

        void loadMyCompanyList(int page);

        void deleteMyCompany(String deleteId);

        void editMyCompany(String customerName, boolean SetDefault, String customerId);

        void loadMyCustomerList(int page);

        void deleteMyCustomer(String deleteId);

        void editMyCustomer(String customerName, String mobilePhone, String customerId);
    }

    /**
     * showSuppliers replaces the rows with a first page, and appendSuppliers adds a following
     * page.
     */
    interface SupplierView extends BaseView {
        void showSuppliers(List<ShareSelectSupplierDataBean> dataList);

        void appendSuppliers(List<ShareSelectSupplierDataBean> dataList);
    }

    interface SupplierPresenter extends BasePresenter2<SupplierView> {
    }
}
