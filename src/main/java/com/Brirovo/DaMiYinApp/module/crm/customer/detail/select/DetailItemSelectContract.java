package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;

import java.util.List;

/**
 * Contract between the select screen and SalesmanPresenter. showSalesmen replaces the list, and
 * appendSalesmen adds the next page.
 */
public class DetailItemSelectContract {
    interface SelectView extends BaseView {
        void showSalesmen(List<SalesmanUserInfoDataBean> salesmen);

        void appendSalesmen(List<SalesmanUserInfoDataBean> salesmen);
    }
    interface SelectPresenter extends BasePresenter2 {
    }
}
