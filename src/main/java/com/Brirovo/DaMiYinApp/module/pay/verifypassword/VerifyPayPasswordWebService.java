/*
 * Sends pay password requests to the user API as POSTs built on the shared base parameters. Each
 * is tagged with a contract request code so the callback can tell them apart, and each reply is
 * parsed as CommonServerResult.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class VerifyPayPasswordWebService extends BaseWebService implements VerifyPayPasswordContract.IModel {

    protected VerifyPayPasswordWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void verifyPayPassword(String password) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Both calls hit the same URL, and only the act value selects the server operation. The
        // password is sent as given.
        params.put("act", "verify_surplus_password");
        params.put("password", password);

        post(url, params, CommonServerResult.class, VerifyPayPasswordContract.RequestType.VerifyPayPassword);
    }

    @Override
    public void setPayPassword(String password) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "payment_password_reset");
        params.put("password", password);

        post(url, params, CommonServerResult.class, VerifyPayPasswordContract.RequestType.SetPayPassword);
    }
}
