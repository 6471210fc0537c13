/*
 * Checks strings against fixed patterns: an 11-digit number starting with 1, image file endings,
 * passwords of 6 to 16 letters or digits, any character in U+4E00 to U+9FA5, and http or https
 * URLs without whitespace.
 */
package com.Brirovo.DaMiYinApp.util;

import java.util.regex.Pattern;

public class ValidateUtils {
    public static boolean isPhoneNumber(String phone){
        return Pattern.matches("^(1[0-9])\\d{9}$", phone);
    }

    public static boolean isImageFile(String filePath){
        // The match is case-sensitive, so "a.PNG" fails.
        return filePath.matches(".*?(jpg|jpeg|gif|png)");
    }

    /**
     * 6 到 16 位字母或数字
     */
    public static boolean isPassword(String password) {
        return password != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", password);
    }

    /**
     * 是否含有汉字
     */
    public static boolean containsChinese(CharSequence text) {
        return text != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /**
     * 是否是 http/https 链接
     */
    public static boolean isUrl(String text) {
        return text != null && Pattern.matches("^(?i)https?://\\S+$", text);
    }
}
