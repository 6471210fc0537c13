/*
 * Reads the application Context from PackageUtil.sContext on every call and reaches its resources,
 * strings and colors through it. getContext simply returns null if that field is unset, while the
 * other methods then throw NullPointerException.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;

/**
 * 全局 Context 及其资源
 */
public class AppContextHolder {

    public static Context getContext() {
        return PackageUtil.sContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
