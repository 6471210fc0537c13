/*
 * Builds the network requests for the order detail screen. Each public method fills the common
 * parameter map with an act name and order fields, picks an endpoint, and posts with a request
 * code. That code travels with the request to the RequestCallback given at construction.
 * OrderDetailPresenter switches on it to decide how to cast and show each response, so the four
 * codes must stay distinct and each must keep the result class it is posted with.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

/**
 *
 * 订单详情
 */

public class OrderDetailModel extends BaseRequestHelper {

    /**
     * 请求码
     */
    public static final int DETAIL_REQ = 0;
    public static final int GOOD_DATA_UPLOAD_REQ = 1;
    public static final int GOOD_DATA_CANCEL_REQ = 2;
    public static final int HELP_CONFIRM_REQ = 3;

    /**
     * Constructor to set the callback
     *
     * @param cb
     */
    protected OrderDetailModel(RequestCallback cb) {
        super(cb);
    }


    public void fetchOrderDetail(@NonNull String orderId, boolean isSalesOrder) {
        final String url;
        Map<String, Object> params = HttpHelper.getCommonParams();
        // On first launch the role is not checked and the order endpoint is always used. Otherwise
        // only a sales order viewed by a supplier goes to the supplier endpoint with
        // supplier_order_detail. For example, isSalesOrder=false for a supplier still sends
        // order_detail to the order URL.
        if (AppConfig.isFirstLaunch){
            url = ServerUrls.getInstance().getOrderUrl();
            params.put("act", isSalesOrder ? "sales_order_detail" : "order_detail");
        }else {
            //需要判断当前角色
            if (isSalesOrder && UserSharedPref.getInstance().isSupplier()){
                url = ServerUrls.getInstance().getSupplierUrl();
                params.put("act", "supplier_order_detail");
            } else {
                url = ServerUrls.getInstance().getOrderUrl();
                params.put("act", isSalesOrder ? "sales_order_detail" : "order_detail");
            }
        }
        params.put("orderid", orderId);
        // DETAIL_REQ is posted with OrderDetailServerResult, and the presenter relies on this
        // pairing when it casts the response.
        postWithTag(url, params, OrderDetailServerResult.class, DETAIL_REQ);
    }

    //取消订单
    public void cancelOrder(@NonNull String orderid){
        final String url;
        Map<String, Object> params = HttpHelper.getCommonParams();
        url = ServerUrls.getInstance().getOrderUrl();
        params.put("act", "cancel_order");
        params.put("orderid",orderid);
        postWithTag(url, params, CommonServerResult.class, GOOD_DATA_CANCEL_REQ);
    }

    //代确认订单
    public void confirmHelpOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String customId) {
        final String url;
        Map<String, Object> params = HttpHelper.getCommonParams();
        url = ServerUrls.getInstance().getOrderUrl();
        params.put("act", "help_confirm_order");
        params.put("orderid", orderId);
        params.put("supplierid", supplierId);
        params.put("customid", customId);
        // The response is parsed as SubstituteSubmitOrderServerResult, which the presenter unwraps
        // into a SubstituteSubmitOrderResultBean for the view.
        postWithTag(url, params, SubstituteSubmitOrderServerResult.class, HELP_CONFIRM_REQ);
    }

    //上传订单凭证
    public void uploadOrderCertificate(@NonNull String orderid){
        final String url;
        Map<String, Object> params = HttpHelper.getCommonParams();
        url = ServerUrls.getInstance().getOrderUrl();
        params.put("act", "upload_order_certificate");
        params.put("orderid",orderid);
        // Besides the order id, the request carries only these fixed values: uploadtype 0 and
        // action add. The result is read as CommonServerResult, so only its message is used.
        params.put("uploadtype",0);
        params.put("action","add");
        postWithTag(url, params, CommonServerResult.class, GOOD_DATA_UPLOAD_REQ);
    }
}
