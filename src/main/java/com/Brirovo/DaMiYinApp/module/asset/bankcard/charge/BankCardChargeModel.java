/*
 * Builds the two recharge HTTP requests. Both post to the user URL with the common parameters plus
 * an "act" value, and each is tagged with an integer. Results reach the RequestCallback passed in,
 * which for BankCardChargePresenterImpl is the presenter itself.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

import java.util.Map;

public class BankCardChargeModel extends BaseRequestHelper {
    /**
     * The callback receives the results of every request this model sends.
     */
    protected BankCardChargeModel(RequestCallback callback) {
        super(callback);
    }

    public void requestAccountInfo() {
        String pro_url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "account_info");
        map.put("type", 1);
        // Tag 0 is the type under which the presenter reads the reply as a
        // BankCardInformationResult and picks the bank-card entry.
        postWithTag(pro_url, map, BankCardInformationResult.class, 0);
    }


    /**
     * 提交充值信息
     *
     * @param amount        金额
     * @param bankcardNumer 银行卡账号
     */
    public void submitRecharge(String amount, String bankcardNumer) {
        String pro_url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "substitute_account_add");
        map.put("amount", amount);
        map.put("accountnumber", bankcardNumer);
        // Tag 3 is the type the presenter and the activity's setLoadComplete both handle as a
        // completed recharge submission.
        postWithTag(pro_url, map, RechargeDetailsSernerResult.class, 3);

    }
}
