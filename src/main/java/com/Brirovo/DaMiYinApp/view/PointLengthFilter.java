package com.Brirovo.DaMiYinApp.view;

/**
 * 小数点后最多输入两位，同 DecimalInputFilter
 */
public class PointLengthFilter extends DecimalInputFilter {
}
