/*
 * Requests pages of the news article list from the index API and tags each post by whether it is
 * the first page, so the callback can separate a fresh load from a further page.
 */
package com.Brirovo.DaMiYinApp.module.news;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsListDataServerResult;

import java.util.Map;

/**
 * 新闻列表的Service类
 */

public class NewsListService extends BaseWebService implements NewsListContract.IModel{
    protected NewsListService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void getNewsListData(int page) {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "article_list");
        // The paging fields come from appendPageInfo rather than being put into the map here.
        appendPageInfo(params, page);

        // Page 1 is tagged InitNewsData and every other page LoadMoreNews; for example, page 2
        // yields LoadMoreNews.
        int type = page == 1 ? NewsListContract.RequestType.InitNewsData : NewsListContract.RequestType.LoadMoreNews;
        post(url, params, NewsListDataServerResult.class, type);
    }
}
