/*
 * Sends an image file to the user endpoint so the server can recognize an ID card side, a business
 * license or a bank card. Each public method builds a one-off instance around the caller's
 * RequestCallback. recognize then adds the act name and the image file to the common parameters
 * and posts them with the result class used for parsing. The action value is passed on as the
 * request tag, so the callback can tell which request answered.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.OcrCompanyInfoResult;

import java.io.File;
import java.util.Map;

/**
 * 证件识别：把图片交给服务端识别，结果与其他请求一样通过 RequestCallback 返回
 */
public class OcrRecognizer extends BaseRequestHelper {

    private OcrRecognizer(RequestCallback callback) {
        super(callback);
    }

    private <T extends BaseServerResult> void recognize(String act, String filePath, Class<T> resultClass, int action) {
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", act);
        // The path is wrapped as a File without checking that it exists.
        params.put("image", new File(filePath));
        postWithTag(ServerUrls.getInstance().getUserUrl(), params, resultClass, action);
    }

    /**
     * 身份证识别，action 1 为正面，2 为反面
     */
    public static void recognizeIdCard(String filePath, RequestCallback callback, int action) {
        // Only action 1 selects the front side; any other value, not just 2, requests the back.
        new OcrRecognizer(callback).recognize(action == 1 ? "ocr_idcard_face" : "ocr_idcard_back", filePath, OcrServerResult.class, action);
    }

    /**
     * 营业执照识别
     */
    public static void recognizeBusinessLicense(String filePath, RequestCallback callback, int action) {
        new OcrRecognizer(callback).recognize("ocr_business_license", filePath, OcrCompanyInfoResult.class, action);
    }

    /**
     * 银行卡识别
     */
    public static void recognizeBankCard(String filePath, RequestCallback callback, int action) {
        new OcrRecognizer(callback).recognize("ocr_bank_card", filePath, OcrBankCardInfoResult.class, action);
    }
}
