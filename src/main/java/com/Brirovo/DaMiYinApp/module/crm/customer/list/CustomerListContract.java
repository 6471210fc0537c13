/*
 * Declares the customer list's MVP pieces: a view that takes a replacing list or an appended page,
 * a presenter bound to that view, and a model that loads a first page or a given page for a load
 * type and a search key. LoadType.Values is a source-only annotation that marks those load-type
 * ints.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @description 客户列表页面MVP接口类
 */

public class CustomerListContract {
    interface LoadType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    interface View2 extends BaseView {

        void showData(List<CustomerInfoDataBean> infos);

        void appendData(List<CustomerInfoDataBean> infos);
    }

    interface Presenter extends BasePresenter2<View2> {
    }

    interface IModel extends IMvpModel {
        void getCustomerListData(int loadType, String searchKey);

        void loadMoreData(int loadType, String searchKey, int page);
    }
}
