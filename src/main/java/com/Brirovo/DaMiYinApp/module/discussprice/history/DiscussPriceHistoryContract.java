package com.Brirovo.DaMiYinApp.module.discussprice.history;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;

import java.util.List;

/**
 * The view takes the full record list in a single call, and the presenter adds nothing to
 * BasePresenter2.
 */
public class DiscussPriceHistoryContract {
    interface DiscussPriceHistoryPresenter extends BasePresenter2 {

    }

    interface DiscussPriceHistoryView extends BaseView {
        void showRecords(List<DiscussPriceRecordBean> recordBeans);
    }
}
