/*
 * Builds the parameters shared by requests and hands URL query parsing to HttpHelper.
 */
package com.Brirovo.DaMiYinApp.http.webservice;

import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.HashMap;
import java.util.Map;

public class WebRequestUtil {

    /**
     * Returns a new map on each call, filled from the current user and config preferences plus
     * fixed client tags and the app version, so callers can add their own keys without affecting
     * other requests.
     */
    public static Map<String, Object> getBaseParams() {
        //公共参数
        Map<String, Object> baseParams = new HashMap<>();
        String userId = UserSharedPref.getInstance().getUserId();
        baseParams.put("userid", userId);
        baseParams.put("certificate", ConfigSharedPref.getInstance().getCertificate());
        baseParams.put("userType", UserSharedPref.getInstance().getUserType());
        baseParams.put("froms", "Android");
        baseParams.put("client", "andriod");
        baseParams.put("app", "Android");
        baseParams.put("version", AppParams.VERSION_NAME);
        return baseParams;
    }

    public static HashMap<String, String> getUrlParams(String url) {
        return HttpHelper.parseUrlParams(url);
    }
}
