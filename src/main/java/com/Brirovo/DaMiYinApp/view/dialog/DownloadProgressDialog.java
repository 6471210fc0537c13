/*
 * A horizontal ProgressDialog running from 0 to 100 that ignores the back key and outside taps. It
 * closes only through its cancel button, which dismisses the dialog and then notifies the Context
 * if that Context implements DownloadListener.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * 下载进度对话框，点"取消"时通知监听者停止下载
 */
public class DownloadProgressDialog extends ProgressDialog {

    public interface DownloadListener {
        void onCancel();
    }

    /**
     * @param context 实现了 DownloadListener 时，取消下载会回调它
     */
    public DownloadProgressDialog(@NonNull Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setTitle("正在下载");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Chosen once, at construction: if the Context lacks the interface, the button only
        // dismisses the dialog.
        final DownloadListener listener = context instanceof DownloadListener ? (DownloadListener) context : null;
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * @param progress 0~100
     */
    public void updateProgress(int progress) {
        setProgress(progress);
    }
}
