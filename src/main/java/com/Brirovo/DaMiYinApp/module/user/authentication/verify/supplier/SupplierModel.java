/*
 * Issues the supplier certification requests: requestAttest posts the form to the register URL
 * tagged as mode 1, and recognizeLicence sends a licence image to OcrRecognizer. Both report back
 * through the callback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.util.pro.OcrRecognizer;

import java.util.Map;

/**
 * *供应商
 * 认证
 * 相关model类
 */
public class SupplierModel extends BaseRequestHelper {

    protected SupplierModel(RequestCallback callback) {
        super(callback);
    }

    public void requestAttest(Map<String, Object> params) {
        String url = ServerUrls.getInstance().getRegisterUrl();
        final Map<String, Object> paramsNewMap = HttpHelper.getCommonParams();

        // The act value is set before merging, so a caller's "act" key would replace it; caller
        // keys also override any common parameter with the same name.
        paramsNewMap.put("act", "attest_edit");

        if (params != null && !params.isEmpty()) {
            paramsNewMap.putAll(params);
        }


        postWithTag(url, paramsNewMap, CommonServerResult.class, 1);
    }

    public void recognizeLicence(String filePath, boolean bg) {
        // bg true maps to mode 2 and false to mode 3, and the view tells the two apart by this
        // mode.
        OcrRecognizer.recognizeBusinessLicense(filePath, callback, bg ? 2 : 3);
    }

}
