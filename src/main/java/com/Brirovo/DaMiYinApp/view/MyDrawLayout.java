/*
 * A DrawerLayout that lets touches through to the content while the end drawer is open. On
 * ACTION_DOWN it hit-tests the children. If the touched child is the content view, meaning its
 * layout gravity is NO_GRAVITY, and the end drawer is open, it declines to intercept. Every other
 * event goes to DrawerLayout's own handling.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public class MyDrawLayout extends DrawerLayout {
    public MyDrawLayout(@NonNull Context context) {
        super(context);
    }

    public MyDrawLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View child = findChildAt((int) ev.getX(), (int) ev.getY());
            if (child != null && isContentView(child)) {
                if (isDrawerOpen(Gravity.END)) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public View findChildAt(int x, int y) {
        // Scans from the last child down, so the child drawn on top wins where children overlap.
        int topChildIndex = getChildCount() - 1;
        for (int i = topChildIndex; i >= 0; i--) {
            final View child = getChildAt(i);
            // Left and top are inclusive, right and bottom are exclusive. With left 0 and right
            // 100, x = 100 misses.
            if (x >= child.getLeft() &&
                    x < child.getRight() &&
                    y >= child.getTop() &&
                    y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    boolean isContentView(View child) {
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }
}
