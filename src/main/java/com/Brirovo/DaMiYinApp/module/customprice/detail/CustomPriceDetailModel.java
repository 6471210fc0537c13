/*
 * Sends POST requests about one custom-price order to the quotation-order URL: load its detail,
 * close it, delete it, or check it against a supplier. Each method copies the pattern of starting
 * from the common parameter map, naming the server action under "act" and the order id under
 * "qid", then calling postWithTag with the expected result class and a request tag. The callback
 * given to the constructor later receives the parsed result under that tag, so the tag chosen here
 * decides which presenter branch handles the reply.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

import java.util.Map;

public class CustomPriceDetailModel extends BaseRequestHelper {

    public CustomPriceDetailModel(RequestCallback callback) {
        super(callback);
    }

    public void requestOrderDetail(String id) {
        final String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "quotation_order_detail");
        params.put("qid", id);
        // The reply is parsed as CustomPriceOrderDataSeverResult, which the presenter casts back
        // when it sees this tag.
        postWithTag(url, params, CustomPriceOrderDataSeverResult.class, CustomPriceOrderContract.RequestType.GetCustomPriceOrderInfo);
    }

    public void requestCloseOrder(String id) {//撤销订单
        final String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "close_quotation_order");
        params.put("qid", id);
        // Close and delete only need the common result type, since the reply carries just a status
        // and message.
        postWithTag(url, params, CommonServerResult.class, CustomPriceOrderContract.RequestType.CloseCustomPriceOrder);
    }

    public void requestDeleteOrder(String id) {//删除订单
        final String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "del_quotation_order");
        params.put("qid", id);
        postWithTag(url, params, CommonServerResult.class, CustomPriceOrderContract.RequestType.DeleteCustomPriceOrder);
    }

    public void requestCheckOrder(String id, String shopId) {//校验订单
        final String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "check_quotation_order");
        params.put("qid", id);
        // The check is tied to a supplier, so unlike the other requests it also sends the shop id.
        params.put("supplier_id", shopId);
        // The check reply reuses the discuss-price result class and is tagged
        // SubmitCustomPriceOrder; the presenter relies on that pairing when it casts the result.
        postWithTag(url, params, DiscussPriceOrderedServerResult.class, CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder);
    }

}
