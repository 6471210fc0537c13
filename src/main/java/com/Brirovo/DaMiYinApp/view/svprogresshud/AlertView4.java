package com.Brirovo.DaMiYinApp.view.svprogresshud;

import android.content.Context;

/**
 * 实名认证/资料审核提示对话框，与 AlertView 相同，按钮点击回调 ItemEventListener
 */
public class AlertView4 extends AlertView {

    public AlertView4(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, ItemEventListener itemEventListener) {
        super(title, msg, cancel, destructive, others, context, style, itemEventListener);
    }
}
