/*
 * Builds and posts the three requests of the receive-money flow: loading the collect-order detail
 * for a channel, saving a collect order, and checking whether a user exists by mobile number. Each
 * method starts from HttpHelper.getCommonParams(), adds an "act" value naming the server action
 * plus its own fields, and passes the map to postWithTag. Along with the map goes the result class
 * the reply is parsed into and an integer tag: 2 for the detail, 1 or 4 for saving, and 3 for the
 * user check. Replies are delivered through the RequestCallback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayShareServerResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderTypeResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.SubmitReceiveOrderResult;

import java.util.Map;

public class ReceiveMoneyPresenter2 extends BaseRequestHelper {

    protected ReceiveMoneyPresenter2(RequestCallback callback) {
        super(callback);
    }

    public void queryCollectOrderDetail(String channelType) {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> paramMap = HttpHelper.getCommonParams();
        paramMap.put("channeltype", channelType);
        paramMap.put("act", "collect_order_service_detail");
        postWithTag(url, paramMap, ReceiveOrderTypeResult.class, 2);
    }

    public void saveCollectOrder(boolean isPay, String channelType, String type, String realName, String mobilePhone, String orderAmount,
                                 String remark, String tertype, boolean isPreview) {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> paramMap = HttpHelper.getCommonParams();
        paramMap.put("act", "save_collect_order");
        // Both flags go to the server as the strings "1" and "0", not as booleans.
        paramMap.put("ispay", isPay ? "1" : "0");

        paramMap.put("channeltype", channelType);
        paramMap.put("type", type);
        paramMap.put("realname", realName);
        paramMap.put("mobilephone", mobilePhone);
        paramMap.put("order_amount", orderAmount);
        paramMap.put("remark", remark);
        paramMap.put("preview", isPreview ? "1" : "0");

        // tertype is sent only when non-empty. Every other field is put even when it is null or
        // empty.
        if(!TextUtils.isEmpty(tertype)) {
            paramMap.put("tertype", tertype);
        }

        // The channel value that sets this flag depends on AppConfig.isFirstLaunch. When it is
        // true, "4" matches; otherwise "2" matches. For example, channelType "2" with
        // isFirstLaunch false gives isBusiness true.
        boolean isBusiness = (AppConfig.isFirstLaunch ? "4" : "2").equals(channelType);
        boolean isQrSub = isBusiness && !isPay; // 该渠道且未支付时，按分享信息解析结果

        // This is the only request whose result class and tag vary. When isQrSub is true it uses
        // tag 4 with PayShareServerResult; otherwise it uses tag 1 with SubmitReceiveOrderResult.
        postWithTag(url, paramMap, (Class<? extends com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult>) (isQrSub ? PayShareServerResult.class : SubmitReceiveOrderResult.class), isQrSub ? 4 : 1);
    }

    public void checkUserExists(String mobilePhone) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> paramMap = HttpHelper.getCommonParams();
        paramMap.put("act", "check_user_exists");
        paramMap.put("mobilephone", mobilePhone);
        postWithTag(url, paramMap, PayMoneyUserInfoResult.class, 3);
    }

}
