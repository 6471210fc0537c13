// Stand-in for Umeng share (com.umeng.socialize, served by no registry): the SDK's log helper.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
