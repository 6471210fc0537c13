/*
 * Pairs the customer page's view, which takes a replacing first page through showData and later
 * pages through appendData, with a presenter typed to that view.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

import java.util.List;

public class CustomerHomeContract {
    interface View2 extends BaseView {
        void showData(List<DailyRecordListInfoDataBean> datas);

        void appendData(List<DailyRecordListInfoDataBean> datas);
    }

    interface Presenter extends BasePresenter2<View2> {
    }
}
