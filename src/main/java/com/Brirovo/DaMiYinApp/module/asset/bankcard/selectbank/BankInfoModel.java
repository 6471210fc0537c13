/*
 * Sends the bank-list request: requestBankList takes the user endpoint, starts from the shared
 * common parameters, adds act=private_card_name and posts with tag LoadBankList, so the result
 * parsed as BankInfoServerResult reaches the callback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

public class BankInfoModel extends BaseRequestHelper {
    protected BankInfoModel(RequestCallback callback) {
        super(callback);
    }

    //Net请求
    //查询银行列表接口
    public void requestBankList(){
        String url= ServerUrls.getInstance().getUserUrl();
        Map<String ,Object> params= HttpHelper.getCommonParams();;
        params.put("act","private_card_name");
        postWithTag(url,params,BankInfoServerResult.class,SelectBankContract.RequestType.LoadBankList);
    }
}
