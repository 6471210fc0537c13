/*
 * Builds and posts the login, SMS-code, logout, user-record, supplier-home and user-menu requests
 * through BaseRequestHelper. Each method starts from HttpHelper's common parameters, sets an act
 * value naming the server action and posts to a URL from ServerUrls. Tagged posts carry a fixed
 * number and the class the reply is parsed into. Logout is the one request sent with the untagged
 * post. Replies go to the RequestCallback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticServerResult;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MenuInfoServerResult;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.TaggedLog;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class UserModel extends BaseRequestHelper {

    public UserModel(RequestCallback requestCallback) {
        super(requestCallback);
    }

    public static UserModel newInstance(RequestCallback listener) {
        return new UserModel(listener);
    }

    /**
     * Posts with tag 10 and parses a LoginServerResult. The password is always sent as password,
     * and for userType "3" it is also sent as certificate_password.
     */
    public void login(String userName, String password, @UserType.Values String userType) {
        TaggedLog.info("userLogin        1");
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "login");
        params.put("username",userName);
//        根据账户类型传不同密码
        if ("3".equals(userType)){
            params.put("certificate_password", password);
        }
        params.put("password", password);
        params.put("type",userType);
        postWithTag(url, params, LoginServerResult.class, 10);
    }

// 短信登录
    public void checkLoginSmsCode(String mPhone, String mValidateNum)
    {
        // Checks an SMS login code for a phone number with tag 11 and parses the reply as a
        // LoginServerResult, as the password login does.
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "check_login_smscode");
        params.put("mobilephone",mPhone);
        params.put("smscode",mValidateNum);
        postWithTag(url, params, LoginServerResult.class, 11);
    }

    public void logout() {
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "logout");
        // Goes through post rather than postWithTag, so this request carries no tag number.
        post(url, params, CommonServerResult.class);
    }

    public void loadUserRecord() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "user_record");
        // User id and type come from UserSharedPref, so the values stored at call time decide
        // whose record is requested.
        String userType = UserSharedPref.getInstance().getUserType();
        params.put("userid", UserSharedPref.getInstance().getUserId());
        params.put("userType", userType);
        postWithTag(url, params, MyTabInfoServerResult.class, 0);
    }


//    主页请求
    public void loadSupplierIndex()
    {
        // Tag 1, sent to the supplier URL rather than the user URL.
        String url = ServerUrls.getInstance().getSupplierUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "supplier_index");
        postWithTag(url, params, HomeSupplierStaticServerResult.class, 1);
    }


    public void loadUserMenu() {
		String url = ServerUrls.getInstance().getUserUrl();
		Map<String, Object> params = HttpHelper.getCommonParams();
		params.put("act", "user_menu");
		// Tag 2, with the reply parsed as MenuInfoServerResult.
		postWithTag(url, params, MenuInfoServerResult.class, 2);
    }

    public void sendLoginSmsCode(String validateNum)
    {
        // Requests an SMS login code with tag 12. The argument is sent as mobilephone, the same
        // key checkLoginSmsCode uses for the phone.
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act","login_smscode");
        params.put("mobilephone",validateNum);
        postWithTag(url, params, CommonServerResult.class, 12);
    }

}
