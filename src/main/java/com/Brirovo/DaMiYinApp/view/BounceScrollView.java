package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带回弹效果的ScrollView：滚到顶部或底部后继续拖动，内容跟手移动一半的距离，松手后弹回原位
 */
public class BounceScrollView extends ScrollView {

    private static final int BOUNCE_DURATION = 300;

    private View contentView;
    private float lastY;
    private boolean isMoved;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = ev.getY() - lastY;
                    lastY = ev.getY();
                    // 顶部下拉或底部上拉时才跟手位移
                    if ((isAtTop() && deltaY > 0) || (isAtBottom() && deltaY < 0) || isMoved) {
                        contentView.setTranslationY(contentView.getTranslationY() + deltaY / 2);
                        isMoved = contentView.getTranslationY() != 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isMoved) {
                        contentView.animate().translationY(0).setDuration(BOUNCE_DURATION).start();
                        isMoved = false;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    private boolean isAtBottom() {
        return getScrollY() >= contentView.getHeight() - getHeight();
    }
}
