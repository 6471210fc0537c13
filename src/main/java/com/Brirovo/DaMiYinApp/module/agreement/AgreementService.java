/*
 * Builds and posts the requests that fetch agreement and rule texts, each to its own API, with the
 * reply parsed as AgreementServerResult and reported through the callback given to the
 * constructor. Every request starts from the shared base parameters and adds an "act" value naming
 * the server action. The last argument of post tags the request, and the fixed tags 4 and 5 equal
 * the matching codes in AgreementType.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class AgreementService extends BaseWebService implements AgreementContract.IModel {

    protected AgreementService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void getPromoterProtocolData(int protocolType) {
        String api = RequestApiManager.getInstance().getPromoterApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "promoter_about");
        // protocolType is sent as a string and also reused as the tag, so protocolType 2 goes out
        // as protocolabout "2" and comes back tagged 2.
        params.put("protocolabout", protocolType + "");
        post(api, params, AgreementServerResult.class, protocolType);
    }

    @Override
    public void getSupplierJoinProtocol() {
        String api = RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "supplier_protocol");
        post(api, params, AgreementServerResult.class, 4);
    }

    @Override
    public void getWithdrawRule() {
        String api = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "deposit_rule");
        post(api, params, AgreementServerResult.class, 5);
    }
}
