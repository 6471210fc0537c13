/*
 * Builds a paged request for the share records of one quotation order and posts it through the
 * base web service to the quotation order API. Page 1 is tagged as an initial load and every other
 * page as load-more.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;

import java.util.Map;

/**
 * Package: com.Brirovo.DaMiYinApp.module.customprice.share.history
 * ===================================
 */

public class ShareHistoryService extends BaseWebService implements ShareHistoryContract.IModel {

    /**
     * Keeps no state of its own; the callback is handed straight to the base class.
     */
    protected ShareHistoryService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void loadShareHistoryData(int page, String qid) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "share_quotation_order_record");
        params.put("qid", qid);
        params.put("page", page);
        // The page number goes in as an int but the fixed page size of 20 goes in as a string.
        params.put("pagesize", "20");
        // Only page 1 maps to InitShareHistoryData. Any other value, including 0 or a negative,
        // maps to LoadMoreShareHistoryData; for example, page 3 gives load-more.
        int requestType = page == 1 ? ShareHistoryContract.RequestType.InitShareHistoryData : ShareHistoryContract.RequestType.LoadMoreShareHistoryData;
        post(ApiUrl, params, CustomPriceOrderListSeverResult.class, requestType);
    }
}
