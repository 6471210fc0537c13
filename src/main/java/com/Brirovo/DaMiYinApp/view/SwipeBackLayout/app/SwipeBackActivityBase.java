/*
 * Contract for an activity to expose its swipe-back layout, toggle swipe-back, and scroll itself
 * closed.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app;

import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackLayout;

/**
 * Activity Base class for SwipeBack
 */
public interface SwipeBackActivityBase {
	public SwipeBackLayout getSwipeBackLayout();

	public void setSwipeBackEnable(boolean enable);

	public void scrollToFinishActivity();
}
