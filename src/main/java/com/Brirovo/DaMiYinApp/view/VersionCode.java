/*
 * Reads the installed package's version code from PackageManager, using the Context's own package
 * name, and returns 0 when that package cannot be found.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionCode {
    /**
     * 获取本地版本号，取不到时返回0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
