/*
 * Builds two server requests on top of BaseRequestHelper. Each method takes the common parameters,
 * adds an act value ("update" or "region") and posts them with the class to parse the response
 * into. Each also sends a distinct numeric tag: 10 for the update check and 11 for regions.
 */
package com.Brirovo.DaMiYinApp.module.update;

import com.Brirovo.DaMiYinApp.bean.pro.UpdateServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;

import java.util.Map;

public class UpdatePresenter extends BaseRequestHelper {

    /**
     * Instances come only from create, which passes the callback to BaseRequestHelper.
     */
    private UpdatePresenter(RequestCallback callback) {
        super(callback);
    }

    public static UpdatePresenter create(RequestCallback callback){
        return new UpdatePresenter(callback);
    }

    public void checkUpdate(){
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "update");
        postWithTag(ServerUrls.getInstance().getDownloadUrl(), params, UpdateServerResult.class, 10);
    }

    public void loadRegions(){
        String url = ServerUrls.getInstance().getRegisterUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "region");
        postWithTag(url, params,CityInfoServerResult.class, 11);
    }

}
