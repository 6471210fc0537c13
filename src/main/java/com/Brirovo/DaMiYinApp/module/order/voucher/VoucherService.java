/*
 * Posts a voucher submission to the salesman API with act upload_order_certificate, starting from
 * the shared base parameters. The reply is read as CommonServerResult and tagged with
 * RequestType.SubmitVoucher, so the callback given to the constructor can tell it apart.
 */
package com.Brirovo.DaMiYinApp.module.order.voucher;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class VoucherService extends BaseWebService implements VoucherConstract.IModel {
    protected VoucherService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void submitVoucher(String deliveryOrder, String sampleOrder, String supplierId, String orderId) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "upload_order_certificate");
        // Delivery and sample parameters are left out when null or empty, while orderid and
        // supplierid are always added, even when null.
        if (!TextUtils.isEmpty(deliveryOrder)) {
            params.put("deliveryorder", deliveryOrder);
        }
        if (!TextUtils.isEmpty(sampleOrder)) {
            params.put("sampleorder", sampleOrder);
        }
        params.put("orderid", orderId);
        params.put("supplierid", supplierId);
        post(url, params, CommonServerResult.class, VoucherConstract.RequestType.SubmitVoucher);
    }
}
