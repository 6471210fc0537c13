/*
 * Null-guarded wrappers around the ValidateUtils phone and image-URL checks, returning false for
 * null input.
 */
package com.Brirovo.DaMiYinApp.util;

/**
 * 手机号、图片地址的判断（与 ValidateUtils 相同）
 */
public class Utils {

    public static boolean isMobile(String phone) {
        return phone != null && ValidateUtils.isPhoneNumber(phone);
    }

    public static boolean isImageUrl(String url) {
        return url != null && ValidateUtils.isImageFile(url);
    }
}
