/*
 * Shows messages through one shared Toast. The first call creates it from the application context
 * with that call's duration. Later calls only replace its text and show it again, so the duration
 * stays the one chosen first.
 */
package com.Brirovo.DaMiYinApp.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showLongResToast(Context context, int resId) {
    	if(toast == null){
    		toast = Toast.makeText(context.getApplicationContext(), resId,Toast.LENGTH_LONG);
    	}else{
    		toast.setText(resId);
    	}
    	toast.show();
    }

    public static void showShortToast(Context context, String text) {
        if(toast == null){
            toast = Toast.makeText(context.getApplicationContext(), text,Toast.LENGTH_SHORT);
        }else{
            toast.setText(text);
        }
        toast.show();
    }

    public static void showLongToast(Context context, String text) {
        if(toast == null){
            toast = Toast.makeText(context.getApplicationContext(), text,Toast.LENGTH_LONG);
        }else{
            toast.setText(text);
        }
        toast.show();
    }

    public static void showToast(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        // Resolves the resource to a string and shows it through the short-toast path.
        showToast(context, context.getString(resId));
    }
}
