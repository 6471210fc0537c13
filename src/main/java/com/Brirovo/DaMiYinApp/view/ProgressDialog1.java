package com.Brirovo.DaMiYinApp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

/**
 * One shared dialog. initDialog dismisses the one still shown before it replaces the reference, so
 * onFinish closes what is shown.
 */
public class ProgressDialog1 {
private static ProgressDialog dialog;

    public static void initDialog(Activity activity) {
        onFinish();
        dialog = new ProgressDialog(activity);
        // requestWindowFeature must be called before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题

        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        dialog.setMessage("加载中...");
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void onFinish() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
