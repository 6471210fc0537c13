/*
 * Restricts a money text field to digits and at most one decimal point, with at most
 * POINTER_LENGTH digits after the point. A leading point is turned into "0.", and any edit whose
 * resulting number is above an optional maximum is refused with a toast. Returning "" drops the
 * typed text, while returning the replaced range leaves the field unchanged.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description : 金额输入限制
 */
public class MoneyInputFilter implements InputFilter {
    public static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    /**
     * The default of -1, or any value not above 0, turns off the maximum check in filter.
     */
    private double mMaxValue = -1;
    private int mToast = R.string.custom_price_limit_max;
    private Pattern mPattern;

    public MoneyInputFilter() {
        // Matches any run of digits and dots, including the empty string.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public MoneyInputFilter(double maxValue) {
        this.mMaxValue = ConvertUtil.formatDoubleValue(maxValue);
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public MoneyInputFilter(double maxValue, int toast) {
        this.mMaxValue = ConvertUtil.formatDoubleValue(maxValue);
        this.mToast = toast;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();
        // 如果删除后什么都不剩
        if (TextUtils.isEmpty(sourceText)) {
            // Deleting the digit before the point, as in removing 5 from 5.3, puts 0 in its place,
            // so the text becomes 0.3.
            if (dstart == 0 && destText.indexOf(POINTER) == 1)
                return "0";
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        // 已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.contentEquals(source)) {     // 只能输入一个小数点
                    return "";
                }
                // 小数点后保留 POINTER_LENGTH 位数
                int index = destText.indexOf(POINTER);

                // Example: dest 1.23 has the point at index 1 and length 4, so 4 - 1 = 3 > 2 and
                // more digits after the point are refused, while digits before it still pass.
                if (destText.trim().length() - index > POINTER_LENGTH && dstart > index) {
                    return "";
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.contentEquals(source)
                        && dstart == 0)          // 首位不能使小数点
                {
                    return "0.";
                }
            }
        }

        // 设置最大消费金额
        double value;
        try {
            // Builds the text as it would look with the source inserted at dstart.
            value = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dstart, destText.length()));
        } catch (NumberFormatException e) {
            // Text that is not a number, such as a pasted 1.2.3, leaves the field unchanged.
            return dest.subSequence(dstart, dend);
        }
        if (mMaxValue > 0 && value > mMaxValue) {
            ToastUtils.showToast(AppParams.context, mToast);
            return dest.subSequence(dstart, dend);
        }

        // For a plain insertion, dstart equals dend, so this is just the typed text.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
