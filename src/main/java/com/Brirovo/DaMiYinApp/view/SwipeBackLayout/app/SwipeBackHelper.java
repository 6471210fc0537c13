/*
 * Hooks a swipe-back layout into a host activity through that activity's lifecycle calls.
 * onActivityCreate inflates the layout and registers its listener, and onPostCreate attaches it.
 * They must run in that order, because swipeBackLayout stays null until onActivityCreate runs.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackLayout;
import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackUtils;

/**
 * 侧滑关闭Helper
 */
public class SwipeBackHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // Gives the window a transparent background and removes the decor view's own background.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(
                R.layout.swipeback_layout, null);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onScrollStateChange(int state) {
                // Each scroll-state change calls prepareSwipe with the activity, whatever the
                // state value.
                SwipeBackUtils.prepareSwipe(activity);
            }

            // Edge touches and scroll progress are received but not acted on.
            @Override
            public void onEdgeTouch() {
            }

            @Override
            public void onScrollChange(int percent, float fractionScreen) {
            }
        });
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);

    }

    /**
     * Searches only the swipe layout's view tree, and returns null until onActivityCreate has
     * inflated it.
     */
    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

}
