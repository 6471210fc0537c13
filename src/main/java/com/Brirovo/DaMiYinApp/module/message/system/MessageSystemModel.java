/*
 * Builds and posts the two server requests behind the system-message list: a paged fetch of one
 * message type and a read mark for one message id. Each request carries a tag so the presenter can
 * tell the replies apart.
 */
package com.Brirovo.DaMiYinApp.module.message.system;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.message.bean.MessageServerResult;

import java.util.Map;

/**
 * 系统消息列表Model
 */

public class MessageSystemModel extends BaseRequestHelper {

  public MessageSystemModel(RequestCallback mPresenter) {
    super(mPresenter);
  }

  public void requestList(int index, String type) {
    String url = ServerUrls.getInstance().getUserUrl();
    // 参数
    Map<String, Object> parameters = HttpHelper.getCommonParams();
    parameters.put("limit", "20");
    parameters.put("page", index);
    parameters.put("type", type);
    parameters.put("act", "news_type_detail");
    // Page 1 is tagged as a refresh and any other page as load-more, so the presenter decides
    // between replacing and appending the list from the page number alone.
    int requestCode = index == 1 ? TAG_REFRESH : TAG_LOAD_MORE;
    postWithTag(url, parameters, MessageServerResult.class, requestCode);
  }

  public void markRead(String id) {
    // A null or empty id sends no request.
    if (TextUtils.isEmpty(id)) {
      return;
    }
    String url = ServerUrls.getInstance().getUserUrl();
    // 参数
    Map<String, Object> parameters = HttpHelper.getCommonParams();
    parameters.put("act", "umeng_news_read");
    parameters.put("id", id);
    postWithTag(url, parameters, CommonServerResult.class,
        TAG_MARK_READ);
  }

  static final int TAG_REFRESH = 0;
  static final int TAG_LOAD_MORE = 1;
  static final int TAG_MARK_READ = 2;
}
