/*
 * Holds one static timestamp that any caller can read and update to ignore repeated taps.
 */
package com.Brirovo.DaMiYinApp;

/**
 * 记录上一次被接受的点击时间，用来过滤连续点击
 */
public class ClickUtil {

    public static long lastClickTime;
}
