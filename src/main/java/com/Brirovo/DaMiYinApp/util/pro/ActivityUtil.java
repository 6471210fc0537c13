/*
 * Static helpers that start activities from the application-wide context and find the Activity
 * that hosts a view.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.Brirovo.DaMiYinApp.base.AppParams;

public class ActivityUtil {

    public static void startActivity(Intent intent) {
        // setFlags replaces any flags the caller already set. Android requires NEW_TASK when an
        // activity is started from a non-Activity context, which AppParams.context may be.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppParams.context.startActivity(intent);
    }

    /**
     * View 所在的 Activity，没有时返回 null
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers, such as theme wrappers, until an Activity appears. A
        // context that is not a wrapper ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
