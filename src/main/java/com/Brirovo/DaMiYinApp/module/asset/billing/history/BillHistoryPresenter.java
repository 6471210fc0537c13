/*
 * Connects the bill fragment to BillHistoryApi, which reports back to this presenter as its
 * callback. The inherited mPage counter holds the next page to fetch: loadBillHistory resets it to
 * 1, and it advances only when a history reply has a non-empty day list. As a result, load-more
 * asks again for the same page after an empty one. Replies are dropped when the view is detached,
 * and failures show the server message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillDayDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillHistoryDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillHistoryResultBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeContentBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class BillHistoryPresenter extends BasePresenter<BillHistoryContract.BillHistoryView> implements BillHistoryContract.BillHistoryPresenterContract {

    private BillHistoryApi api;

    public BillHistoryPresenter() {
        api = new BillHistoryApi(this);
    }


    public void loadBillTypes() {
        setLoading(true);
        api.requestBillTypes();
    }

    public void loadBillHistory(String searchType, String date, String endDate, String changeType) {
        setLoading(true);
        // Resetting to 1 also makes BillHistoryApi tag the request as a fresh load.
        mPage = 1;
        api.requestBillHistory(mPage, searchType, date, endDate, changeType);
    }

    public void loadMoreBillHistory(String searchType, String date, String endDate, String changeType) {
        setLoading(true);
        api.requestBillHistory(mPage, searchType, date, endDate, changeType);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // Detached views are skipped so that no callback reaches a fragment that is gone.
        if (!isViewAttached()) {
            return;
        }

        switch (requestCode) {
            case BillHistoryApi.REQ_CODE_BILL_HISTORY: {
                // 账单历史
                BillHistoryDataBean data = ((BillHistoryResultBean) result).getData();
                // A null data object ends handling without updating the list or the totals.
                if (data == null) {
                    return;
                }

                List<BillDayDataBean> dataBeanList = data.getData();
                if (!ListUtils.isEmpty(dataBeanList)) {
                    mPage++;
                }

                // Only first-page replies replace the list and show the period's income and
                // expenditure totals; load-more replies append rows and leave the totals as they
                // are.
                getView().showDailyBills(dataBeanList);
                getView().showDateRange(data.getIncome(), data.getExpenditure());
            }
            break;
            case BillHistoryApi.REQ_CODE_BILL_HISTORY_MORE: {
                // 加载更多的账单历史
                BillHistoryDataBean data = ((BillHistoryResultBean) result).getData();
                if (data == null) {
                    return;
                }

                List<BillDayDataBean> dataBeanList = data.getData();
                if (!ListUtils.isEmpty(dataBeanList)) {
                    mPage++;
                }

                getView().showFilteredBills(dataBeanList);
            }
            break;
            case BillHistoryApi.REQ_CODE_BILL_TYPE_LIST: {
                // 账单类型列表

                BillTypeContentBean billTypeContentBean = ((BillTypeServerResult) result).getData();
                // The bill type data is passed to the view as returned, filling the type picker
                // that the fragment opened.
                getView().showContent(billTypeContentBean);
            }
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, @NonNull BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) {
            return;
        }

        showToast2(result.getMessage());
    }
}
