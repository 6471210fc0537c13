package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;
import android.text.InputType;

/**
 * 带输入框的提示对话框，输入网址（如修改测试域名）
 */
public class AlertView3 extends AlertView2 {

    public AlertView3(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
        super(title, msg, cancel, destructive, others, context, style, onItemClickListener);
        getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    }

    public AlertView3(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, ItemEventListener itemEventListener) {
        super(title, msg, cancel, destructive, others, context, style, itemEventListener);
        getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
    }
}
