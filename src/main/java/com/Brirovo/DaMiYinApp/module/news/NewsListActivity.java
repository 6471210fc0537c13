/*
 * Shows a pull-to-refresh list of news articles and opens a tapped article in a web browser screen
 * under its title. Pulling down asks the presenter to reload from the first page, and pulling up
 * asks it for the next page. The presenter answers through showNews or appendNews, which both fill
 * the adapter made in initData. setLoadComplete then ends the refresh animation.
 */
package com.Brirovo.DaMiYinApp.module.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class NewsListActivity extends BaseMvpActivity implements NewsListContract.NewsListViewContract {

    @BindView(R.id.news_list_view)
    private PullToRefreshListView listView;
    private NewsListAdapter adapter;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewsListActivity.class));
    }

    protected NewsListPresenter newPresenter() {
        return new NewsListPresenter();
    }

    @Override
    protected void initView() {
        // The title and the footer text each pick one of two string resources by the same launch
        // flag, so they change together.
        setTitleRes(AppConfig.isFirstLaunch ? R.string.activity_news_title_pay : R.string.activity_news_title);
        // Mode BOTH allows a pull from either end; the listener below maps the top pull to refresh
        // and the bottom pull to loadMore.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((NewsListPresenter) NewsListActivity.this.mPresenter).refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ((NewsListPresenter) NewsListActivity.this.mPresenter).loadMore();
            }
        });

        // A centered grey text row is built in code and added as a footer of the inner ListView,
        // so it sits after the last news row and scrolls with the list.
        TextView ownerInfoView = new TextView(this);
        int padding = ResourceUtil.dp2px(10);
        ownerInfoView.setPadding(padding, padding, padding, padding);
        ownerInfoView.setTextSize(12);
        ownerInfoView.setTextColor(Color.parseColor("#999999"));
        ownerInfoView.setGravity(Gravity.CENTER);
        ownerInfoView.setText(AppConfig.isFirstLaunch ? R.string.news_owner_info_pay : R.string.news_owner_info);
        listView.getRefreshableView().addFooterView(ownerInfoView);
    }

    @Override
    protected void initData() {
        adapter = new NewsListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before the adapter lookup, so a tap
                // reported as position 1 reads item 0; if the adapter yields null for that
                // position, nothing opens.
                NewsDataBean item = (NewsDataBean) adapter.getItem(position - 1);
                if (item == null)return;
                WebBrowserActivity.startWithTitle(NewsListActivity.this,item.getArticleUrl(),item.getTitle());
            }
        });
        ((NewsListPresenter) mPresenter).refresh();
    }

    @Override
    public void showNews(List<NewsDataBean> list) {
        // An empty first page shows the no-data state and clears the old rows; otherwise the whole
        // list is replaced.
        if(ListUtils.isEmpty(list)) {
            setNoDataVisible(true);
            adapter.clear();
        } else {
            setNoDataVisible(false);
            adapter.replaceAll(list);
        }
    }

    @Override
    public void appendNews(List<NewsDataBean> list) {
        // An empty later page keeps the rows as they are and only shows a toast.
        if(ListUtils.isEmpty(list)) {
            showToastRes(R.string.order_list_no_more_data);
        } else {
            adapter.addAll(list);
        }
    }

    @Override
    public void setLoadComplete(int httpID, boolean result) {
        super.setLoadComplete(httpID, result);
        // Stops the pull-to-refresh spinner after the base handling, whatever the result; the null
        // check covers a call made before the view is bound.
        if(listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }
}
