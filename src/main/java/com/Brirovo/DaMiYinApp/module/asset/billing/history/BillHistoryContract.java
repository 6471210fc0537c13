/*
 * Declares the MVP pair for bill history: a presenter bound to a view that shows type content, a
 * start and end time range, a list of daily bills, and a filtered list of the same daily-bill
 * beans.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDayDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeContentBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;

public class BillHistoryContract {

    interface BillHistoryPresenterContract extends BasePresenter2<BillHistoryView> {

    }

    interface BillHistoryView extends BaseView {
        void showContent(BillTypeContentBean bean);
        void showDateRange(String startTime,String endTime);
        void showDailyBills(List<BillDayDataBean> list);
        void showFilteredBills(List<BillDayDataBean> list);
    }
}
