package com.Brirovo.DaMiYinApp.util;

/**
 * 与 Logger 是同一个日志工具
 */
public class LogUtil extends Logger {

    public static void Error(String tag, String message) {
        logError(tag, message);
    }
}
