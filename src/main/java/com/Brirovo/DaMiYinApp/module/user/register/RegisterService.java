/*
 * Builds and posts the phone-verification and registration requests for the register flow. Each
 * method starts from the shared base parameters and adds an act value that chooses the server
 * operation, plus its own fields. It then posts to the login API endpoint, naming the result class
 * to parse the response into.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class RegisterService extends BaseWebService implements RegisterContract.IModel {

    RegisterService(IServerResultCallback resultCallback) {
        super(resultCallback);
    }

    @Override
    public void getSmsCode(@NonNull String phoneNumber, int checkPhone) {
        String api = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "smscode");
        params.put("phone", phoneNumber);
        params.put("check", checkPhone);
        params.put("type", UserSharedPref.getInstance().getLoginType());

        // Only the two pay-code calls pass a RegisterContract.RequestType to post. This call and
        // requestRegister use the three-argument form.
        post(api, params, SmsCodeServerResult.class);
    }

    @Override
    public void getPaySmsCode(@NonNull String phonenumber) {
        String api = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "sendsmscode");
        params.put("phone", phonenumber);
        post(api, params, CommonServerResult.class, RegisterContract.RequestType.GetPaySnsCode);
    }

    @Override
    public void checkPaySmsCode(String phone, String verifycode) {
        String api = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "smscode_check");
        params.put("mobilephone", phone);
        params.put("mobilecode", verifycode);
        post(api, params, CommonServerResult.class, RegisterContract.RequestType.CheckPaySmsCode);
    }

    @Override
    public void requestRegister(String act, String phoneNumber, String md5Login, String mobilecode) {
        String api = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", act);
        params.put("mobilephone", phoneNumber); // 注册手机号
        params.put("password", md5Login); // 密码
        params.put("mobilecode", mobilecode); //短信验证码
        params.put("type", UserSharedPref.getInstance().getLoginType()); // 登录渠道
        post(api, params, CommonServerResult.class);
    }
}
