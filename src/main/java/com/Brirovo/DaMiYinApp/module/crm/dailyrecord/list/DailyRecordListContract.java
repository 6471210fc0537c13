/*
 * Groups the MVP pieces for the daily record list: a presenter bound to DailyRecordView, a view
 * that replaces or extends the records it shows, and a model that fetches a first page or a later
 * page for an order type and an optional search key.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DailyRecordListContract {
    /**
     * Source-retained annotation holder with no constants, so nothing from it exists at runtime.
     */
    interface LoadType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {}
    }

    interface DailyRecordPresenter extends BasePresenter2<DailyRecordView> {

    }

    interface DailyRecordView extends BaseView {
        /**
         * showList replaces the rows, while appendList adds a further page to them.
         */
        void showList(List<DailyRecordListInfoDataBean> data);
        void appendList(List<DailyRecordListInfoDataBean> data);
    }

    interface IModel extends IMvpModel {
        void getDailyRecordListData(int ordorType, String searchKey);

        void loadMoreData(int ordorType, int page, String searchKey);
    }
}
