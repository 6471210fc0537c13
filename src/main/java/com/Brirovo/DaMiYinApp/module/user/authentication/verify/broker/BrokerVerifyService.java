/*
 * Posts a broker verification submission to the register API with act=attest_edit, expecting a
 * CommonServerResult.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class BrokerVerifyService extends BaseWebService implements BrokerVerifyContract.IModel {

    public BrokerVerifyService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void submitVerify(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getRegisterApi();
        Map<String, Object> requestParams = WebRequestUtil.getBaseParams();
        requestParams.put("act", "attest_edit");
        // A null or empty map sends only the base parameters plus act.
        if (params != null && !params.isEmpty()) {
            // The caller's entries are added after act, so a caller key such as "act", or any base
            // key, replaces the value already in the map.
            requestParams.putAll(params);
        }
        post(url, requestParams, CommonServerResult.class);
    }
}
