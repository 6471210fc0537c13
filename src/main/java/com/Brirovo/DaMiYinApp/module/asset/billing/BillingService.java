/*
 * Builds POST requests to the supplier API with the "supplier_account_list" action, for both the
 * list screen and the order detail lookup. loadListData asks for five rows per page, filtered by
 * type and by an optional order-number search. getOrderDetails filters by a single order number.
 * Both parse the response as BillingDetailListServerResult and hand it to the callback with a
 * request-type code.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailListServerResult;
import com.Brirovo.DaMiYinApp.module.asset.billing.detail.BillingDetailsContract;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class BillingService  extends BaseWebService
        implements BillingCenterContract.IModel, BillingDetailsContract.IModel {

    public BillingService(IServerResultCallback callback) {
        super(callback);
    }


    @Override
    public void loadListData(int page, String type, String searchKey) {
        String url = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_account_list");
        params.put("pagesize", "5");
        params.put("type", type);
        params.put("page", page);

        // The search field is added only for a non-empty key, so a blank search lists all orders
        // of the type.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchordersn", searchKey);
        }

        // The code follows the page number, not the calling method. Page 1 gives LoadInitData and
        // page 3 gives LoadMoreData, so a load-more sent while the counter is still 1 is reported
        // as a first page.
        int requestType = (page == 1) ? BillingCenterContract.RequestType.LoadInitData
                : BillingCenterContract.RequestType.LoadMoreData;
        post(url, params, BillingDetailListServerResult.class, requestType);
    }

    @Override
    public void getOrderDetails(String orderid) {
        String url = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_account_list");
        // The order number reuses the list's search field and sends no page or type, so the reply
        // has the same list shape.
        params.put("searchordersn", orderid);

        post(url, params, BillingDetailListServerResult.class, BillingCenterContract.RequestType.LoadDetailData);
    }
}
