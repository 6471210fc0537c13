/*
 * Posts the voucher screen's two requests to the user API. The account lookup sends act
 * account_info with type 2 and is parsed as BankCardInformationResult; the recharge submission is
 * parsed as CommonServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class SubmitRechargeVoucherService extends BaseWebService implements SubmitRechargeVoucherContract.IModel {

    protected SubmitRechargeVoucherService(IServerResultCallback mResultCallback) {
        super(mResultCallback);
    }

    @Override
    public void getaAlipayAccount() {
        String userApi = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "account_info");
        params.put("type", 2);
        post(userApi, params, BankCardInformationResult.class, SubmitRechargeVoucherContract.RequestType.GetaAlipayAccount);
    }

    @Override
    public void rechargeSubmission(Map<String, Object> pParamsBuilder, int type) {
        String userApi = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Caller parameters are layered over the base ones, then act and paymethods are written
        // last, so the caller cannot override them.
        params.putAll(pParamsBuilder);
        params.put("act", "account_add");
        params.put("paymethods", type);
        // The payment method code doubles as the request type, which is how the presenter's
        // callbacks tell Alipay replies from POS replies.
        post(userApi, params, CommonServerResult.class, type);

    }
}
