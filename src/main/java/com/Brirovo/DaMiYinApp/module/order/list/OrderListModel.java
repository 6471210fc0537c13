/*
 * Builds POST parameters for the order and supplier endpoints and sends each with an integer tag
 * that the presenter's onSuccess and onFailure switch on. The tags are 0 or 1 for the first or a
 * later order page, 2 for confirm receipt, 3 for cancel, 4 or 5 for the first or a later supplier
 * page, and 6 for ship. Each request starts from HttpHelper.getCommonParams, and list pages ask
 * for 20 rows.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderListServerResult;

import java.util.Map;

public class OrderListModel extends BaseRequestHelper {
    public OrderListModel(RequestCallback callback) {
        super(callback);
    }
    
    public void requestOrderList(int pageIndex, String orderType,
        String ordertypecate,String keyword, boolean isSalesMode) {
    String url = ServerUrls.getInstance().getOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
    
        // Sales mode and normal mode share the URL and differ only in the act value.
        params.put("act", isSalesMode ? "sales_order_list" : "order_list");
    
        params.put("limit", "20");
        // Empty or null ordertypecate and keyword are left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(ordertypecate))
            params.put("ordertype", ordertypecate);
    if (!TextUtils.isEmpty(keyword)) { // 搜索关键字
        params.put("search", keyword);
    }
        params.put("type", orderType);
        params.put("page", pageIndex);
        // Page 1 is tagged 0 so the result replaces the list; any later page is tagged 1 and
        // appends, e.g. page 3 gives tag 1.
        int type = pageIndex == 1 ? 0 : 1;
        postWithTag(url, params, OrderListServerResult.class, type);
    }
//订单确认收货
    public void requestUploadCertificate(String orderId) {
        String url = ServerUrls.getInstance().getOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // Confirm receipt goes through the certificate upload act with uploadtype 0 and action
        // add.
        params.put("act", "upload_order_certificate");
        params.put("orderid", orderId);
        params.put("uploadtype", 0);
        params.put("action", "add");
        postWithTag(url, params, CommonServerResult.class, 2);
    }
    
    public void requestCancelOrder(String orderId) {
        String url = ServerUrls.getInstance().getOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "cancel_order");
        params.put("orderid", orderId);
        params.put("uploadtype", 0);
        postWithTag(url, params, CommonServerResult.class, 3);
    }
    
    /**
     * 供应商订单列表
     *
     * @param status 订单状态
     */
    public void requestSupplierOrderList(int pageIndex, String status, String keyword) {
        String supplierOrderUrl = ServerUrls.getInstance().getSupplierUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "supplier_order_list");// 供应商订单列表
        params.put("limit", "20");
        params.put("type", status);
        params.put("page", pageIndex);
        if (!TextUtils.isEmpty(keyword)) { // 搜索关键字
            // The supplier list searches by order number under searchordersn, not the search key
            // used by the order list.
            params.put("searchordersn", keyword);
        }
        // Same page-to-tag rule as requestOrderList, with supplier tags 4 and 5.
        int type = pageIndex == 1 ? 4 : 5;
        postWithTag(supplierOrderUrl, params, OrderListServerResult.class, type);
    }
    
    // 供应商发货
    public void requestShipOrder(String ordersn) {
        String supplierOrderUrl = ServerUrls.getInstance().getSupplierUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "supplier_send_goods");
        params.put("ordersn", ordersn);
        postWithTag(supplierOrderUrl, params, CommonServerResult.class, 6);
    }
}
