/*
 * Eagerly created singleton holding a stack of activities; each add first drops entries that are
 * finishing or destroyed, then appends the new activity.
 */
package com.Brirovo.DaMiYinApp.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 记录打开过的 Activity
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * 添加 Activity 到栈中，已在栈中或为空时不重复添加
     */
    public void addActivity(Activity activity) {
        // Walks from the top down so that removing by index does not shift entries still to be
        // checked.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity old = activityStack.get(i);
            if (old.isFinishing() || old.isDestroyed()) {
                activityStack.remove(i);
            }
        }
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }
}
