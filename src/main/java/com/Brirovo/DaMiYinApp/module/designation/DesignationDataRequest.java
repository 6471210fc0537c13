/*
 * Sends the designation screen's single request: a POST to the index URL carrying the shared
 * common parameters plus act=assignprinting, parsed as DesignationServerResult.
 */
package com.Brirovo.DaMiYinApp.module.designation;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.designation.bean.DesignationServerResult;

import java.util.Map;

public class DesignationDataRequest extends BaseRequestHelper {
    protected DesignationDataRequest(RequestCallback requestCallback) {
        super(requestCallback);
    }

    public void requestData() {
        String requestUrl = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "assignprinting");
        // Tag 0 is the calledId that DesignationPresenter.onSuccess matches to route this result
        // to the view.
        postWithTag(requestUrl, params, DesignationServerResult.class, 0);
    }
}
