/*
 * Builds the form parameters for the order screen's two server calls and posts them with a tag
 * that the presenter switches on: 3 for the user-existence check and 1 for saving the order. Both
 * start from the common parameters and add an act name that selects the server action.
 */
package com.Brirovo.DaMiYinApp.module.pay.sale;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.SubmitReceiveOrderResult;
import com.Brirovo.DaMiYinApp.module.pay.sale.bean.SaleOrderDataBean;

import java.util.Map;

public class SaleOrderRequest extends BaseRequestHelper {

    public SaleOrderRequest(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 查询手机号码是否注册过
     */
    public void requestUserExists(String phone) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "check_user_exists");
        params.put("mobilephone", phone);
        // Tag 3 must match the case in SaleOrderPresenter.onSuccess, which casts the reply to
        // PayMoneyUserInfoResult.
        postWithTag(url, params, PayMoneyUserInfoResult.class, 3);
    }

    /**
     * 保存订单
     */
    public void requestSaveOrder(boolean isBuy, String channelType, SaleOrderDataBean order, boolean isPreview) {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();

        params.put("act", "save_mi_collect_order");
        params.put("ispay", isBuy ? "1" : "0");//买还是卖
        params.put("channeltype", channelType);
        params.put("realname", order.getCustomerName());
        params.put("mobilephone", order.getCustomerPhone());
        params.put("goodsname", order.getGoodsName());
        params.put("goodsnum", order.getNumber());
        params.put("unitprice", order.getPrice());
        params.put("otherprice", order.getOtherFee());
        // The amount charged is the final price, which the user may have lowered, not the computed
        // total; the total and discount held in the bean are not sent.
        params.put("order_amount", order.getFinalPrice());
        params.put("remark", order.getRemarks());

        //是否只访问二维码
        params.put("preview", isPreview ? "1" : "0");

        // The preview flag is set only by the QR button path, and the screen shows a QR dialog
        // whenever the reply has a QR code URL; tag 1 makes the presenter cast the reply to
        // SubmitReceiveOrderResult.
        postWithTag(url, params, SubmitReceiveOrderResult.class, 1);
    }
}
