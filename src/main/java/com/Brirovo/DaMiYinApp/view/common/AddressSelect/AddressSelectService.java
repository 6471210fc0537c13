/*
 * Implements the address model by posting a region request to the server and sending the typed
 * response back through the callback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;

import java.util.Map;

public class AddressSelectService extends BaseWebService implements AddressSelectContract.IModel  {

    public AddressSelectService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getAreaSelectData() {
        String url = RequestApiManager.getInstance().getRegisterApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Sent to the getRegisterApi URL with act set to region. The reply is parsed as
        // CityInfoServerResult and tagged GetCityInfo so the presenter's handlers can recognise
        // it.
        params.put("act", "region");

        post(url, params, CityInfoServerResult.class, AddressSelectContract.RequestType.GetCityInfo);
    }
}
