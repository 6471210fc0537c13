/*
 * Builds POST requests for the confirmation screen on top of the shared common parameters. Each
 * request carries an act value and is tagged with the id that the presenter's onSuccess switches
 * on.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

import java.util.Map;

/**
 * 确认下单 请求
 *
 */
public class OrderConfirmRequest extends BaseRequestHelper {

    public OrderConfirmRequest(RequestCallback callback) {
        super(callback);
    }


    public void requestConfirmation(Map<String, Object> param) {
        String url = ServerUrls.getInstance().getFlowUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "order_confirm");
        // Caller entries are added after act, so a caller key named act would replace
        // order_confirm.
        params.putAll(param);
        postWithTag(url, params, ConfirmationServerResult.class, 1);
    }

    public void requestQuotationCheck(String qid, String supplierId, String gsId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "check_quotation_order");
        params.put("qid", qid);
        params.put("supplier_id", supplierId);
        // gsid is sent only when it is non-empty, while qid and supplier_id are always put as
        // given.
        if (!TextUtils.isEmpty(gsId)) {
            params.put("gsid", gsId);
        }
        postWithTag(url, params, DiscussPriceOrderedServerResult.class, 0);
    }
}
