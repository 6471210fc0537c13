/*
 * Posts one request for the quotation order list, filtered by status and paged twenty at a time.
 * The tag comes from the page number, so a single method serves both refresh and load-more.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;

import java.util.Map;

public class CustomPriceListModel extends BaseRequestHelper {

    /**
     * Protected, so only same-package code such as the list presenter can create it.
     */
    protected CustomPriceListModel(RequestCallback callback) {
        super(callback);
    }

    public void requestOrderList(String state, int pageIndex) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "quotation_order_list");
        params.put("pagesize", "20");
        // The status is sent exactly as the caller passes it.
        params.put("status", state);
        params.put("page", pageIndex);
        // 请求标识 0: 第一页, 1: 其他页
        int requestCode = pageIndex == 1 ? CustomPriceListContract.RequestType.InitCustomOrderList : CustomPriceListContract.RequestType.LoadMoreCustomOrderList;
        postWithTag(url, params, CustomPriceOrderListSeverResult.class, requestCode);
    }
}
