/*
 * Turns screen actions into requests and server replies into View calls, and tracks the next page
 * of today's orders. loadPerformance and loadTodayOrders start fresh, while loadMoreTodayOrders
 * continues from currentPage. SalesmanPerformanceRequest tags each request 0, 1 or 2, and
 * onSuccess and onFailure route by that tag.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class SalesmanPerformancePresenter extends BasePresenter<SalesmanPerformanceContract.View> implements SalesmanPerformanceContract.Presenter {
    private final SalesmanPerformanceRequest request;
    /**
     * Next page to request; it advances only when a page comes back non-empty. Example: page 1
     * returns rows, so it becomes 2; a pull-up requests page 2; an empty page 2 leaves it at 2, so
     * the next pull-up asks for page 2 again.
     */
    private int currentPage = 1;

    public SalesmanPerformancePresenter() {
        request = new SalesmanPerformanceRequest(this);
    }

    public void loadPerformance(String userId, String yearMonth) {
        setLoading(true);
        request.requestPerformance(userId, yearMonth);
    }

    public void loadTodayOrders(String userId) {
        // Page one is tagged 1 by the request, so the reply replaces the list instead of
        // appending.
        currentPage = 1;
        request.requestTodayOrders(userId, currentPage);
    }

    public void loadMoreTodayOrders(String userId) {
        // If the first page came back empty, currentPage is still 1, so this sends a tag 1 request
        // whose reply replaces the list.
        request.requestTodayOrders(userId, currentPage);
    }

    @Override
    public void onSuccess(int requestTag, @NonNull BaseServerResult baseServerResult) {
        super.onSuccess(requestTag, baseServerResult);
        // Replies that arrive after the view has detached are dropped, and currentPage does not
        // advance for them.
        if (!isViewAttached()) {
            return;
        }
        switch (requestTag) {
            case 0: // performance data
                if (baseServerResult instanceof PerformanceAnalysisServerResult) {
                    getView().showAnalysisData(((PerformanceAnalysisServerResult) baseServerResult).getData());
                }
                break;
            case 1: // first page of today's orders
                List<TodayOrderInfoBean> result = ((TodayOrderServerResult) baseServerResult).getDataList();
                if (!ListUtils.isEmpty(result)) {
                    currentPage++;
                }
                getView().showTodayOrders(result);
                break;
            case 2: // following pages of today's orders
                List<TodayOrderInfoBean> moreResult = ((TodayOrderServerResult) baseServerResult).getDataList();
                if (!ListUtils.isEmpty(moreResult)) {
                    currentPage++;
                }
                getView().appendTodayOrders(moreResult);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestTag, @Nullable BaseServerResult baseServerResult) {
        super.onFailure(requestTag, baseServerResult);
        // A failed first page empties the list and shows no-data, and a failed performance request
        // shows the server message when there is one. A failed later page changes nothing, so
        // currentPage stays and the next pull-up requests the same page.
        switch (requestTag) {
            case 1:
                if (isViewAttached()) {
                    getView().showTodayOrders(null);
                }
                break;
            case 0:
                if (baseServerResult != null) {
                    showToast(baseServerResult.getMessage());
                }
            default:
                break;
        }
    }
}
