/*
 * Builds POST requests for supplier verification against the register API. Each call starts from
 * the shared base params and sets "act" to choose the server operation. It then posts with the
 * result class to parse the reply into and the request code the callback uses to route it.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.BusinessTypeServerResult;

import java.util.Map;

public class SupplierVerifyService extends BaseWebService implements SupplierVerifyContract.IModel {
    /**
     * The callback given here receives every reply, as onSuccess or onError, from the post calls
     * below.
     */
    protected SupplierVerifyService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void submitVerify(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getRegisterApi();
        Map<String, Object> postParams = WebRequestUtil.getBaseParams();
        postParams.put("act", "attest_edit");
        // Caller params are merged after "act", so a caller key "act" would replace it. A null or
        // empty map sends only the base params plus "act".
        if (params != null && !params.isEmpty()) {
            postParams.putAll(params);
        }

        post(url, postParams, CommonServerResult.class, SupplierVerifyContract.RequestType.SubmitVerify);
    }

    @Override
    public void getBusinessTypeList() {
        String url = RequestApiManager.getInstance().getRegisterApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "label");
        post(url, params, BusinessTypeServerResult.class, SupplierVerifyContract.RequestType.BusinessTypeList);
    }
}
