/*
 * Static helpers that parse strings into numbers with a fallback and format amounts to two
 * decimals. They also clean attribute text and read the app version name. The parse*Or methods
 * return the fallback for null, empty or unparseable input, and most formatters build on them.
 * formatMoneyRounded does the main work: it pads short decimal strings directly and otherwise
 * rounds the absolute value and puts the sign back. formatFixed2 and formatFixed2OrDash reassign
 * one shared static NumberFormat on every call.
 */
package com.Brirovo.DaMiYinApp.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtil {

    private static NumberFormat numberFormat;

    /**
     * Null, empty and unparseable input all return the fallback. For example, "abc" with fallback
     * 0 gives 0.
     */
    public static float parseFloatOr(String floatStr, float valueIfCatchException) {
        if (TextUtils.isEmpty(floatStr)) {
            return valueIfCatchException;
        }

        float result;
        try {
            result = Float.parseFloat(floatStr);
        } catch (Exception e) {
            result = valueIfCatchException;
        }

        return result;
    }

    public static double parseDoubleOr(String doubleStr, double valueIfCatchException) {
        if (TextUtils.isEmpty(doubleStr)) {
            return valueIfCatchException;
        }

        double result;
        try {
            result = Double.parseDouble(doubleStr);
        } catch (Exception e) {
            result = valueIfCatchException;
        }

        return result;
    }

    /**
     * 格式化金钱数值，保留2位小数
     */
    public static String formatMoney(double money) {
        return formatMoneyRounded(money, true);
    }

    /**
     * 格式化金钱数值，保留2位小数，并设置舍入规则
     *
     * @param roundDown 向下舍入
     */
    public static String formatMoneyRounded(double money, boolean roundDown) {
        // Zero returns early, so the sign division further down never divides by zero.
        if (money == 0) {
            return "0.00";
        }
        // Double.toString gives the shortest form that round-trips, so 12.5 becomes "12.5" and
        // then "12.50" below.
        String fixedStr = "" + money;
        //保留两位小数的不进行格式化
        if (hasTwoDecimals(fixedStr)) {
            return fixedStr;
        }

        //整数结尾
        int dotIndex = fixedStr.indexOf(".");
        if (dotIndex < 0) {
            return fixedStr + ".00";
        }

        //仅仅一位小数的需要补零：如12.4
        if (dotIndex == fixedStr.length() - 2) {
            return fixedStr + "0";
        }
        if (dotIndex == fixedStr.length() - 1) {
            return fixedStr + "00";
        }
        // Example with 1.006: FLOOR gives "1.00", while the HALF_UP path pre-rounds 100.6 cents to
        // 101 and gives "1.01".
        DecimalFormat df = new DecimalFormat("#0.00");
        if (roundDown) {
            df.setRoundingMode(RoundingMode.FLOOR);
        } else {
            df.setRoundingMode(RoundingMode.HALF_UP);
        }
        //原数字的符号
        double symbol = money / Math.abs(money);
        double moneyToHandle = Math.abs(money);
        if (!roundDown) {
            // Pre-rounds to whole cents half-up before formatting.
            moneyToHandle = ((double) Math.round(moneyToHandle * 100)) / 100;
        }
        String fixedMoney = df.format(moneyToHandle);
        //去除0浮点数的符号
        if (Double.parseDouble(fixedMoney) == 0) {
            fixedMoney = "0.00";
        } else {
            fixedMoney = symbol < 0 ? "-" + fixedMoney : "" + fixedMoney;
            if (!hasTwoDecimals(fixedMoney)) {
                fixedMoney = fixedMoney + "0";
            }
        }
        return fixedMoney;
    }


    /**
     * True when exactly two characters follow the first dot. For example, "12.34" has its dot at
     * index 2, which is 5 - 3.
     */
    private static boolean hasTwoDecimals(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        int dotIndex = number.indexOf(".");
        return dotIndex == number.length() - 3;
    }

    /**
     * 格式化字符金钱数额，保留2位小数
     */
    public static String formatStringAmount(String money) {
        // Unparseable text formats as "0.00".
        return formatMoney(parseDoubleOr(money, 0d));
    }


    /**
     * 去除多余的小数位
     */
    public static double roundAmount(double amount) {
        // Truncates to cents through formatMoney. For example, 1.239 becomes "1.23" and then 1.23.
        return parseDoubleOr(formatMoney(amount), 0d);
    }

    /**
     * 字符串转换为保留2位小数的字符串
     */
    public static String formatFixed2(String doubleStr) {
        if (TextUtils.isEmpty(doubleStr)) {
            return "0.00";
        }
        try {
            // Uses the default locale's format and its default rounding, not the FLOOR rule of
            // formatMoney.
            numberFormat = NumberFormat.getInstance();

            //设置保留多少位小数
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            // 不使用千位分隔符
            numberFormat.setGroupingUsed(false);
            //返回结果
            return numberFormat.format(Double.parseDouble(doubleStr));
        } catch (Exception e) {
        }
        // Reached when parsing throws.
        return "0.00";
    }
    /**
     * 版本名
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the package info lookup throws.
        return "当前版本未知";

    }
    /**
     * 字符串转换为保留2位小数的字符串，为空时返回"-- --"
     */
    public static String formatFixed2OrDash(String doubleStr) {
        if (TextUtils.isEmpty(doubleStr)) {
            // Empty input shows a dash placeholder, but unparseable input still falls through to
            // "0.00".
            return "-- --";
        }
        try {
            numberFormat = NumberFormat.getInstance();

            //设置保留多少位小数
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            // 不使用千位分隔符
            numberFormat.setGroupingUsed(false);
            //返回结果
            return numberFormat.format(Double.parseDouble(doubleStr));
        } catch (Exception e) {
        }
        return "0.00";
    }

    /**
     * 清洗字符串
     */
    public static String cleanString(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        try {
            // Underscores become semicolons and spaces are removed.
            return numberStr.replaceAll("", "").replaceAll("_", ";").replaceAll(" ", "");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 同 parseDoubleOr
     */
    public static double parseDouble(String doubleStr, double valueIfCatchException) {
        return parseDoubleOr(doubleStr, valueIfCatchException);
    }

    /**
     * 价格保留2位小数，同 formatStringAmount
     */
    public static String formatPrice(String money) {
        return formatStringAmount(money);
    }

    /**
     * 同 formatGoodsAttr
     */
    public static String formatAttr(String goodsAttr) {
        return formatGoodsAttr(goodsAttr);
    }

    /**
     * 商品规格显示文字，同 cleanString
     */
    public static String formatGoodsAttr(String goodsAttr) {
        return cleanString(goodsAttr);
    }

    /**
     * 两个字符串是否相同（都为null也相同）
     */
    public static boolean textEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String cleanStringDoubled(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        try {
            return "" + numberStr.replaceAll("", "").replaceAll("", "");
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 清除null
     */
    public static String emptyIfNull(String str) {
        // Null and empty both map to "".
        return TextUtils.isEmpty(str) ? "" : str;
    }


    public static int parseIntOr(String intStr, int valueIfCatchException) {
        if (TextUtils.isEmpty(intStr)) {
            return valueIfCatchException;
        }

        int result;
        try {
            result = Integer.parseInt(intStr);
        } catch (Exception e) {
            result = valueIfCatchException;
        }

        return result;
    }

    /**
     * 类型不等于1
     */
    public static boolean isNotOne(String invoiceType) {
        if (TextUtils.isEmpty(invoiceType)) {
            return true;
        }
        // Non-numeric text throws NumberFormatException here, unlike isAtLeastOne, which returns
        // false.
        return Integer.parseInt(invoiceType) != 1;
    }

    /**
     * 是否为不小于1的整数
     */
    public static boolean isAtLeastOne(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            return Integer.parseInt(str) >= 1;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 比较金额大小
     *
     * @param amountStr      金额1
     * @param targetAmountSr 金额2
     * @return 金额1>=金额2 返回true
     */
    public static boolean isGreaterOrEqual(String amountStr, String targetAmountSr) {
        // Either side that cannot be parsed counts as 0.
        return parseDoubleOr(amountStr, 0d) >= parseDoubleOr(targetAmountSr, 0d);
    }
}
