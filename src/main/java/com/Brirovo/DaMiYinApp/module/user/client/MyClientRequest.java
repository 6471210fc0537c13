/*
 * Builds the customer-list POST requests to the salesman URL and hands them to the base helper
 * with a tag. The callback then receives tag 0 for the first page and tag 1 for a later page. Both
 * requests ask for 20 rows per page.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListServerResult;

import java.util.Map;

public class MyClientRequest extends BaseRequestHelper {

    protected MyClientRequest(RequestCallback callback) {
        super(callback);
    }

    public void requestFirstPage(int type,int orderby, String search) {
        String url = ServerUrls.getInstance().getSalesmanUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "my_customer");
        params.put("orderby", orderby);
        params.put("type", type);
        // A first page always asks for page 1, whatever the presenter's counter holds.
        params.put("page", 1);
        // The search parameter is sent only when the text is non-empty, so null and "" behave the
        // same way.
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        params.put("pagesize", "20");

        // Tag 0 makes the presenter reset its page counter and replace the list.
        postWithTag(url, params, MyClientListServerResult.class, 0);
    }

    public void requestPage(int type, int orderby, int p, String search) {
        String url = ServerUrls.getInstance().getSalesmanUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "my_customer");
        params.put("orderby", orderby);
        params.put("type", type);
        params.put("page", p);
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        params.put("pagesize", "20");

        // Tag 1 makes the presenter append the rows and advance its page counter.
        postWithTag(url, params, MyClientListServerResult.class, 1);
    }
}
