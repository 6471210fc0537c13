/*
 * Model for the account balance screen: it posts the "user_record" action to the user API with the
 * shared base parameters and asks for the reply as AssetDetailServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class AccountBalanceService extends BaseWebService implements AccountBalanceConstract.IModel {

    protected AccountBalanceService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void getAccountBalanceData() {
        String api = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_record");
        // The tag lets AccountBalancePresenter recognise this reply; AssetService sends the
        // identical request under its own tag.
        post(api, params, AssetDetailServerResult.class, AccountBalanceConstract.RequestType.GetAccountBalanceData);
    }
}
