/*
 * Requests the list of bank names from the user API. It takes the shared base parameters, sets act
 * to private_card_name and posts them, asking for the response as BankInfoServerResult and tagging
 * the call with the LoadBankList request type. The constructor hands the result callback to the
 * base service.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class SelectBankService extends BaseWebService implements SelectBankContract.IModel {

    protected SelectBankService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void loadBankList() {

        String interfaceurl = RequestApiManager.getInstance().getUserApi();
        Map<String,Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "private_card_name");
        post(interfaceurl, params, BankInfoServerResult.class, SelectBankContract.RequestType.LoadBankList);
    }
}
