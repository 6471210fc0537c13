package com.Brirovo.DaMiYinApp.util.pro;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 与 ActivityUtil 是同一个工具
 */
public class ActivityUtils extends ActivityUtil {

    /**
     * View 所在的 Activity，没有时返回 null
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
