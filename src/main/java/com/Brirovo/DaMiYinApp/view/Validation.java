/*
 * Tests user input against precompiled regular expressions. Each public check goes through one
 * shared matcher, which rejects null or empty text and trims the rest before matching.
 */
package com.Brirovo.DaMiYinApp.view;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验：手机、座机、真实姓名、身份证号、QQ号
 */
public class Validation {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * An optional area code (0 plus two or three digits, with an optional hyphen) followed by 7 or
     * 8 digits: 010-12345678 and 12345678 pass, 010-123456 fails.
     */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    /**
     * Two to twenty characters from the CJK range or the · separator.
     */
    private static final Pattern REAL_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    /**
     * Either exactly 15 digits, or 17 digits followed by a digit or an X in either case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,12}$");

    /**
     * 手机号码，11位，1开头
     */
    public static boolean isMobile(String text) {
        return matches(MOBILE, text);
    }

    /**
     * 座机号码，可带区号，如 010-12345678
     */
    public static boolean isPhone(String text) {
        return matches(PHONE, text);
    }

    /**
     * 真实姓名（证件上的中文姓名）
     */
    public static boolean isRealName(String text) {
        return matches(REAL_NAME, text);
    }

    /**
     * 身份证号码，15位或18位（末位可为X）
     */
    public static boolean isIdCard(String text) {
        return matches(ID_CARD, text);
    }

    /**
     * QQ号码，5到13位数字，不以0开头
     */
    public static boolean isQQ(String text) {
        return matches(QQ, text);
    }

    private static boolean matches(Pattern pattern, String text) {
        // Surrounding spaces are ignored, so " 13800000000 " passes isMobile. A string of only
        // spaces passes the empty check, then fails every pattern once trimmed.
        return !TextUtils.isEmpty(text) && pattern.matcher(text.trim()).matches();
    }
}
