/*
 * Issues the broker screen's two requests: the attestation post and ID-card OCR. Both report back
 * through the callback held by BaseRequestHelper.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.util.pro.OcrRecognizer;

import java.util.Map;

public class AgentModel extends BaseRequestHelper {


    public AgentModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * 提交认证信息
     */
    public void requestAttestEdit(Map<String, Object> paramsMap) {
        String request_url = ServerUrls.getInstance().getRegisterUrl();
        // Caller parameters are merged after the common ones and "act", so a caller key with the
        // same name overrides them.
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "attest_edit");
        if (paramsMap != null && !paramsMap.isEmpty()) {
            params.putAll(paramsMap);
        }
        post(request_url, params, CommonServerResult.class);

    }


    public void uploadOcrImage(String filePath, boolean isFront) {
        // Action code 1 means front and 2 means back. The presenter's onSuccess uses these codes
        // to tell OCR results apart from the submit response.
        OcrRecognizer.recognizeIdCard(filePath, this.callback, isFront ? 1 : 2);
    }
}
