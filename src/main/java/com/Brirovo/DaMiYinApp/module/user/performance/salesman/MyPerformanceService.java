/*
 * Builds the parameter maps for the salesman performance and today's order requests and posts them
 * to the salesman API. Each request is tagged with a request type, so the callback passed to the
 * constructor can route the result. Every call starts from the shared base parameters and adds an
 * act name plus its own fields.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderServerResult;
import com.Brirovo.DaMiYinApp.util.pro.DateTimeUtil;

import java.util.Map;

public class MyPerformanceService extends BaseWebService implements MyPerformanceConstract.IModel
{
    protected MyPerformanceService(IServerResultCallback callback)
    {
        super(callback);
    }

    /**
     * 销售代表-销售业绩
     *
     * @param userId      登录用户id
     * @param targetMonth 查询月份
     */
    @Override
    public void loadPerformanceData(String userId, String targetMonth)
    {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "salesman_performance");
        params.put("targetmonth", targetMonth);
        params.put("userid", userId);
        post(url, params, PerformanceAnalysisServerResult.class, MyPerformanceConstract.RequestType.LoadPerformanceData);
    }

    /**
     * 销售代表-当日客情
     *
     * @param userId     登录用户id
     * @param pageNumber 页码
     */
    @Override
    public void loadOrderListData(String userId, int pageNumber)
    {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "customer_order");
        // The order list always queries the current date; the caller supplies no date.
        params.put("time", DateTimeUtil.getCurrentDate());
        params.put("page", pageNumber);
        // Page size is fixed at 20 and sent as a string, while the page number is sent as an int.
        params.put("pagesize", "20");
        params.put("userid", userId);
        // The page number alone decides the tag: page 1 is treated as the initial load and any
        // other page as a load-more. For example, page 3 yields LoadMoreOrderListData.
        int requestType = pageNumber == 1 ? MyPerformanceConstract.RequestType.LoadInitOrderListData : MyPerformanceConstract.RequestType.LoadMoreOrderListData;
        post(url, params, TodayOrderServerResult.class, requestType);
    }
}
