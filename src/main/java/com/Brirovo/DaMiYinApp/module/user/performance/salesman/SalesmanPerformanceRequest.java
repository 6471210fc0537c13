/*
 * Builds the two salesman-endpoint posts behind this screen on top of the shared common
 * parameters. Each post is tagged so the presenter's callbacks can tell them apart: 0 for the
 * month's performance, 1 for the first page of today's orders and 2 for later pages.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderServerResult;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;

import java.util.Map;

public class SalesmanPerformanceRequest extends BaseRequestHelper {
    protected SalesmanPerformanceRequest(RequestCallback callback) {
        super(callback);
    }

    /**
     * Asks for one user's figures for a year-month string such as the one the activity builds from
     * the picker.
     */
    public void requestPerformance(String userId, String yearMonth) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> param = HttpHelper.getCommonParams();
        param.put("act", "salesman_performance");
        param.put("targetmonth", yearMonth);
        param.put("userid", userId);
        postWithTag(url, param, PerformanceAnalysisServerResult.class, 0);
    }

    public void requestTodayOrders(String userId, int currentPage) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> param = HttpHelper.getCommonParams();
        param.put("act", "customer_order");
        // The date sent is always today's, whatever month the screen has selected.
        param.put("time", DateUtils.getCurrentDate());
        param.put("page", currentPage);
        // Pages hold 20 orders; the page number comes from the presenter's currentPage.
        param.put("pagesize", "20");
        param.put("userid", userId);
        // tag 1 for the first page, 2 for the following pages
        int requestTag = currentPage != 1 ? 2 : 1;
        postWithTag(url, param, TodayOrderServerResult.class, requestTag);
    }
}
