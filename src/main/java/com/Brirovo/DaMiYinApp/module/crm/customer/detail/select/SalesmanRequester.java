/*
 * Builds the POST requests for the select screen's two paged lists. Both go to the salesman URL
 * with the shared common parameters and ask for 20 rows per page. They differ by the act value,
 * and contacts also send a customer id. The tag passed to postWithTag tells the presenter's
 * callback whether the reply is a first or a later page.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.Map;

public class SalesmanRequester extends BaseRequestHelper {
    protected SalesmanRequester(RequestCallback callback) {
        super(callback);
    }

    // request tag 0: first page, 1: next page
    public void requestSalesmen(boolean loadMore, int page) {
        final String url = ServerUrls.getInstance().getSalesmanUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "listdialog");
        // page is sent as a number, while pagesize is sent as the string 20.
        params.put("page", page);
        params.put("pagesize", "20");
        postWithTag(url, params, SettingTargetServerResult.class, loadMore ? DetailItemSelectContract.RequestType.PrincipalNext : DetailItemSelectContract.RequestType.PrincipalInit);
    }
    // request tag 2: first page, 3: next page
    public void requestContacts(String customerId,boolean loadMore, int page) {
        final String url = ServerUrls.getInstance().getSalesmanUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "contacts_list");
        params.put("customerid", customerId);
        params.put("page", page);
        params.put("pagesize", "20");
        final int requestTag = loadMore ? DetailItemSelectContract.RequestType.ContactsNext : DetailItemSelectContract.RequestType.ContactsInit;
        postWithTag(url, params, SettingTargetServerResult.class, requestTag);
    }
}
