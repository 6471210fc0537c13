/*
 * Posts share-quotation requests to the quotation-order URL: one creates a share from the form
 * fields, the other loads a share's detail. Both start from the common parameter map with an "act"
 * action name and expect a CustomPriceOrderDataSeverResult, and the request tag lets the presenter
 * tell the two replies apart.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;

import java.util.Map;

public class CustomPriceShareModel extends BaseRequestHelper {

    /**
     * Protected, so only subclasses and this package, such as the share presenter, can create it.
     */
    protected CustomPriceShareModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * Parameter names differ from the server keys: shopName goes to supplier_name, tel to
     * customer_number, budget to customer_price, num to goods_number, order to demand, isFree to
     * is_express and isTogether to is_marketing_tools.
     */
    public void requestAddShareOrder(String id, String shopName, String customer, String tel, String budget, String num, String order, boolean isTax, boolean isFree,
                                     String remark, String name, String phone, boolean isTogether) {
        final String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "add_share_quotation_order");
        // This action takes the quotation id under "q_id", not the "qid" key used by the order
        // detail requests.
        params.put("q_id", id);
        params.put("supplier_name", shopName);
        params.put("customer_name", customer);
        params.put("customer_number", tel);
        params.put("customer_price", budget);
        params.put("goods_number", num);
        params.put("demand", order);
        // Flags are sent as the strings "1" and "0"; for example isTax true posts is_tax=1.
        params.put("is_tax", isTax ? "1" : "0");
        params.put("is_express", isFree ? "1" : "0");
        params.put("remark", remark);
        params.put("contact_name", name);
        params.put("contact_mobile_phone", phone);
        params.put("is_marketing_tools", isTogether ? "1" : "0");
        postWithTag(url, params, CustomPriceOrderDataSeverResult.class, CustomPriceShareContract.RequestType.SubmitShare);
    }

    public void requestShareDetail(String id) {
        final String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "share_quotation_order_detail");
        // Detail is looked up by the share's id under "sid", not by the quotation id.
        params.put("sid",id);
        postWithTag(url, params, CustomPriceOrderDataSeverResult.class, CustomPriceShareContract.RequestType.GetShareData);
    }

}
