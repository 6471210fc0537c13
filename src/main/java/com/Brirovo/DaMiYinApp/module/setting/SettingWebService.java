/*
 * Sends the pay password on/off request to the user API as a POST on the base parameters, tagged
 * with the contract's request code.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class SettingWebService extends BaseWebService implements SettingContact.IModel {

    protected SettingWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void setPayPasswordOpen(boolean isOpen) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "payment_password_open");
        // The server gets the flag as the string 1 or 0, not as a boolean.
        params.put("is_surplus_open", isOpen ? "1" : "0");

        post(url, params, CommonServerResult.class, SettingContact.RequestType.SetPayPasswordOpen);
    }

}
