/*
 * Builds the two settings requests. Each is posted to the user endpoint with the shared common
 * parameters plus an "act" value. Each is tagged with a request code so the callback passed to the
 * constructor can tell the responses apart.
 */
package com.Brirovo.DaMiYinApp.module.setting;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.setting.bean.ModifyPhoneMessageResult;

import java.util.Map;

public class SettingModel extends BaseRequestHelper {
    /**
     * 余额支付密码开关
     */
    public static final int REQUEST_SET_SURPLUS_OPEN = 0;

    /**
     * 加载官方信息
     */
    public static final int REQUEST_LOAD_OFFICIAL_MESSAGE = 1;

    protected SettingModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * 开启或关闭余额支付密码
     */
    public void setSurplusOpen(boolean isOpen) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> stringMap = HttpHelper.getCommonParams();
        stringMap.put("act", "payment_password_open");
        // The server receives the flag as the string "1" or "0", not as a boolean.
        stringMap.put("is_surplus_open", isOpen ? "1" : "0");
        postWithTag(url, stringMap, CommonServerResult.class, REQUEST_SET_SURPLUS_OPEN);
    }

    public void loadOfficialMessage() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> stringMap = HttpHelper.getCommonParams();
        stringMap.put("act", "return_official");
        // The reply is parsed as ModifyPhoneMessageResult, whose item carries the official text.
        postWithTag(url, stringMap, ModifyPhoneMessageResult.class, REQUEST_LOAD_OFFICIAL_MESSAGE);
    }
}
