/*
 * MVP contract for the customer list. It declares what the view must show for a first page and for
 * appended pages, and the model calls for loading pages.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class MyClientListContract {

    interface Presenter extends BasePresenter2<View2> {

    }

    interface View2 extends BaseView {

        /**
         * Replaces the whole list with a first page.
         */
        void showClients(List<MyClientListInfoDataBean> list);

        /**
         * Adds a further page below the rows already shown.
         */
        void appendClients(List<MyClientListInfoDataBean> list);
    }

    interface LoadType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    interface ShowType {
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    /**
     * The model side takes the same type, sort order and search text as the presenter, with an
     * explicit page only for further pages.
     */
    interface IModel extends IMvpModel {
        void getDailyRecordListData(int type, int orderby, String search);

        void loadMoreData(int type, int orderby, int page, String search);
    }
}
