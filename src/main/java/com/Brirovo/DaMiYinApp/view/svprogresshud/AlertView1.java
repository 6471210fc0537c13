package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;

/**
 * 版本更新提示对话框，与 AlertView 相同（两种按钮监听都可以）
 */
public class AlertView1 extends AlertView {

    public AlertView1(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, style, onItemClickListener);
    }

    public AlertView1(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, ItemEventListener itemEventListener) {
        super(title, msg, cancel, destructive, others, context, style, itemEventListener);
    }
}
