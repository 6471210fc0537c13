/*
 * Turns an Activity translucent so the page beneath shows while this one is dragged away. It uses
 * the public setTranslucent on Android 11 and later, and calls a private Activity method through
 * reflection on earlier versions.
 */
package com.Brirovo.DaMiYinApp.view.SwipeBackLayout;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * 侧滑关闭工具
 */
public class SwipeBackUtils {

    /**
     * 侧滑前把Activity转为半透明，滑动时能看到下面的页面
     */
    public static void prepareSwipe(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            Class<?> listenerClass = null;
            // The private method's parameter list includes a nested listener type, so that type is
            // found by its simple name.
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    listenerClass = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", listenerClass, ActivityOptions.class);
            method.setAccessible(true);
            // Passes null for both the listener and the options.
            method.invoke(activity, null, null);
        } catch (Throwable t) {
            // 系统不支持时保持不透明
        }
    }
}
