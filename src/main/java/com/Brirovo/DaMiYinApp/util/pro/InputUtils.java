/*
 * Money helpers for amount fields. They parse typed or displayed text into a double, format
 * doubles with at most or exactly two decimals, add or strip the ¥ symbol, mask numbers, and fit
 * an EditText with MoneyInputFilter. AmountInput carries raw input plus a flag, and
 * normalizeAmountInput rewrites it in place.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.module.base.inputfilter.MoneyInputFilter;

import java.math.BigDecimal;

/**
 * 金额输入与显示
 */
public class InputUtils {

    private static final String MONEY_SYMBOL = "¥";

    /**
     * 金额输入的内容；以小数点开头时前面补 0
     */
    public static class AmountInput {
        private String text;
        private boolean prefixAdded;

        public AmountInput(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public boolean isPrefixAdded() {
            return prefixAdded;
        }
    }

    /**
     * Changes the given object in place and returns it. ".5" becomes "0.5" and prefixAdded is set,
     * so the caller knows the text no longer equals what was typed. Null or other text is left
     * alone, and the flag is not reset.
     */
    public static AmountInput normalizeAmountInput(AmountInput input) {
        if (input.text != null && input.text.startsWith(".")) {
            input.text = "0" + input.text;
            input.prefixAdded = true;
        }
        return input;
    }

    /**
     * 解析金额，无法解析时为 0
     *
     * @param withSymbol 文字中带有货币符号
     */
    public static double parseAmount(String text, boolean withSymbol) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        if (withSymbol) {
            // The symbol is removed only when withSymbol is true, but commas are always removed.
            // "¥1,234.5" gives 1234.5 with withSymbol and 0 without it.
            text = text.replace(MONEY_SYMBOL, "");
        }
        try {
            return Double.parseDouble(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 最多两位小数，去掉末尾的 0，例如 12.50 为 "12.5"
     */
    public static String formatAmount(double amount) {
        // String.valueOf gives the double's short decimal form, so 2.675 rounds half-up to 2.68.
        // Trailing zeros are then stripped, so 12.50 becomes 12.5. toPlainString keeps 100 from
        // printing as 1E+2, and zero always prints "0".
        BigDecimal value = new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    public static String formatAmount(String amount) {
        return formatAmount(parseAmount(amount, false));
    }

    /**
     * 两位小数，例如 12.5 为 "12.50"
     *
     * @param withSymbol 前面加货币符号
     */
    public static String formatAmountRounded(double amount, boolean withSymbol) {
        // Keeps exactly two places, rounding half-up, so 12.5 gives "12.50".
        String text = new BigDecimal(String.valueOf(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return withSymbol ? MONEY_SYMBOL + text : text;
    }

    /**
     * 带货币符号的金额，例如 "¥ 12.50"
     */
    public static String formatMoney(String amount) {
        return MONEY_SYMBOL + " " + (TextUtils.isEmpty(amount) ? "0" : amount);
    }

    /**
     * TextView 中的金额（去掉货币符号和空格）
     */
    public static String getTextValue(TextView textView) {
        // Removes the symbol and every space, so "¥ 12.50" from formatMoney reads back as "12.50".
        return textView.getText().toString().replace(MONEY_SYMBOL, "").replace(" ", "").trim();
    }

    /**
     * 大于 0 的金额
     */
    public static boolean isValidAmount(String amount) {
        return parseAmount(amount, false) > 0;
    }

    /**
     * 金额输入：只允许两位小数
     */
    public static void setMoneyFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new MoneyInputFilter()});
    }

    /**
     * 隐藏中间的数字，例如 13812345678 为 "138****5678"
     */
    public static String maskCardNumber(String number) {
        // Null or text shorter than 8 characters comes back unchanged. Otherwise the first 3 and
        // last 4 characters are kept with exactly four stars between them, whatever the length.
        if (number == null || number.length() < 8) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }
}
