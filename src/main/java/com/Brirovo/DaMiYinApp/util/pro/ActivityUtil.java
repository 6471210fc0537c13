package com.Brirovo.DaMiYinApp.util.pro;

import android.content.Intent;

import com.Brirovo.DaMiYinApp.base.AppParams;

public class ActivityUtil {

    public static void startActivity(Intent intent) {
        // setFlags replaces any flags the caller already put on the intent, leaving only NEW_TASK.
        // That flag also lets the start work when AppParams.context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppParams.context.startActivity(intent);
    }

}
