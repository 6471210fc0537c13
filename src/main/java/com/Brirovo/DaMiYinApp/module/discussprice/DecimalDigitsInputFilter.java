/*
 * Keeps a numeric field to one decimal separator, '.' or ',', and caps how many characters may
 * follow it. Before each edit it checks the text already in the field, dest, rather than the
 * result of the edit.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    private final int maxDecimalPlaces;


    public DecimalDigitsInputFilter(int maxDecimalDigits) {
        super();
        maxDecimalPlaces = maxDecimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        //验证小数位精度是否正确

        int len = dest.length();

        //遍历找到小数点所在位置
        int dotloc = 0;
        // When no separator is found, the loop leaves dotloc equal to len, which is turned into -1
        // below.
        for (dotloc = 0; dotloc < len; dotloc++) {
            char c = dest.charAt(dotloc);
            if (c == '.' || c == ',') {
                break;
            }
        }
        // no decimal separator found
        if (dotloc >= len) {
            dotloc = -1;
        }

        if (dotloc >= 0) {

            //如果用户正在输入小数点
            if (source.equals(".") || source.equals(","))  { // can't re-enter a
                // dot.
                return "";
            }

            //如果小数点的位置在光标不在小数点位置之前预留需要的位置
            if (dend <= dotloc) {
                // Edits that end at or before the separator touch only the integer part, so they
                // are always accepted.
                return null;
            }

            //控制小数点后位数的长度
            if (len - dotloc > maxDecimalPlaces) {
                return "";
            }
        }


        return null;

    }
}
