/*
 * An AppCompatActivity that hands swipe-back setup to a SwipeBackHelper, created in onCreate and
 * completed in onPostCreate. It exposes the helper's SwipeBackLayout through the
 * SwipeBackActivityBase methods.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackLayout;
import com.Brirovo.DaMiYinApp.view.SwipeBackLayout.SwipeBackUtils;

/**
 * 可侧滑关闭的Activity
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHelper exists only after onCreate, so getSwipeBackLayout and every method that uses it
        // must not run before then.
        mHelper = new SwipeBackHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 是否允许侧滑关闭，同 setSwipeBackEnable
     */
    public void enableSwipeBack(boolean enable) {
        setSwipeBackEnable(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Makes the window translucent first, so the sliding page reveals the Activity underneath.
        SwipeBackUtils.prepareSwipe(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
