/*
 * Drives the salesman performance screen by sending requests through a MyPerformanceService that
 * reports back to this presenter, then routing each success or error to the view by request type.
 * Performance data is a single fetch. Today's order list is paged: mPage is shared between the
 * initial and load-more calls and advances only when a page returns items. Successful results are
 * dropped when no view is attached.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisDataBean;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class MyPerformancePresenter extends BasePresenter<MyPerformanceConstract.IView>
        implements MyPerformanceConstract.IPresenter
{
    /**
     * Next page to request. It starts at 1, is reset by loadInitOrderListData and is incremented
     * after each non-empty page, so an empty page leaves it unchanged and the next load-more asks
     * for that same page again.
     */
    private int mPage = 1;

    /**
     * Passes this presenter as the service's callback, so onSuccess and onError receive the
     * service's responses.
     */
    private final MyPerformanceService mService = new MyPerformanceService(this);

    @Override
    public void loadPerformanceData(String userId, String targetMonth)
    {
        setNeedShowLoading(true);
        mService.loadPerformanceData(userId, targetMonth);
    }

    @Override
    public void loadInitOrderListData(String userId)
    {
        // Resetting to 1 also makes the service tag the request as the initial load, which routes
        // the response to initTodayOrderList rather than loadMoreTodayOrderList.
        mPage = 1;
        mService.loadOrderListData(userId, mPage);
    }

    @Override
    public void loadMoreOrderListData(String userId)
    {
        // Uses the current mPage. For example, after a non-empty first page mPage is 2, so this
        // requests page 2 and is tagged as a load-more; if the first page was empty, mPage is
        // still 1 and the request is tagged as an initial load.
        mService.loadOrderListData(userId, mPage);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result)
    {
        super.onSuccess(requestType, result);
        if (!isViewAttached())
        {
            return;
        }
        switch (requestType)
        {
            case MyPerformanceConstract.RequestType.LoadPerformanceData:
            {
                // The instanceof check means a result of another type is ignored without updating
                // the view.
                if (result instanceof PerformanceAnalysisServerResult)
                {
                    PerformanceAnalysisDataBean dataBean = ((PerformanceAnalysisServerResult) result).getData();
                    getView().initPerformanceData(dataBean);
                }
                break;
            }

            case MyPerformanceConstract.RequestType.LoadInitOrderListData:
            {
                TodayOrderServerResult serverResult = (TodayOrderServerResult) result;
                List<TodayOrderInfoBean> dataList = serverResult.getDataList();
                if (!ListUtils.isEmpty(dataList))
                {
                    mPage++;
                }
                // Passed on even when empty or null, after the page counter has been updated.
                getView().initTodayOrderList(dataList);
                break;
            }

            case MyPerformanceConstract.RequestType.LoadMoreOrderListData:
            {
                TodayOrderServerResult serverResult = (TodayOrderServerResult) result;
                List<TodayOrderInfoBean> dataList = serverResult.getDataList();
                if (!ListUtils.isEmpty(dataList))
                {
                    mPage++;
                }
                getView().loadMoreTodayOrderList(dataList);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result)
    {
        super.onError(requestType, result);
        // Load-more errors fall to the default branch and reach no view callback here; only the
        // initial list load is answered.
        switch (requestType)
        {
            case MyPerformanceConstract.RequestType.LoadPerformanceData:
            {
                if (result != null)
                {
                    showToast(result.getMessage());
                }
                break;
            }

            case MyPerformanceConstract.RequestType.LoadInitOrderListData:
            {
                if (isViewAttached())
                {
                    // Passes null through the same callback used on success, so the view handles a
                    // failed first load in initTodayOrderList.
                    getView().initTodayOrderList(null);
                }
                break;
            }

            default:
                break;
        }
    }
}
