package com.Brirovo.DaMiYinApp.util.pro;

import android.content.Context;

/**
 * 旧名字：与 PackageUtil 是同一个工具（sContext、版本信息等都来自 PackageUtil）
 */
public class SystemUtil extends PackageUtil {

    public static boolean isDebugApk() {
        return isDebuggable();
    }

    public static boolean isNetworkAvalible(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isApkInstalled(String packageName) {
        return isAppInstalled(packageName);
    }
}
