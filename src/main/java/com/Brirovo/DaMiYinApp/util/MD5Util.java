package com.Brirovo.DaMiYinApp.util;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String getMD5Str(String str) {
        return DeviceUtils.md5(str, false);
    }
}
