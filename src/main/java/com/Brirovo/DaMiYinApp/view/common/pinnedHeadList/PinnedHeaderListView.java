/*
 * The header view is not one of the ListView's children: it is measured in onMeasure, placed at
 * the top in onLayout, drawn after the rows in dispatchDraw and offered touches first in
 * dispatchTouchEvent. After each layout and scroll, configureHeaderView asks the adapter for the
 * state of the first visible row, lets the adapter fill the header, and shifts the header up when
 * the next section meets it. mHeaderViewVisible gates both drawing and touch handling.
 */
package com.Brirovo.DaMiYinApp.view.common.pinnedHeadList;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分栏标题悬停的列表: the section view set by setSectionView is drawn over the top of the list and
 * filled by the adapter (an IPinnedHeaderAdapter) for the first visible row; the next section pushes
 * it up. A tap on the pinned header goes to the section view's click listener.
 */
public class PinnedHeaderListView extends ListView {

    private IPinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSectionView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
            if (mHeaderView.getLayoutParams() == null) { // inflated without a parent: measureChild needs params
                mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        // The new header is measured and placed on the next layout pass.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // For an adapter without the interface, mAdapter is null and configureHeaderView returns
        // at once, leaving the header state as it was.
        mAdapter = adapter instanceof IPinnedHeaderAdapter ? (IPinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured with the list's own specs, so the header takes the list's width and its own
            // content height.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Reset to the top after every layout; configureHeaderView may then move it up.
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        configureHeaderView();
    }

    /**
     * Adapter position of the first visible row; rows above the adapter's (list headers) give -1.
     */
    private void configureHeaderView() {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        // Subtracting the list's header count turns a list position into an adapter position.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        switch (mAdapter.getPinnedHeaderState(position)) {
            case IPinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                // Lays the header out again only when it is out of place, which avoids layout work
                // on most scroll frames.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case IPinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // With no child yet, bottom equals the header height and y stays 0.
                int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
                // With a 60 px header and a first row ending at 45, y is -15 and the header spans
                // -15 to 45, so its bottom follows that row's bottom.
                int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            // Covers PINNED_HEADER_GONE and any other value.
            default:
                mHeaderViewVisible = false;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so it sits on top, at its laid-out position.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch inside the header's vertical band is consumed, so the rows under it never
        // get it. Only ACTION_UP performs the click, and the x position is not checked.
        if (mHeaderViewVisible && ev.getY() >= mHeaderView.getTop() && ev.getY() <= mHeaderView.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                mHeaderView.performClick();
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
