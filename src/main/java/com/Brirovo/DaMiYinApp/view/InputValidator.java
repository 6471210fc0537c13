package com.Brirovo.DaMiYinApp.view;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidator {
    //邮箱
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    //汉字姓名，可含间隔号，如：阿依古丽·买买提
    private static final Pattern REAL_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{1,15}(·[\\u4e00-\\u9fa5]{1,15})*$");
    //身份证号：15位数字，或17位数字加一位数字或X
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    //固定电话：可带区号，如：010-12345678
    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    //只含汉字、字母和数字
    private static final Pattern PLAIN_TEXT = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * 不为空，且只含汉字、字母和数字
     */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && PLAIN_TEXT.matcher(text).matches();
    }

    public static boolean isValidRealName(String name) {
        return !TextUtils.isEmpty(name) && name.length() >= 2 && REAL_NAME.matcher(name).matches();
    }

    /**
     * 身份证号，同 isValidIdCard
     */
    public static boolean isValidCardNumber(String cardNumber) {
        return isValidIdCard(cardNumber);
    }

    public static boolean isValidIdCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && ID_CARD.matcher(idCard).matches();
    }

    public static boolean isTelephone(String telephone) {
        return !TextUtils.isEmpty(telephone) && TELEPHONE.matcher(telephone).matches();
    }
}
