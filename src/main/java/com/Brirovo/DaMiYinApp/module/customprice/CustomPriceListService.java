/*
 * Builds the request for one page of quotation orders filtered by a status value and posts it. The
 * request is tagged so that a first-page load can be told apart from a later-page load.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;

import java.util.Map;

public class CustomPriceListService extends BaseWebService implements CustomPriceListContract.IModel {

    protected CustomPriceListService(IServerResultCallback serverCallback) {
        super(serverCallback);
    }

    @Override
    public void loadCustomOrderList(String type, int currPage) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> paramMap = WebRequestUtil.getBaseParams();
        paramMap.put("act", "quotation_order_list");
        // The page size is fixed at 20 and sent as a string, while the page number is sent as an
        // int.
        paramMap.put("pagesize", "20");
        paramMap.put("status", type);
        paramMap.put("page", currPage);

        // For example, currPage 1 gives tag 0 (InitCustomOrderList) and currPage 3 gives tag 1
        // (LoadMoreCustomOrderList). Any value other than 1, including 0, counts as load-more.
        int requestType = (currPage == 1) ? CustomPriceListContract.RequestType.InitCustomOrderList
                : CustomPriceListContract.RequestType.LoadMoreCustomOrderList;

        post(url, paramMap, CustomPriceOrderListSeverResult.class, requestType);
    }
}
