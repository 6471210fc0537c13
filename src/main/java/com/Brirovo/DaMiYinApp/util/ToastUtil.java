package com.Brirovo.DaMiYinApp.util;

import android.content.Context;

/**
 * 与 ToastUtils 是同一个工具，共用同一个 Toast
 */
public class ToastUtil extends ToastUtils {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }
}
