/*
 * A ScrollView that answers the Pullable checks from its scroll position alone: pulling down at
 * the top, pulling up at the bottom or when it has no child.
 */
package com.Brirovo.DaMiYinApp.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		// 滚动到顶部时可以下拉
		return getScrollY() == 0;
	}

	/**
	 * For example, a 2000 px child in an 800 px view allows pulling up once getScrollY reaches
	 * 1200.
	 */
	@Override
	public boolean canPullUp() {
		// 滚动到底部时可以上拉
		return getChildCount() == 0
				|| getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
