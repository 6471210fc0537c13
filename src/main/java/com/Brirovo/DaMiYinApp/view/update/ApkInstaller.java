/*
 * Builds a view Intent that hands an APK file to the system package installer, picking how to
 * expose the file by Android version.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.Brirovo.DaMiYinApp.base.AppConfig;

import java.io.File;

public class ApkInstaller {
    private static final String TAG = "a";

    /**
     * 生成指定参数文件打开的Intent
     */
    public static Intent createInstallIntent(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri;
        // From Android N onward, file URIs may not leave the app. So a content URI is taken from
        // the FileProvider registered under this authority, and read access is granted to the
        // receiving app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(AppConfig.context,"com.Brirovo.DaMiYinApp", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            // Older versions take a plain file URI. setFlags replaces any earlier flags with
            // NEW_TASK, which lets the intent start an activity from a non-activity context.
            uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
