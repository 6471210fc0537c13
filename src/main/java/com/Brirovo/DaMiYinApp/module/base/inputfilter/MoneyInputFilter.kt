/*
 * Checks each edit to an amount field by building the text as it would read afterwards. If that
 * text breaks a rule, the filter returns the replaced span so the old content stays. Otherwise it
 * returns source.
 */
package com.Brirovo.DaMiYinApp.module.base.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Description: 输入数字.数字 的控制
 */
class MoneyInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        val str_before = dest.subSequence(0, dstart).toString() /*-光标所在位置之前的内容-*/
        val str_after = dest.subSequence(dend, dest.length) /*-光标所在位置之后的内容-*/
        val str_replaced = dest.subSequence(dstart, dend) /*-被覆盖的内容-*/

        /*-合并之后的数字-*/
        val result = str_before + source + str_after

        /*只允许小数点(.)后输入2位小数 */
        /*第一个字符为小数点 -*/
        if (result.indexOf(".", 0) == 0) {
            return str_replaced
        }

        /*以0开头但不是"0"或"0."开头时*/
        if (result.startsWith("0") && !result.startsWith("0.") && "0" != result) {
            return str_replaced
        }

        /*小数位数控制  要只允许后两位 修改位数*/
        val index = result.indexOf(".", 0)
        // With two decimal digits, "1.23" gives 1+2+2=5 > 4 and passes, while "1.234" gives 5 <= 5
        // and is rejected.
        if (index >= 0 && index + decimalDigits + 2 <= result.length) {
            return str_replaced
        }

        /*流程处理*/
        return source
    }

    companion object {

        /*输入位数*/
        private var decimalDigits = 2

    }

}
