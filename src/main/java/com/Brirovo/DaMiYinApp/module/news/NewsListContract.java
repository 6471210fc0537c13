/*
 * Groups the view, presenter and model interfaces of the news list screen with the request ids
 * that link each server reply to the view callback it feeds.
 */
package com.Brirovo.DaMiYinApp.module.news;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;

import java.util.List;

public class NewsListContract {

    interface NewsListViewContract extends BaseView {
        void showNews(List<NewsDataBean> list);
        void appendNews(List<NewsDataBean> list);
    }

    interface NewsListPresenterContract extends BasePresenter2<NewsListViewContract> {

    }

    /**
     * Tags sent with each post; the presenter passes replies tagged 0 to showNews and replies
     * tagged 1 to appendNews.
     */
    interface RequestType {
        int InitNewsData = 0;
        int LoadMoreNews = 1;
    }

    interface IModel extends IMvpModel {
        void getNewsListData(int page);
    }
}
