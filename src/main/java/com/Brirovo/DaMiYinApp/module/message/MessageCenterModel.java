package com.Brirovo.DaMiYinApp.module.message;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;
import com.Brirovo.DaMiYinApp.module.message.system.MessgeSystemContract;

import java.util.Map;

/**
 * description：消息中心
 */
public class MessageCenterModel extends BaseRequestHelper {

    protected MessageCenterModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * 获取消息列表
     */
    public void requestMessageList() {
        final String url = ServerUrls.getInstance().getUserUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("limit", "20");
        params.put("act", "news_type_list");
        postWithTag(url, params, MessageServerResult.class, MessgeSystemContract.RequestType.ListInit);
    }
}
