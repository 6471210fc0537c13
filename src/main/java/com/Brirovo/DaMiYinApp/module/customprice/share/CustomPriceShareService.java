/*
 * Builds and posts the share requests for a custom price quotation to the same quotation order
 * endpoint, with results routed by CustomPriceShareContract request types. The constructor is
 * protected, so the service can be created only from this package or a subclass.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;

import java.util.Map;

public class CustomPriceShareService extends BaseWebService implements CustomPriceShareContract.IModel {
    protected CustomPriceShareService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }


    @Override
    public void submitShare(String qId, String supplierName, String customerName, String customerNumber, String customerPrice,
                            String goodsNumber, String demand, boolean isTax, boolean isExpress, String remark,
                            String contactName, String contactMobilePhone, boolean isMarketingTools) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // This action takes the order id under "q_id", unlike the "qid" key of the detail
        // requests. The share detail lookup below uses "sid" instead.
        params.put("act", "add_share_quotation_order");
        params.put("q_id", qId);
        params.put("supplier_name", supplierName);
        params.put("customer_name", customerName);
        params.put("customer_number", customerNumber);
        params.put("customer_price", customerPrice);
        params.put("goods_number", goodsNumber);
        params.put("demand", demand);
        // Flags are sent as the strings "1" and "0"; for example, isTax true gives is_tax "1" and
        // false gives "0".
        params.put("is_tax", isTax ? "1" : "0");
        params.put("is_express", isExpress ? "1" : "0");
        params.put("remark", remark);
        params.put("contact_name", contactName);
        params.put("contact_mobile_phone", contactMobilePhone);
        params.put("is_marketing_tools", isMarketingTools ? "1" : "0");
        // The reply is parsed as the same CustomPriceOrderDataSeverResult class that the order
        // detail request uses.
        post(url, params, CustomPriceOrderDataSeverResult.class, CustomPriceShareContract.RequestType.SubmitShare);
    }

    @Override
    public void getShareData(String qd) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "share_quotation_order_detail");
        // The parameter qd is sent to the server as the share id "sid".
        params.put("sid", qd);
        post(url, params, CustomPriceOrderDataSeverResult.class, CustomPriceShareContract.RequestType.GetShareData);
    }

}
