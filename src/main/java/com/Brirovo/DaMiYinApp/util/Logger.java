/*
 * Sends log output only when AppConfig.isLogEnabled was true when the class loaded. Error messages
 * go through logLong, which splits long text across several Log.e calls.
 */
package com.Brirovo.DaMiYinApp.util;

import android.util.Log;

import com.Brirovo.DaMiYinApp.base.AppConfig;

public class Logger {
    private final static boolean debugEnabled = AppConfig.isLogEnabled;

    public static void logDebug(String tag, String message) {
        if (debugEnabled)
            Log.d(tag, message);
    }

    private static final int LOG_MAXLENGTH = 2000;

    /**
     * print log msg
     */
    public static void logError(String tag, String message) {
        if (!debugEnabled) return;
        logLong(tag, message);
    }

    // 过长的日志分段打印
    public static void logLong(String tag, String msg) {
        // With tag "Test" the limit is 2000 + 1 - 4 = 1997, so a 5000-character message prints as
        // pieces of 1997, 1997 and 1006 characters.
        int limit = LOG_MAXLENGTH + 1 - tag.length();
        while (msg.length() > limit) {
            Log.e(tag, msg.substring(0, limit));
            msg = msg.substring(limit);
        }
        Log.e(tag, msg);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }
}
