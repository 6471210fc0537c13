/*
 * Builds and posts the voucher certificate upload request. The common parameters get the action
 * name, the optional image JSON strings, and the order and supplier ids, and the response is
 * parsed as CommonServerResult and returned to the callback with VOUCHER_UPLOAD_CERTIFICATE as its
 * tag.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

/**
 * 上传凭证
 */

public class VoucherUploadRequest extends BaseRequestHelper {
    /**
     * Tag the presenter switches on to tell this request's result apart.
     */
    static final int VOUCHER_UPLOAD_CERTIFICATE = 0;

    protected VoucherUploadRequest(RequestCallback callback) {
        super(callback);
    }

    public void submitUpload(String deliveryImgs, String sampleImgs, String supplierId, String orderId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // The "act" value selects the server operation at the salesman url.
        params.put("act", "upload_order_certificate");
        // Empty image strings are left out of the request entirely rather than sent empty.
        if (!TextUtils.isEmpty(deliveryImgs))
            params.put("deliveryorder", deliveryImgs);
        if (!TextUtils.isEmpty(sampleImgs))
            params.put("sampleorder", sampleImgs);
        params.put("orderid", orderId);
        params.put("supplierid", supplierId);

        // The tag passed here comes back in onSuccess or onFailure.
        postWithTag(url, params, CommonServerResult.class, VOUCHER_UPLOAD_CERTIFICATE);
    }
}
