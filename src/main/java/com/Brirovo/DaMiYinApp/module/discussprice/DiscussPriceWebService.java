/*
 * Posts requests for price-negotiation orders: listing, order details, bargaining history, price
 * submission, cancellation, ordering from a demand, and custom-price quotations. Each method
 * starts from the base parameters, sets an act key that names the server action, adds its
 * arguments, and posts to an endpoint taken from RequestApiManager together with the class to
 * parse the reply into. Most methods use the discuss-price API; orderRequest uses the order API,
 * and the two quotation methods use the quotation-order API. Only the quotation methods pass a
 * request type from CustomPriceOrderContract to post.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceRecordServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderContract;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderdetailContract;
import com.Brirovo.DaMiYinApp.module.discussprice.history.DiscussPriceHistoryContract;
import com.Brirovo.DaMiYinApp.module.discussprice.list.DiscussPriceOrderListContract;

import java.util.Map;

public class DiscussPriceWebService extends BaseWebService
        implements DiscussPriceOrderListContract.IModel, DiscussPriceOrderdetailContract.IModel, DiscussPriceHistoryContract.IModel {

    public DiscussPriceWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getDiscussPriceOrderList(@NonNull String loadType, int page) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        // The page size is sent as the string "20", loadType goes out as type, and the caller's
        // page is sent unchanged.
        map.put("act", "demand_list");
        map.put("pagesize", "20");
        map.put("type", loadType);
        map.put("page", page);
        post(url, map, DiscussPriceOrderServerResult.class);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "add_bargaining_log");
        // putAll runs after act is set, so a caller map that holds an act or base key replaces
        // that value.
        map.putAll(params);
        post(url, map, DiscussPriceSubmitServerResult.class);
    }

    @Override
    public void orderRequest(Map<String, Object> params) {
        // Unlike the other list and detail calls, placing an order goes to the order API.
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "check_demand_order");
        // Caller parameters are merged last here as well, so they override the defaults.
        map.putAll(params);
        post(url, map, DiscussPriceOrderedServerResult.class);
    }

    @Override
    public void getDiscussPriceHistory(@NonNull String orderId, @NonNull String supplierId) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "get_yj_log");
        // The order id is sent as xqid and the supplier id as supplierid; both are required by
        // @NonNull.
        map.put("xqid", orderId);
        map.put("supplierid", supplierId);
        post(url, map, DiscussPriceRecordServerResult.class);
    }

    @Override
    public void getOrderInfo(@NonNull String orderId) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "demand_info");
        map.put("xqid", orderId);
        // The reply is parsed into the same result class as the order list.
        post(url, map, DiscussPriceOrderServerResult.class);
    }

    @Override
    public void cancelDiscussPriceOrder(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "cancel_demand");
        // The cancellation fields come entirely from the caller's map, and the reply is parsed as
        // the generic CommonServerResult.
        map.putAll(params);
        post(url, map, CommonServerResult.class);
    }

    /**
     * Custom price quotation: sends the agent's price for quotation qId, tagged SubmitDiscussPrice.
     * A confirmation passes only qId; empty values are left out of the request.
     */
    public void submitCustomPriceDiscuss(String qId, String price, String number, String price_array) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "add_quotation_log");
        // qId is always sent as yjid, even when it is empty.
        map.put("yjid", qId);
        if (!TextUtils.isEmpty(price)) {
            map.put("agentprice", price);
        }
        if (!TextUtils.isEmpty(number)) {
            map.put("number", number);
        }
        if (!TextUtils.isEmpty(price_array)) {
            map.put("price_array", price_array);
        }
        // The request type tag lets the callback tell this reply apart from a quotation
        // cancellation.
        post(url, map, DiscussPriceSubmitServerResult.class, CustomPriceOrderContract.RequestType.SubmitDiscussPrice);
    }

    /**
     * Custom price quotation: cancels the quote of qId, tagged CancelDiscussPrice.
     */
    public void cancelCustomPriceDiscuss(String qId) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> map = WebRequestUtil.getBaseParams();
        map.put("act", "cancel_quotation_log");
        // Only the quotation id is sent, with no price fields.
        map.put("yjid", qId);
        post(url, map, CommonServerResult.class, CustomPriceOrderContract.RequestType.CancelDiscussPrice);
    }
}
