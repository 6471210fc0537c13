/*
 * Turns strings into numbers, flags and two-decimal text, falling back to a given or fixed value
 * instead of throwing, except in convertToboolean. Empty or null input is caught by
 * TextUtils.isEmpty before parsing, and parse errors are caught and leave the fallback in place.
 * The two-decimal formatters share the static nf, which is rebuilt on each call with the default
 * locale, so the decimal separator follows that locale.
 */
package com.Brirovo.DaMiYinApp.view;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;

public class ConvertUtil {
    private static NumberFormat nf;

    /**
     * For example "abc" or "" returns defaultValue, while "2.5" returns 2.5f.
     */
    public static float convertToFloat(String string, float defaultValue) {
        float floatReturn = defaultValue;
        if (!TextUtils.isEmpty(string)) {
            try {
                floatReturn = Float.parseFloat(string);
            } catch (Exception e) {

            }
        }
        return floatReturn;
    }

    public static double convertToDouble(String string, double defaultValue) {
        double result = defaultValue;
        if (!TextUtils.isEmpty(string)) {
            try {
                result = Double.parseDouble(string);
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static String convertToDouble(String string) {
        // Any parse failure leaves this default. "3.14159" yields "3.14" and "7" yields "7.00",
        // and with grouping off 1234 stays "1234".
        String result = "0.00";
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        try {
            nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            nf.setGroupingUsed(false);
            result = nf.format(Double.parseDouble(string));
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 保留两位小数，同 convertToDouble(String)
     */
    public static String formatDouble(String string) {
        return convertToDouble(string);
    }

    public static String formatDouble(double value) {
        // String.valueOf may give exponent form such as "1.0E-5"; parseDouble accepts it, and the
        // result is "0.00".
        return convertToDouble(String.valueOf(value));
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double formatDoubleValue(double value) {
        // valueOf works from the double's shortest decimal text, so 2.675 becomes 2.68 here rather
        // than 2.67.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static String convertToDouble1(String string) {
        // Empty input shows this placeholder; non-empty but unparseable input gives "0.00"
        // instead.
        String result = "-- --";
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        result = "0.00";
        try {
            nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            nf.setGroupingUsed(false);
            result = nf.format(Double.parseDouble(string));
        } catch (Exception e) {

        }
        return result;
    }

    public static String convertToDouble2(String string) {
        String result = "";
        if (TextUtils.isEmpty(string)) {
            return result;
        }
        try {
            // The regex "&nbsp" removes every occurrence but leaves any ";" after it, so
            // "a&nbsp;b" gives "a;b".
            result = string.replaceAll("&nbsp", "");
        } catch (Exception e) {

        }
        return result;
    }

    public static int convertToInt(String string, int defaultValue) {
        int result = defaultValue;
        if (!TextUtils.isEmpty(string)) {
            try {
                result = Integer.parseInt(string);
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static boolean convertToboolean(String string) {
        // True for empty input or any integer other than 1, and "1" gives false. Non-numeric text
        // throws NumberFormatException because nothing is caught here.
        return TextUtils.isEmpty(string) || Integer.parseInt(string) != 1;
    }

    public static boolean convertToboolean1(String string) {
        // Only text that parses to exactly 1, such as "1" or "+1", gives true; empty or
        // unparseable text gives false.
        boolean isOne = false;
        if (!TextUtils.isEmpty(string)) {
            try {
                if (Integer.parseInt(string) == 1) {
                    isOne = true;
                }
            } catch (Exception e) {
            }
        }
        return isOne;
    }

    //是否包含
    public static boolean onDoesItInclude(List<String> str, String target) {
        boolean flag = false;
        // A null or empty list gives false. Matching uses equals, so case and whitespace must
        // match exactly.
        if (str == null || str.size() == 0) {
            return false;
        }
        for (String value : str) {
            if (value.equals(target)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
