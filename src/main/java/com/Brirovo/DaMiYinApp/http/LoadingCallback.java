/*
 * Wraps an OkGo callback with a modal spinner dialog that appears when the request starts and
 * closes when it finishes.
 */
package com.Brirovo.DaMiYinApp.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.lzy.okgo.request.Request;

public abstract class LoadingCallback<T> extends BaseCallback<T> {
    private ProgressDialog progressDialog;
    private Activity activity;

    private void initProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so only onFinish dismisses the
        // spinner.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("加载中...");
    }

    public LoadingCallback(Activity activity) {
        this.activity = activity;
        initProgressDialog(activity);
    }

    /**
     * When showLoading is false no dialog is created, so progressDialog stays null and the null
     * checks in onStart and onFinish turn both into no-ops.
     */
    public LoadingCallback(Activity activity, boolean showLoading) {
        this.activity = activity;
        if (showLoading) {
            initProgressDialog(activity);
        }
    }



    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // The dialog is not shown for a finishing activity, because showing a dialog on a window
        // that is going away fails. The isShowing check avoids a second show if onStart repeats.
        if (progressDialog != null&&!progressDialog.isShowing()&&!activity.isFinishing()) {
            progressDialog.show();
        }
    }


    @Override
    public void onFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }




}
