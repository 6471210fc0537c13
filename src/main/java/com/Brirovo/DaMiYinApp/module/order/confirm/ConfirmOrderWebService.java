/*
 * Builds and posts the order-confirmation request. It starts from the shared base parameters, tags
 * them with act=order_confirm, and merges the caller's map. It then posts to the confirm-order URL
 * and asks the base class to parse the reply as ConfirmationServerResult, which reaches the
 * callback.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class ConfirmOrderWebService extends BaseWebService implements ConfirmOrderContract.IModel {
    public ConfirmOrderWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    public static ConfirmOrderWebService newInstance(IServerResultCallback callBack){
        return new ConfirmOrderWebService(callBack);
    }

    @Override
    public void getConfirmOrder(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getConfirmOrderApi();
        Map<String, Object> requestParams = WebRequestUtil.getBaseParams();
        requestParams.put("act", "order_confirm");
        // putAll runs last, so a caller key that matches a base key or "act" replaces that value.
        requestParams.putAll(params);
        post(url, requestParams, ConfirmationServerResult.class);
    }
}
