/*
 * Builds the billing list request and posts it to the supplier URL. Each post is tagged with a
 * request type that tells the presenter's callbacks whether to replace the list or extend it.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

import java.util.Map;

public class BillingDetailModel extends BaseRequestHelper {
    public BillingDetailModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * 请求数据
     */
    public void requestList(int pageNo, String type, String keyword) {
        String url = ServerUrls.getInstance().getSupplierUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "supplier_account_list");
        // Pages hold five rows and are numbered from 1. searchordersn is sent only when a keyword
        // is present, so an empty keyword lists all orders of the type.
        map.put("pagesize", "5");
        map.put("type", type);
        map.put("page", pageNo);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("searchordersn", keyword);
        }

        // request type: 0 for the first page, 1 for further pages
        int requestType;
        // The tag comes from pageNo, not from which presenter method made the call: loadNextPage
        // with pageNo still at 1 is tagged as an initial load and so replaces the list.
        if (pageNo == 1) {
            requestType = BillingCenterContract.RequestType.LoadInitData;
        } else {
            requestType = BillingCenterContract.RequestType.LoadMoreData;
        }

        postWithTag(url, map, BillingDetailListServerResult.class, requestType);
    }

    //搜索订单请求
    public void searchOrder(String keyword) {
        // Sends the same action filtered only by order number, with no page, page size or type,
        // tagged LoadDetailData.
        String url = ServerUrls.getInstance().getSupplierUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "supplier_account_list");
        map.put("searchordersn",keyword);
        postWithTag(url, map, BillingDetailListServerResult.class, BillingCenterContract.RequestType.LoadDetailData);
    }

}
