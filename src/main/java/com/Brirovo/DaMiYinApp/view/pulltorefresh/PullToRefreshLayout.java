/*
 * Records the outcome of the latest refresh: refreshFinish stores the result code, clears the
 * refreshing flag and asks for a new layout.
 */
package com.Brirovo.DaMiYinApp.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 下拉刷新布局，刷新结束时由外部调用 refreshFinish 传入结果
 */
public class PullToRefreshLayout extends RelativeLayout {

	/**
	 * 刷新成功
	 */
	public static final int SUCCEED = 0;
	/**
	 * 刷新失败
	 */
	public static final int FAIL = 1;

	private boolean refreshing;
	private int lastResult = SUCCEED;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 完成刷新
	 *
	 * @param refreshResult SUCCEED 或 FAIL
	 */
	public void refreshFinish(int refreshResult) {
		// Stored as given; no check here limits it to SUCCEED or FAIL.
		lastResult = refreshResult;
		refreshing = false;
		requestLayout();
	}
}
