/*
 * Sends the custom price order requests to the quotation order endpoint. Each method starts from
 * the shared base parameters, names the server action in "act", adds the order id as "qid" and
 * posts. The response class and request type passed to post decide how the presenter's onSuccess
 * casts and routes the answer, so the two must stay paired with the presenter's switch.
 */
package com.Brirovo.DaMiYinApp.module.customprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;

import java.util.Map;

public class CustomPriceOrderService extends BaseWebService implements CustomPriceOrderContract.IModel {


    public CustomPriceOrderService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }


    @Override
    public void getCustomPriceOrderInfo(String qId) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "quotation_order_detail");
        params.put("qid", qId);
        post(url, params, CustomPriceOrderDataSeverResult.class, CustomPriceOrderContract.RequestType.GetCustomPriceOrderInfo);
    }

    @Override
    public void submitCustomPriceOrder(String qId, String supplierId) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "check_quotation_order");
        params.put("qid", qId);
        params.put("supplier_id", supplierId);
        // The presenter casts this response to DiscussPriceOrderedServerResult to read the ordered
        // data and message, so this class and the SubmitCustomPriceOrder type must stay together.
        post(url, params, DiscussPriceOrderedServerResult.class, CustomPriceOrderContract.RequestType.SubmitCustomPriceOrder);
    }

    @Override
    public void closeCustomPriceOrder(String qId) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "close_quotation_order");
        params.put("qid", qId);
        // Close and delete only need the generic CommonServerResult. The presenter has no success
        // case for either, and on failure shows their server message as a toast.
        post(url, params, CommonServerResult.class, CustomPriceOrderContract.RequestType.CloseCustomPriceOrder);
    }

    @Override
    public void deleteCustomPriceOrder(String qId) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "del_quotation_order");
        params.put("qid", qId);
        post(url, params, CommonServerResult.class, CustomPriceOrderContract.RequestType.DeleteCustomPriceOrder);
    }
}
