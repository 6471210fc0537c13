/*
 * Static helpers over the primary external storage. Each one checks the mount state and returns a
 * path or a byte count, or null or -1 when storage is not mounted.
 */
package com.Brirovo.DaMiYinApp.view.update;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {
    public static String getPath(){
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getState(){
        return Environment.getExternalStorageState();
    }

    public static boolean isAvailable(){
        // Only MEDIA_MOUNTED counts, so a read-only mount gives false.
        return getState().equals(Environment.MEDIA_MOUNTED);
    }
    public static File getRootDirectory(){
        return isAvailable()?Environment.getExternalStorageDirectory():null;
    }
    public static String getRootPath(){
        File rootDirectory = getRootDirectory();
        return rootDirectory !=null? rootDirectory.getPath():null;
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long getTotalSize(){
        if (!isAvailable()){
            return -1;
        }
        StatFs statFs = new StatFs(getRootDirectory().getPath());
        // Casting to long before multiplying avoids int overflow on old APIs: 1,000,000 blocks of
        // 4096 bytes is 4,096,000,000, beyond Integer.MAX_VALUE of 2,147,483,647.
        return  Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1?(long) statFs.getBlockCount()*statFs.getBlockSize():statFs.getBlockCountLong()*statFs.getBlockSizeLong();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static long  getAvailableSize(){
        if (!isAvailable()){
            return -1;
        }
        StatFs statFs = new StatFs(getRootDirectory().getPath());
        // Counts only the blocks available to the app, and computes the size the same way as the
        // total.
        return  Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1?(long) statFs.getAvailableBlocks()*statFs.getBlockSize():statFs.getAvailableBlocksLong()*statFs.getBlockSizeLong();
    }
}
