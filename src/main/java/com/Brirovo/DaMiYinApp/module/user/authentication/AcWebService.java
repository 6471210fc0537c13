/*
 * Model for the status request. It starts from the shared base parameters, adds act=user_record
 * and posts to the user API. AcStatusServerResult is the response type that AcPresenter checks
 * for.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusServerResult;

import java.util.Map;

public class AcWebService extends BaseWebService implements AcContract.IModel {

    protected AcWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getAcStatus() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        // This is the only key added to the base parameters, and it selects the status record
        // action.
        map.put("act", "user_record");
        post(url,map, AcStatusServerResult.class);
    }
}
