/*
 * Lets the user close an Activity by dragging its whole page to the right, starting from the left
 * edge. attachToActivity moves the window's first DecorView child into this FrameLayout and puts
 * the layout in its place. From then on, ViewDragHelper moves that child, driven by the two touch
 * overrides and the inner callback. The callback records the offset in mContentLeft, onLayout
 * places the page there, and the Activity finishes once the page reaches its full width.
 * computeScroll keeps settle animations running, and SwipeBackListener receives state, edge and
 * progress events.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑关闭布局：从左边缘向右拖动页面，松手超过阈值（或向右快速滑动）时关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {
    //超过此比例松手即关闭
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
    //最小滑动速度 dp/s
    private static final int MIN_FLING_VELOCITY = 400;

    /**
     * Set up to track only the left edge, so a drag can begin only there.
     */
    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Current left offset of the page in pixels: written by the drag callback and read by
     * onLayout, with 0 as the resting position.
     */
    private int mContentLeft;
    /**
     * Fraction of the page moved out; onViewReleased compares it with DEFAULT_SCROLL_THRESHOLD.
     */
    private float mScrollPercent;
    private SwipeBackListener mListener;

    public interface SwipeBackListener {
        /**
         * 拖动状态改变，state 为 ViewDragHelper.STATE_*
         */
        void onScrollStateChange(int state);

        /**
         * 触摸到左边缘
         */
        void onEdgeTouch();

        /**
         * 页面滑动，percent 为滑出的百分比，fractionScreen 为滑出的比例
         */
        void onScrollChange(int percent, float fractionScreen);
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // MIN_FLING_VELOCITY is in dp per second and the helper wants pixels: on a density 3.0
        // screen, 400 becomes 1200 px/s.
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        mListener = listener;
    }

    /**
     * 是否允许侧滑关闭
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把Activity的页面移入本布局，再把本布局放到DecorView中
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Reads the theme's windowBackground resource id, with 0 as the fallback. The moved page
        // gets that background as its own, and a 0 id leaves it with no background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        // The child must leave the DecorView before addView, because a view that still has a
        // parent cannot be added to another ViewGroup.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * 页面滑出并关闭Activity
     */
    public void scrollToFinishActivity() {
        // Targets one pixel past the width so the position reaches getWidth(), the point at which
        // onViewPositionChanged finishes the Activity.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth() + 1, 0);
        // The redraw calls computeScroll, which drives the slide frame by frame.
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException from the helper is turned into not intercepting, so
        // the children keep receiving the event.
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here once the helper is tracking it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView != null) {
            // The page is placed at mContentLeft instead of at the layout's own left, which is how
            // the drag offset appears on screen.
            mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances a settle started by smoothSlideViewTo or
        // settleCapturedViewAt, and another frame is requested while it returns true.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Only the page can be captured, and only by a pointer that went down on the left
            // edge, so drags that start elsewhere stay with the page's own views.
            boolean edgeTouched = view == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edgeTouched && mListener != null) {
                mListener.onEdgeTouch();
            }
            return edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat horizontal movement of this child as a drag.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left between 0 and the width: on a 1080 px page, -50 becomes 0 and 1200
            // becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // Dividing by width + 1 keeps a dragged page below 1: 1080 of 1080 px gives 1080/1081,
            // so listeners get 99. The final slide to width + 1 gives 100.
            mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + 1));
            invalidate();
            if (mListener != null) {
                mListener.onScrollChange((int) (mScrollPercent * 100), mScrollPercent);
            }
            // isFinishing keeps later position changes from calling finish again. The zero
            // transition drops the closing animation, because the page has already slid out.
            if (left >= mContentView.getWidth() && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling closes the page and any leftward one returns it. With no speed,
            // the threshold decides: a 1000 px page released at 350 px has a fraction of about
            // 0.35 and slides to 1000, while at 250 px it goes back to 0.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD) ? releasedChild.getWidth() : 0;
            // settleCapturedViewAt is only valid inside onViewReleased, and the invalidate that
            // follows starts computeScroll.
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (mListener != null) {
                mListener.onScrollStateChange(state);
            }
        }
    }
}
