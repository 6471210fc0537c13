/*
 * Plugs PinnedHeaderListView into the pull-to-refresh base class: the base calls
 * createRefreshableView to build the inner list, and getListView returns that same instance.
 */
package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 可下拉刷新、上拉加载的分栏悬停列表.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context, attrs);
        // Gives the inner list the standard android.R.id.list id, so lookups by that id find it.
        listView.setId(android.R.id.list);
        return listView;
    }

    public PinnedHeaderListView getListView() {
        return getRefreshableView();
    }
}
