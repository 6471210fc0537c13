/*
 * Requests the account's certification record. fetchAcStatus posts the common parameters plus
 * act=user_record to the user URL and expects an AcStatusServerResult, handled by the
 * RequestCallback passed to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.authentication.bean.AcStatusServerResult;

import java.util.Map;

public class AcStatusModel extends BaseRequestHelper {

    /**
     * AuthPresenter passes itself here as the callback.
     */
    protected AcStatusModel(RequestCallback callback) {
        super(callback);
    }
    /*认证状态*/
    public void fetchAcStatus(){
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "user_record");
        post(url, params, AcStatusServerResult.class);
    }
}
