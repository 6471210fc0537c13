/*
 * Handles login and the fetch of the user's My tab data. Each request starts from the shared base
 * parameters, adds an act value and is posted to its endpoint. Replies are parsed as
 * LoginServerResult or MyTabInfoServerResult and reported to the callback given at construction.
 */
package com.Brirovo.DaMiYinApp.module.user;

import com.Brirovo.DaMiYinApp.bean.pro.LoginServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.LogUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class UserWebService extends BaseWebService implements IUserModel {

    public UserWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    public static UserWebService newInstance(IServerResultCallback callBack) {
        return new UserWebService(callBack);
    }


    @Override
    public void login(String userName, String pwd, String loginType) {
        LogUtils.i("userLogin        1");
        final String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "login");
        map.put("username", userName);
        map.put("password", pwd);
        // Name, password and login type go into the request as given, with no checks here.
        map.put("type", loginType);
        post(url, map, LoginServerResult.class);


    }

    @Override
    public void getMyTabInfo() {
        final String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "user_record");
        // Type and id are read from UserSharedPref at call time.
        final String userType = UserSharedPref.getInstance().getUserType();
        final String userId = UserSharedPref.getInstance().getUserId();
        // Type "100" sends the id as salesmanid. Every other type, null included, sends it as
        // userid.
        if ("100".equals(userType)) {//业务员
            map.put("salesmanid", userId);
        } else {
            map.put("userid", userId);
        }
        map.put("userType", userType);
        post(url, map, MyTabInfoServerResult.class);
    }
}
