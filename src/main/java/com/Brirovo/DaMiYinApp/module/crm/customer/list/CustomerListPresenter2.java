/*
 * Builds paged requests for the CRM customer list and posts them through the inherited
 * postWithTag. The parsed CustomerListServerResult then goes back through the RequestCallback
 * given at construction. Both methods send the same act, type and optional search, with a page
 * size of 20. They differ only in the page number and the request id, so the callback can tell a
 * first-page load (id 0) from a later page (id 1).
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerListServerResult;

import java.util.Map;

public class CustomerListPresenter2 extends BaseRequestHelper {

    protected CustomerListPresenter2(RequestCallback requestCallback) {
        super(requestCallback);
    }

    public void loadFirstPage(int type, String searchStr) {
        final String url = ServerUrls.getInstance().getSalesmanUrl();
        final int request_id = 0;
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "my_crm_customer");
        map.put("type", type);
        map.put("page", 1);
        // Empty or null search text leaves the key out entirely, so the server gets no filter
        // rather than a blank one.
        if (!TextUtils.isEmpty(searchStr)) {
            map.put("search", searchStr);
        }
        map.put("pagesize", "20");
        postWithTag(url, map, CustomerListServerResult.class, request_id);
    }

    public void loadPage(int type, String searchStr, int page) {
        final String url = ServerUrls.getInstance().getSalesmanUrl();
        final int request_id = 1;
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "my_crm_customer");
        map.put("type", type);
        map.put("page", page);
        if (!TextUtils.isEmpty(searchStr)) {
            map.put("search", searchStr);
        }
        map.put("pagesize", "20");
        postWithTag(url, map, CustomerListServerResult.class, request_id);
    }
}
