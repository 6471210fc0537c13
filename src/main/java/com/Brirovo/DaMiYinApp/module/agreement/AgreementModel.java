/*
 * Builds and posts the agreement requests. Each method starts from the common HTTP parameters,
 * adds an "act" name, and posts to one server endpoint, expecting an AgreementServerResult. The
 * last argument of postWithTag tags the request so the callback can tell the answers apart.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

public class AgreementModel extends BaseRequestHelper {

    protected AgreementModel(RequestCallback callback) {
        super(callback);
    }

    public void requestProtocol(int aboutProtocol) {
        String url = ServerUrls.getInstance().getPromoterUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "promoter_about");
        // Sent as a string, so 1 becomes "1"; the same int is also the tag, which keeps the
        // protocol type and the callback type equal.
        params.put("protocolabout", aboutProtocol + "");
        postWithTag(url, params, AgreementServerResult.class,aboutProtocol);
    }

    public void requestSupplierProtocol() {
        String url = ServerUrls.getInstance().getSupplierUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "supplier_protocol");
        postWithTag(url, params, AgreementServerResult.class,4);
    }

    public void requestDepositRule() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "deposit_rule");
        postWithTag(url, params, AgreementServerResult.class,5);
    }
}
