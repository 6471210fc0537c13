/*
 * Drives paging for the news list. It keeps the next page number, asks the model for pages and
 * passes the returned lists to the attached view. Replies that arrive after the view detaches are
 * dropped, and a failure that carries a server result shows its message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.news;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsListDataServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class NewsListPresenter extends BasePresenter<NewsListContract.NewsListViewContract> implements NewsListContract.NewsListPresenterContract {

    private NewsListModel model;

    public NewsListPresenter() {
        model = new NewsListModel(this);
    }

    public void refresh() {
        setLoading(true);
        // Resetting to 1 makes the model tag the request as a first-page load.
        mPage = 1;
        model.requestList(1);
    }

    public void loadMore() {
        // Requests mPage as it stands; mPage only advances on a non-empty reply. After refresh
        // fills page 1, mPage is 2, and an empty page 2 leaves it at 2 for the next pull.
        model.requestList(mPage);
    }

    @Override
    public void onSuccess(int reqID, @NonNull BaseServerResult result) {
        super.onSuccess(reqID, result);
        if(!isViewAttached()) return;
        if(reqID == NewsListContract.RequestType.InitNewsData) {
            List<NewsDataBean> list = ((NewsListDataServerResult) result).getDataList();
            // An empty first page leaves mPage at 1, so a later loadMore asks for page 1 again and
            // its reply goes to showNews, replacing the list.
            if(!ListUtils.isEmpty(list)) {
                mPage++;
            }
            getView().showNews(list);
        } else if(reqID == NewsListContract.RequestType.LoadMoreNews) {
            List<NewsDataBean> list = ((NewsListDataServerResult) result).getDataList();
            if(!ListUtils.isEmpty(list)) {
                mPage++;
            }
            getView().appendNews(list);
        }
    }

    @Override
    public void onFailure(int reqID, @Nullable BaseServerResult result) {
        super.onFailure(reqID, result);
        if(result != null) {
            showToast2(result.getMessage());
        }
    }
}
