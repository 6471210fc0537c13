// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss, served by no registry): the SDK's log switch.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {
    private static volatile boolean enabled = true;

    public static void disableLog() {
        enabled = false;
    }

    public static void log(String message) {
        if (enabled) Log.d("OSS-Stand-in", message);
    }
}
