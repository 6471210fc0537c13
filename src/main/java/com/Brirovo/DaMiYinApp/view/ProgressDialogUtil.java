/*
 * Dismisses the shared static progress dialog if it exists and is showing.
 */
package com.Brirovo.DaMiYinApp.view;

import android.app.ProgressDialog;

public class ProgressDialogUtil {
    private static ProgressDialog progressDialog;

    public static void onFinish() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
