/*
 * Posts the two pay password requests to the user endpoint, each with the common parameters plus
 * an act name and the password. The integer passed to postWithTag is 0 for verify and 1 for reset.
 * It becomes the request code the fragment's setLoadComplete switches on, so changing it breaks
 * that routing.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

public class PayPasswordModel extends BaseRequestHelper {

    protected PayPasswordModel(RequestCallback requestCallback) {
        super(requestCallback);
    }

    //验证当前的账户
    public void verifySurplusPassword(String password){
        final String url = ServerUrls.getInstance().getUserUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act","verify_surplus_password");
        params.put("password",password);
        postWithTag(url,params,CommonServerResult.class, 0);
    }
    //设置支付密码
    public void resetPaymentPassword(String password){
        final String url = ServerUrls.getInstance().getUserUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act","payment_password_reset");
        params.put("password",password);
        postWithTag(url,params,CommonServerResult.class,1);
    }
}
