package com.Brirovo.DaMiYinApp.view;

import android.app.Activity;

/**
 * 输入法收起工具，同 KeyboardUtil
 */
public class HideIMEUtil extends KeyboardUtil {

    /**
     * 用自动收起输入法的布局包装Activity的内容
     */
    public static void wrap(Activity activity) {
        wrapActivityContent(activity);
    }

    /**
     * 关闭Activity内的输入法键盘
     */
    public static void hintKbTwo(Activity activity) {
        hideActivityKeyboard(activity);
    }

    public static void hintKbTwo1(Activity activity) {
        hideActivityKeyboard(activity);
    }
}
