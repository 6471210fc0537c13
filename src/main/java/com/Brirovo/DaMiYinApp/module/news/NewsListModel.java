/*
 * Builds and posts the news list request and tags it, so the presenter can tell a first-page load
 * from any later page.
 */
package com.Brirovo.DaMiYinApp.module.news;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsListDataServerResult;

import java.util.Map;

public class NewsListModel extends BaseRequestHelper {

    protected NewsListModel(RequestCallback callback) {
        super(callback);
    }

    public void requestList(int page) {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "article_list");
        addPageParams(params, page);
        // Page 1 is tagged InitNewsData and any other page LoadMoreNews, so a request for page 3,
        // for example, is answered through appendNews.
        int reqID = (page == 1) ? NewsListContract.RequestType.InitNewsData : NewsListContract.RequestType.LoadMoreNews;
        postWithTag(url, params, NewsListDataServerResult.class, reqID);
    }
}
