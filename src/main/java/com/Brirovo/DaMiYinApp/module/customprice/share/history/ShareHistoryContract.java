/*
 * Groups the request tags, the model contract, the view callbacks and the presenter contract for
 * the share history screen. The tags let one response callback tell a first load from a later
 * page.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class ShareHistoryContract {

    /**
     * Page 1 is the initial load, any later page a load-more.
     */
    interface RequestType {
        int InitShareHistoryData = 0;
        int LoadMoreShareHistoryData = 1;
    }

    interface IModel extends IMvpModel {
        void loadShareHistoryData(int page, String qid);
    }
    /**
     * initData replaces the whole list and appendData adds to its end.
     */
    interface ShareHistoryView extends BaseView {
        void initData(List<CustomPriceOrderDataBean> orderList);
        void appendData(List<CustomPriceOrderDataBean> orderList);
    }

    interface ShareHistoryPresenterContract extends BasePresenter2<ShareHistoryView> {

    }
}
