/*
 * Keeps one non-cancelable spinner dialog per context, looked up by the context's hashCode, so
 * several screens can each hold their own. getInstance creates a dialog on first use and returns
 * that same dialog afterward. dismissFor removes the entry and dismisses the dialog if it is
 * showing. An entry stays cached until dismissFor is called for its context.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;

import java.util.concurrent.ConcurrentHashMap;

public class LoadingDialog extends ProgressDialog {
    /**
     * 按上下文缓存的实例，用于支持多个页面同时使用
     */
    private static ConcurrentHashMap<Integer, LoadingDialog> instances = new ConcurrentHashMap<>();
    private String message;

    public static synchronized LoadingDialog getInstance(@NonNull Context context) {
        if (instances.containsKey(getContextKey(context))) {
            return instances.get(getContextKey(context));
        }
        LoadingDialog instance = new LoadingDialog(context);
        instances.put(getContextKey(context), instance);
        return instance;
    }

    private static int getContextKey(@NonNull Context context) {
        // Contexts with the same hashCode share one cached dialog.
        return context.hashCode();
    }

    public static synchronized void dismissFor(@NonNull Context context) {
        LoadingDialog instance = instances.remove(getContextKey(context));
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }

    private LoadingDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Window features must be requested before the dialog builds its content, which is why
        // this runs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCancelable(false);
        setMessage(getContext().getString(R.string.global_loading_view_message));
    }

    public void setLoadingMessage(String message) {
        this.message = message;
        // Passing null restores the default loading text.
        setMessage(this.message == null ? getContext().getString(R.string.global_loading_view_message) : this.message);
    }
}
