/*
 * Groups the MVP interfaces for the customer home screen's daily record list. The presenter asks
 * for the first page or for more records of one customer, and the model runs those requests. The
 * view receives a fresh list or an update. The RequestType codes tag each request so its reply can
 * be routed.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

import java.util.List;

public class CustomerHomeConstract {

    interface IPresenter extends IMvpPresenter<IView> {
        void getDailyRecordListData(String customerId);

        void loadMoreData(String customerId);
    }

    interface IModel extends IMvpModel {
        void getDailyRecordListData(String customerId);

        /**
         * Unlike the presenter's loadMoreData, this takes the page explicitly, so the caller must
         * track which page comes next.
         */
        void loadMoreData(int page, String customerId);
    }

    interface IView extends IMvpView {
        void initListData(List<DailyRecordListInfoDataBean> data);

        void updateListData(List<DailyRecordListInfoDataBean> data);

        void viewCustomerInfo();
    }

    interface RequestType {
        /**
         * Passed to post as the action code and returned with the reply to tell a first load from
         * a load-more.
         */
        int InitData = 0;
        int LoadMore = 1;
    }
}
