// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, served by no registry): a layout that wraps a scrolling view and refreshes when it is pulled past its start or end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub has only these four modes; the library's Mode also offers MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 拉动任一端都回调 onRefresh */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 下拉回调 onPullDownToRefresh，上拉回调 onPullUpToRefresh */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String PULL_LABEL = "Pull to refresh";
    private static final String RELEASE_LABEL = "Release to refresh";
    private static final String REFRESHING_LABEL = "Loading...";

    private final T refreshableView;
    protected final TextView headerLayout;
    protected final TextView footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    /** 正在拉动或刷新的一端，没有时为 null */
    private Mode currentMode;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = createLoadingLayout(context);
        footerLayout = createLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView);
    }

    private TextView createLoadingLayout(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(GONE);
        return view;
    }

    /** 创建被包裹的可滚动 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶端，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底端，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /** 默认：头、可滚动 View、尾依次竖排 */
    protected void addRefreshableView(T view) {
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != null) this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** 数据加载完后调用：收起头尾 */
    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        currentMode = null;
        headerLayout.setVisibility(GONE);
        footerLayout.setVisibility(GONE);
    }

    /** 从 from 一端开始刷新，并回调监听 */
    protected void startRefreshing(Mode from) {
        refreshing = true;
        currentMode = from;
        TextView loading = from == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        loading.setText(REFRESHING_LABEL);
        loading.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_END) onRefreshListener2.onPullUpToRefresh(this);
            else onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    beingDragged = true;
                    currentMode = Mode.PULL_FROM_START;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    beingDragged = true;
                    currentMode = Mode.PULL_FROM_END;
                }
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) return false;
        boolean fromEnd = currentMode == Mode.PULL_FROM_END;
        TextView loading = fromEnd ? footerLayout : headerLayout;
        // The stub never moves the content with the finger and uses a fixed 64 dp as the release
        // point. The library scrolls the whole layout by the pull distance divided by its
        // friction, and it refreshes once that passes the size of the loading layout.
        float distance = Math.abs(event.getY() - initialY);
        boolean farEnough = distance > loading.getContext().getResources().getDisplayMetrics().density * 64;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                loading.setText(farEnough ? RELEASE_LABEL : PULL_LABEL);
                loading.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                if (farEnough) startRefreshing(currentMode);
                else onRefreshComplete();
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
