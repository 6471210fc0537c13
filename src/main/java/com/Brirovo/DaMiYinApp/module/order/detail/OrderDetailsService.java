/*
 * Sends the order-detail requests to the order endpoint. Each one is a fresh base-parameter map
 * plus an "act" naming the server action and the order id under "orderid". Cancel and
 * confirm-receipt replies use the generic CommonServerResult. Order detail and proxy submit use
 * their own result classes, matching the casts in OrderDetailsPresenter.
 */
package com.Brirovo.DaMiYinApp.module.order.detail;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.order.detail.bean.SubstituteSubmitOrderServerResult;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderDetailServerResult;

import java.util.Map;

public class OrderDetailsService extends BaseWebService implements OrderDetailsContract.IModel {

    /**
     * Protected, so only this package and subclasses can create it; OrderDetailsPresenter builds
     * one with itself as the callback.
     */
    protected OrderDetailsService(IServerResultCallback webServiceEvent) {
        super(webServiceEvent);
    }

    @Override
    public void getOrderInfo(@NonNull String orderId, boolean isBrokerSaleOrder) {
        String url = RequestApiManager.getInstance().getOrderApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        // One request type covers both actions. For example, isBrokerSaleOrder true sends act
        // "sales_order_detail" and false sends "order_detail".
        params.put("act", isBrokerSaleOrder ? "sales_order_detail" : "order_detail");
        params.put("orderid", orderId);
        post(url, params, OrderDetailServerResult.class, OrderDetailsContract.RequestType.GetOrderInfo);
    }

    @Override
    public void cancelOrder(@NonNull String orderId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "cancel_order");
        params.put("orderid", orderId);
        post(url, params, CommonServerResult.class, OrderDetailsContract.RequestType.CancelOrder);
    }

    @Override
    public void substituteSubmitOrder(@NonNull String orderId, @NonNull String supplierId, @NonNull String memberId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "help_confirm_order");
        params.put("orderid", orderId);
        params.put("supplierid", supplierId);
        // The member id is sent under the key "customid".
        params.put("customid", memberId);

        post(url, params, SubstituteSubmitOrderServerResult.class, OrderDetailsContract.RequestType.SubstituteSubmitOrder);
    }

    @Override
    public void confirmReceipt(@NonNull String orderId) {
        String url = RequestApiManager.getInstance().getOrderApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Confirming receipt is sent as this action with the fixed extras uploadtype 0 and action
        // "add"; no file or other data is attached here.
        params.put("act", "upload_order_certificate");
        params.put("orderid", orderId);
        params.put("uploadtype", 0);
        params.put("action", "add");

        post(url, params, CommonServerResult.class, OrderDetailsContract.RequestType.ConfirmReceipt);
    }
}
