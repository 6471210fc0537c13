/*
 * Asks the server for the latest app version. It adds the update action to the shared base request
 * parameters, posts them to the update endpoint, and passes the reply, parsed as
 * UpdateServerResult, to the callback.
 */
package com.Brirovo.DaMiYinApp.module.update;

import com.Brirovo.DaMiYinApp.bean.pro.UpdateServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

/**
 * 更新web service
 */

public class UpdateWebService extends BaseWebService implements IUpdateModel {

    /**
     * Private, so instances come only from newInstance.
     */
    private UpdateWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    public static UpdateWebService newInstance(IServerResultCallback callBack) {
        return new UpdateWebService(callBack);
    }

    @Override
    public void getLatestVersion() {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "update");
        final String requestUrl = RequestApiManager.getInstance().getUpdateApi();
        post(requestUrl, params, UpdateServerResult.class);
    }
}
