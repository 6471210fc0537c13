/*
 * Builds and posts the account recharge requests. Each method starts from the shared base
 * parameters, adds an action name and the account ID, and posts to an endpoint taken from
 * RequestApiManager. The request type passed to post tags the reply, so the callback given to the
 * constructor can tell the two responses apart.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class RechargeDetailsService  extends BaseWebService implements RechargeDetailsContract.IModel{


    protected RechargeDetailsService(IServerResultCallback mResultCallback) {
        super(mResultCallback);
    }

    @Override
    public void getRechargeDetails(String accountID) {
        String userApi = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","account_detail");
        params.put("uaid",accountID);
        // Account details go to the user API and are parsed as RechargeDetailsSernerResult.
        post(userApi,params, RechargeDetailsSernerResult.class,RechargeDetailsContract.RequestType.Retrieve);

    }

    @Override
    public void OnlineRecharge(String accountID) {
        String alipay = RequestApiManager.getInstance().getAlipay();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","account_pay");
        params.put("accountid",accountID);
        // Online recharge goes to the Alipay endpoint, sends the ID under accountid rather than
        // uaid, and is parsed as GenerateOrdersServerResult.
        post(alipay,params, GenerateOrdersServerResult.class,RechargeDetailsContract.RequestType.Recharge);

    }

}
