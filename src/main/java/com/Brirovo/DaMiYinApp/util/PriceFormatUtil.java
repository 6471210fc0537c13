/*
 * Builds colored price text for display.
 */
package com.Brirovo.DaMiYinApp.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 价格显示
 */
public class PriceFormatUtil {

    /**
     * 货币符号加价格，整段为指定颜色，例如 “¥12.50”
     */
    public static CharSequence formatPrice(int color, String price, String symbol) {
        // A null symbol becomes empty and an empty or null price becomes "0.00", so formatPrice(c,
        // null, "¥") shows "¥0.00", all in one color.
        String text = (symbol == null ? "" : symbol) + (TextUtils.isEmpty(price) ? "0.00" : price);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
