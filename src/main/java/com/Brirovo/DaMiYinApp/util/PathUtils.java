/*
 * Resolves the app's storage paths. getRootDir picks a Damiyin folder on external storage when
 * storage is mounted and WRITE_EXTERNAL_STORAGE is granted, and the app cache directory otherwise,
 * then creates that directory. getSubDir appends a child folder, and the crash, download and APK
 * paths build on it. Non-null directory paths end with a separator, so callers append file names
 * directly.
 */
package com.Brirovo.DaMiYinApp.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.base.AppConfig;

import java.io.File;

public class PathUtils {
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Dereferences AppConfig.context, while getCacheRootDir uses
            // AppContextHolder.getContext(), so both must be set before any path is requested.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(AppConfig.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * get crash directory
     *
     * @return path
     */
    public static String getCrashDir() {
        return getSubDir("crash");
    }

    public static String getDownloadDir() {
        return getSubDir("download");
    }

    public static String getApkPath() {
        return getDownloadDir() + "damiyin.apk";
    }

    public static String getSubDir(String subdir) {
        StringBuilder buiilder = new StringBuilder()
                .append(PathUtils.getRootDir())
                .append(subdir).append(File.separator);
        boolean result = PathUtils.ensureDirExists(buiilder.toString());
        // Returns null when the subdirectory neither exists nor can be created.
        return result ? buiilder.toString() : null;
    }


    public static String getRootDir() {
        String rootDir = null;
        if (isExternalStorageWritable()) {
            rootDir = getExternalRootDir();
        } else {
            rootDir = getCacheRootDir();
        }
        // The creation result is not checked, so the path is returned even if mkdirs failed.
        PathUtils.ensureDirExists(rootDir);
        return rootDir;
    }

    public static String getExternalRootDir() {
        StringBuilder filePathBuilder = new StringBuilder();
        filePathBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        filePathBuilder.append(File.separator).append("Damiyin");
        filePathBuilder.append(File.separator);
        Logger.logError("Test","缓存目录="+filePathBuilder.toString());
        return filePathBuilder.toString();

    }

    public static String getCacheRootDir() {
        File fileDir = AppContextHolder.getContext().getCacheDir();
        if (fileDir == null) return null;
        return fileDir.getAbsolutePath() + '/';
    }

    public static boolean ensureDirExists(String dir) {
        File dirFile = new File(dir);
        // True when a directory already exists or mkdirs succeeds. A plain file with that name
        // makes it false.
        return (dirFile.exists() && dirFile.isDirectory()) || dirFile.mkdirs();
    }
}
