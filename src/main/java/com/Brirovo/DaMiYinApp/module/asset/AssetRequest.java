/*
 * Builds and posts the user-record request for the asset screen, tagged with the asset request
 * code.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

import java.util.Map;

public class AssetRequest extends BaseRequestHelper {
    protected AssetRequest(RequestCallback callback) {
        super(callback);
    }

    public void requestRecord(){
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // Adds "act=user_record" to the shared common parameters to choose the action on the user
        // endpoint.
        params.put("act","user_record");
        // The reply is parsed as MyTabInfoServerResult, which AssetPresenterImpl checks for in
        // onSuccess.
        postWithTag(url, params, MyTabInfoServerResult.class,AssetContract.RequestType.getAssetDetailData);
    }
}
