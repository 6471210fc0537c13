/*
 * Builds and posts the system message requests to the user API: one page of the news list, or a
 * mark-read call. Each post carries a RequestType tag, so the callback given to the constructor
 * can tell the replies apart.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;

import java.util.Map;

public class MessageSystemService extends BaseWebService implements MessgeSystemContract.IModel {

    public MessageSystemService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getListData(int page) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Page size is fixed at 20 and sent as a string, while the page number goes in as an int.
        params.put("limit", "20");
        params.put("page", page);
        params.put("act", "news_list");

        // Page 1 is tagged ListInit and any other page ListLoadMore; for example, page 3 gives tag
        // 1, so the callback can tell a fresh load from a further page.
        int type = (page == 1)
                ? MessgeSystemContract.RequestType.ListInit : MessgeSystemContract.RequestType.ListLoadMore;

        post(url, params, MessageServerResult.class, type);
    }

    @Override
    public void markRead(String messageId) {

        // A null or empty id returns before any request is built, so no callback follows.
        if (TextUtils.isEmpty(messageId))
            return;

        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "umeng_news_read");
        params.put("id", messageId);

        // The reply is parsed as CommonServerResult and tagged MarkRead.
        post(url, params, CommonServerResult.class, MessgeSystemContract.RequestType.MarkRead);
    }
}
