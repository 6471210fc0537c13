/*
 * Requests one page of the salesman's customer list from the salesman API, either the first page
 * or a given later page. Results can be filtered by type, sort order and optional search text, and
 * the reply is parsed as MyClientListServerResult.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListServerResult;

import java.util.Map;

public class MyClientListWebServer extends BaseWebService implements MyClientListContract.IModel {
    protected MyClientListWebServer(IServerResultCallback iServerResultCallback) {
        super(iServerResultCallback);
    }

    @Override
    public void getDailyRecordListData(int type, int orderby, String search) {
        // Always posts page 1 and tags the request as 0, so the result callback can tell a fresh
        // load from a page load.
        String salesmanApi = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "my_customer");
        params.put("orderby", orderby);
        params.put("type", type);
        params.put("page", 1);
        // A null or empty search is left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        params.put("pagesize", "20");
        post(salesmanApi, params, MyClientListServerResult.class, 0);
    }

    @Override
    public void loadMoreData(int type, int orderby, int page, String search) {
        String salesmanApi = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "my_customer");
        params.put("orderby", orderby);
        params.put("type", type);
        params.put("page", page);
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        params.put("pagesize", "20");
        // Uses the same parameters as the first-page request except the caller's page number, and
        // tags the request as type 1.
        post(salesmanApi, params, MyClientListServerResult.class, 1);
    }
}
