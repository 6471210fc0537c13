/*
 * Builds the requests behind the offline recharge voucher screen: fetching collection account info
 * and submitting a voucher form. Both are posted to the user URL with the common params, and
 * results are reported to the RequestCallback passed to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

/**
 * 线下支付相关数据处理
 */
public class VoucherModel extends BaseRequestHelper {

    protected VoucherModel(RequestCallback callBack) {
        super(callBack);
    }

    public void requestAccountInfo() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "account_info");
        params.put("type", 2);
        // type 2 is sent with the lookup, and the GetaAlipayAccount tag routes the reply to the
        // presenter's account branch.
        postWithTag(url, params, BankCardInformationResult.class, SubmitRechargeVoucherContract.RequestType.GetaAlipayAccount);
    }

    public void requestSubmit(Map<String, Object> form, int paymentType) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // act and paymethods are written after the form entries, so the form cannot override them.
        // The payment method also serves as the request code, which is how submit replies are told
        // apart.
        params.putAll(form);
        params.put("act", "account_add");
        params.put("paymethods", paymentType);
        postWithTag(url, params, CommonServerResult.class, paymentType);
    }

}
