/*
 * Requests the region tree by posting the common parameters plus act=region to the server URL,
 * asking for the reply to be parsed as CityInfoServerResult and handed to the callback.
 */
package com.Brirovo.DaMiYinApp.view.common.address;

import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

import java.util.Map;

public class AddressRegionModel extends BaseRequestHelper {
    public AddressRegionModel(RequestCallback callback) {
        super(callback);
    }

    public void loadRegions() {
        String url = ServerUrls.getInstance().getRegisterUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();

        params.put("act", "region");
        // Tag 1 is the value that the presenter's onSuccess and shouldHandleResult switch on to
        // recognise this reply.
        postWithTag(url, params, CityInfoServerResult.class, 1);
    }

}
