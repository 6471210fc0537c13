/*
 * Builds and posts the phone-number requests for sign-up, SMS code exchange and phone change. Each
 * request starts from the common parameter map and adds an "act" value that picks the server
 * action. Sign-up and code handling go to the login URL, and the phone change goes to the user
 * URL. Tagged calls use the numbers 0 to 3, while requestSmsCode and register go out untagged
 * through post. Replies return through the RequestCallback passed to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.register;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.setting.bean.ModifyPhoneMessageResult;
import com.Brirovo.DaMiYinApp.module.user.register.bean.SmsCodeServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class RegisterPresenter2 extends BaseRequestHelper {

    /**
     * Package-private, so only code in this package can create it; the callback goes straight to
     * the base helper.
     */
    RegisterPresenter2(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 更换手机号发送短信
     *
     * @param phone 手机号
     */
    public void sendNewMobileSmsCode(@NonNull String phone) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "newmobile_send_smscode");
        map.put("phone", phone);
        // Tag 3 sets this reply apart from the other tagged calls in this class, which use 0, 1
        // and 2.
        postWithTag(url, map, CommonServerResult.class, 3);
    }

    /**
     * Asks the login endpoint for a code, passing check through unchanged and adding the stored
     * login type. The reply is parsed as SmsCodeServerResult, so its data bean is available.
     */
    public void requestSmsCode(@NonNull String phone, int check) {
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "smscode");
        map.put("phone", phone);
        map.put("check", check);
        map.put("type", UserSharedPref.getInstance().getLoginType());
        post(url, map, SmsCodeServerResult.class);
    }

    public void sendSmsCode(@NonNull String phone) {
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "sendsmscode");
        map.put("phone", phone);
        // Uses the same act as SettingRequest.requestSmsCode, but with a phone supplied by the
        // caller and tag 0.
        postWithTag(url, map, CommonServerResult.class, 0);
    }

    /**
     * The caller supplies act, so one method serves any login-endpoint action that takes phone,
     * password and code. The login type is read from preferences at call time.
     */
    public void register(String act, String mobilePhone, String password, String mobileCode) {
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", act);
        map.put("mobilephone", mobilePhone);
        map.put("password", password);
        map.put("mobilecode", mobileCode);
        map.put("type", UserSharedPref.getInstance().getLoginType());
        post(url, map, CommonServerResult.class);
    }

    /**
     * 验证短信
     *
     * @param mobilePhone 手机号
     * @param mobileCode  接收到短信
     */
    public void verifySmsCode(String mobilePhone, String mobileCode) {
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "smscode_check");
        map.put("mobilephone", mobilePhone);
        map.put("mobilecode", mobileCode);
        postWithTag(url, map, CommonServerResult.class, 1);
    }

    /**
     * 重置手机号码
     *
     * @param mobilePhone 手机号
     * @param mobileCode  接收到短信
     */
    public void resetMobilePhone(@NonNull String mobilePhone, String mobileCode) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "reset_mobile_phone");
        map.put("mobilephone", mobilePhone);
        map.put("mobilecode", mobileCode);
        // The reply is parsed as ModifyPhoneMessageResult rather than the common result.
        postWithTag(url, map, ModifyPhoneMessageResult.class, 2);
    }
}
