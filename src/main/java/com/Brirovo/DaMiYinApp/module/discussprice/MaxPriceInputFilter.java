/*
 * Filters edits to a price field: only digits with at most one dot, nothing but a dot after a lone
 * "0", and no inserts after the dot once two decimals are typed. When a maximum is set, each
 * resulting value is compared with it as a BigDecimal. An edit above the maximum shows a toast and
 * is refused.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.ToastUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaxPriceInputFilter implements InputFilter {

  private BigDecimal maxValue = null;
  private int maxValueMessageRes  = R.string.custom_price_limit_max;
  public MaxPriceInputFilter() {

  }

  public MaxPriceInputFilter(double max) {
    // String.valueOf keeps the short decimal form, so a max of 0.1 becomes exactly 0.1 rather than
    // the double's binary expansion.
    maxValue = new BigDecimal(String.valueOf(max));
  }

  public MaxPriceInputFilter(double max, int warningMessage) {
    maxValue = new BigDecimal(String.valueOf(max));
    maxValueMessageRes = warningMessage;
  }


  /**
   * Digits with at most one dot, empty included.
   */
  private Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    String sourceText = source.toString();
    String destText = dest.toString();
    if ("0".equals(destText) && !TextUtils.isEmpty(sourceText) && !sourceText.startsWith(".")) {
      // 首位不能为0
      return "";
    }
    if (TextUtils.isEmpty(sourceText)) {
      // Deleting the digit before the dot, as in "5.3", returns "0" and leaves "0.3".
      if (dstart == 0 && destText.indexOf(".") == 1) {
        return "0";
      }
      return "";
    }
    Matcher matcher = mPattern.matcher(source);
    if (destText.contains(".")) {
      if (!matcher.matches()) {
        return "";
      } else {
        if (sourceText.contains(".")) {
          return "";
        }
      }
      int index = destText.indexOf(".");
      // For "3.45", 4 - 1 = 3 > 2, so inserts after the dot are refused while inserts before it
      // pass.
      if (destText.trim().length() - index > 2) {
        if (dstart > index) {
          return "";
        }
      }
    } else {
      if (!matcher.matches()) {
        return "";
      } else {
        // A dot typed at the start becomes "0.".
        if (".".contentEquals(source) && dstart == 0) {
          return "0.";
        }
      }
    }
    // 原始值 + 将要
    String newString = destText.substring(0, dstart) + sourceText +
            destText.substring(dstart, destText.length());
    BigDecimal value = new BigDecimal(newString);
    // A value equal to the maximum is allowed. With max 100, typing "9" after "99" gives 999,
    // which shows the toast and keeps "99".
    if (maxValue != null && maxValue.compareTo(value) < 0) {
      // 单价过高, 不能修改
      ToastUtils.showLongResToast(AppConfig.context, maxValueMessageRes);
      return dest.subSequence(dstart, dend);
    }

    return dest.subSequence(dstart, dend) + sourceText;
  }
}
