package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

import java.util.List;

public class ShareHistoryContract {
    /**
     * initData gets the first page and replaces the list. appendData gets a later page. Either one
     * may get an empty list, and initData may get null.
     */
    interface ShareHistoryView extends BaseView {
        void initData(List<CustomPriceOrderDataBean> orderList);
        void appendData(List<CustomPriceOrderDataBean> orderList);
    }

    interface ShareHistoryPresenterContract extends BasePresenter2 {

    }
}
