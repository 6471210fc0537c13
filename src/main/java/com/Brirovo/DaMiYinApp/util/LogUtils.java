/*
 * Adds a one-argument i(msg) that forwards to TaggedLog.info.
 */
package com.Brirovo.DaMiYinApp.util;

/**
 * 与 TaggedLog 是同一个日志工具
 */
public class LogUtils extends TaggedLog {

    public static void i(String msg) {
        info(msg);
    }
}
