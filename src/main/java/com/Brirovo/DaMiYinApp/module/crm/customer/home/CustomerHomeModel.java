/*
 * Builds the customer-log list requests for the customer page. Both methods start from the shared
 * common parameters, add the action, the customer id and a page size of 20, and post to the
 * salesman URL. The tag passed with each post, InitData or LoadMore, is the type that the
 * presenter receives back and switches on.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.Map;

/**
 * @description 客户详情页面model类
 */

public class CustomerHomeModel extends BaseRequestHelper {
    protected CustomerHomeModel(RequestCallback callback) {
        super(callback);
    }

    public void loadFirstPage(String customerId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "customerloglist");
        params.put("page", 1);
        params.put("customer_id", customerId);
        params.put("pagesize", "20");
        postWithTag(url, params, DailyRecordListServerResult.class, CustomerHomeConstract.RequestType.InitData);
    }

    public void loadPage(int pageIndex, String customerId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "customerloglist");
        params.put("page", 1);
        params.put("customer_id", customerId);
        // This second put replaces the page of 1 set above, so the request carries pageIndex.
        params.put("page", pageIndex);
        params.put("pagesize", "20");
        postWithTag(url, params, DailyRecordListServerResult.class, CustomerHomeConstract.RequestType.LoadMore);
    }
}
