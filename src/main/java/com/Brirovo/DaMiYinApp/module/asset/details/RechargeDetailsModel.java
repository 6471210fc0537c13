/*
 * Builds and posts the recharge-detail request. The result is parsed into
 * RechargeDetailsSernerResult and delivered to the RequestCallback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

public class RechargeDetailsModel extends BaseRequestHelper {

    /**
     * Protected, so the presenter in this package can create it and hand itself in as the
     * callback.
     */
    protected RechargeDetailsModel(RequestCallback callback) {
        super(callback);
    }

    public void requestDetail(String uaid){
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> urlParams = HttpHelper.getCommonParams();
        // The common parameters are extended with act "account_detail" and the record's uaid
        // before posting.
        urlParams.put("act", "account_detail");
        urlParams.put("uaid", uaid);
        // Tag 0 equals RequestType.Retrieve and is the code the presenter's case 0 handles.
        postWithTag(url, urlParams, RechargeDetailsSernerResult.class, 0);
    }
}
