/*
 * Adapter contract for a pinned-header list: reports the header state at a position and configures
 * the header view.
 */
package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.view.View;

public interface IPinnedHeaderAdapter {
	public static int PINNED_HEADER_GONE = 0;
	public static int PINNED_HEADER_VISIBLE = 1;
	public static int PINNED_HEADER_PUSHED_UP = 2;

	public int getPinnedHeaderState(int position);

	public void configurePinnedHeader(View header, int position, int alpha);
}
