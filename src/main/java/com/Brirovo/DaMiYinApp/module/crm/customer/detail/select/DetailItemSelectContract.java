/*
 * Groups the interfaces that tie this screen to its data. SelectView is what the presenter calls
 * back with first and later pages, and SelectPresenter binds that view to a presenter. IView,
 * IPresenter and IModel describe the same salesman and contacts paging in a separate MVP form. The
 * requester tags each request with a RequestType code, and the presenter branches on that tag.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

import java.util.List;

public class DetailItemSelectContract {
    /**
     * showSalesmen replaces the list with a first page; appendSalesmen adds a later page to it.
     */
    interface SelectView extends BaseView {
        void showSalesmen(List<SalesmanUserInfoDataBean> salesmen);

        void appendSalesmen(List<SalesmanUserInfoDataBean> salesmen);
    }
    interface SelectPresenter extends BasePresenter2<SelectView> {
    }

    interface IView extends IMvpView {
        void initPrincipalData(List<SalesmanUserInfoDataBean> datas);

        void loadNextPrincipalData(List<SalesmanUserInfoDataBean> datas);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadPrincipalDataInit();

        void loadPrincipalDataNext();

        void loadContactsDataInit(String customerId);

        void loadContactsDataNext(String customerId);
    }

    interface IModel extends IMvpModel {
        void loadPrincipalData(boolean isLoadNext, int page);

        void loadContactsData(String custormerId, boolean isLoadNext, int page);
    }

    /**
     * Action codes of the first and later pages of both lists.
     */
    interface RequestType {
        int PrincipalInit = 0;
        int PrincipalNext = 1;
        int ContactsInit = 2;
        int ContactsNext = 3;
    }
}
