/*
 * Model for the asset details screen: it posts the "user_record" action to the user API with the
 * base parameters and asks for the reply as AssetDetailServerResult, tagged with this screen's
 * request type.
 */
package com.Brirovo.DaMiYinApp.module.asset;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class AssetService extends BaseWebService implements AssetContract.IModel {

    protected AssetService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void getAssetDetailData() {
        String api = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","user_record");
        // AccountBalanceService sends this same request under a different tag.
        post(api,params, AssetDetailServerResult.class,AssetContract.RequestType.getAssetDetailData);
    }
}
