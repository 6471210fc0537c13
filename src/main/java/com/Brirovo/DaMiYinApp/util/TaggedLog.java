/*
 * Logs info messages tagged with the calling code's location. info takes the caller frame from
 * StackTraceUtils.getCallerStackTrace and formats it as a tag like "Main.run(L:10)", with
 * tagPrefix in front when set. It then hands tag and message to the custom LogPrinter if one is
 * set, and to Log.i otherwise.
 */
package com.Brirovo.DaMiYinApp.util;

import android.text.TextUtils;
import android.util.Log;

public class TaggedLog {

    /**
     * 可以自定义日志打印功能，若该变量为null，则仍使用android自带的日志打印功能。
     */
    private static LogPrinter printer;

    /**
     * tag的前缀，可用来区分不同模块（不同组件）的日志。
     */
    private static String tagPrefix = "";

    // switches for each level of log
    private static boolean verboseEnabled = true;//是否可以打印verboseEnabled级别的日志
    private static boolean debugEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean warnEnabled = true;
    private static boolean errorEnabled = true;
    private static boolean assertEnabled = true;

    private static long lastLogTime = 0;
    private static final Object lock = new Object();

    /**
     * 格式化日志标签，以便定位日志位置
     */
    private static String formatLocation(StackTraceElement stackTraceElement) {
        String ret;
        String className = stackTraceElement.getClassName();
        int lastDotIndex = className.lastIndexOf(".");
        // lastIndexOf gives -1 for a class with no package, and adding 1 then keeps the whole
        // name. "com.a.Main" becomes "Main".
        String simpleClassName = className.substring(lastDotIndex + 1);
        ret = String.format("%s.%s(L:%d)",
                simpleClassName,
                stackTraceElement.getMethodName(),
                stackTraceElement.getLineNumber());

        // With tagPrefix "pay", the tag becomes "pay:Main.run(L:10)".
        if (!TextUtils.isEmpty(tagPrefix)) {
            ret = tagPrefix + ":" + ret;
            return ret;
        }
        return ret;
    }

    /**
     * 打印Info日志
     *
     * @param msg
     */
    public static void info(String msg) {
        if (!infoEnabled) return;
        StackTraceElement locStackTrace = StackTraceUtils.getCallerStackTrace();
        String tag = formatLocation(locStackTrace);
        // Reading the field once into a local means the null check and the call see the same
        // printer, even if another thread changes it in between.
        LogPrinter printerTemp = printer;
        if (printerTemp != null)
            printerTemp.print(tag, msg);
        else
            Log.i(tag, msg);
    }

    public interface LogPrinter {
        void print(String tag, String msg);
    }
}
