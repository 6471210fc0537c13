/*
 * Builds the share history request for one page of one order and posts it with a tag. The reply
 * goes to the callback given to the constructor, with the action tag that tells the first page
 * from later ones.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderListSeverResult;

import java.util.Map;

public class ShareHistoryModel extends BaseRequestHelper {
    protected ShareHistoryModel(RequestCallback callback) {
        super(callback);
    }

    public void requestPage(int page, String queryId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String,Object> params = HttpHelper.getCommonParams();
        params.put("act", "share_quotation_order_record");
        params.put("qid", queryId);
        params.put("page", page);
        // Pages hold 20 records.
        params.put("pagesize", "20");
        // action 0: first page, action 1: further pages
        int actionTag = page == 1 ? ShareHistoryContract.RequestType.InitShareHistoryData : ShareHistoryContract.RequestType.LoadMoreShareHistoryData;
        postWithTag(url, params, CustomPriceOrderListSeverResult.class, actionTag);
    }
}
