/*
 * Static lookups of colors, strings, drawables, dimensions and layouts, plus dp, sp and px
 * conversions. Every lookup resolves against AppParams.context except inflateView, which takes the
 * context as a parameter.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.Brirovo.DaMiYinApp.base.AppParams;

public class ResourceUtil {

    public static int getColor(int id) {
        return ContextCompat.getColor(AppParams.context, id);
    }

    public static String getString(int id) {
        return AppParams.context.getResources().getString(id);
    }

    public static View getView(int id) {
        // Inflating with a null root ignores the layout_* attributes on the layout's root view, so
        // the parent the view is later added to decides its size.
        return LayoutInflater.from(AppParams.context).inflate(id, null);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(AppParams.context, id);
    }

    public static int getDimension(int id) {
        // The pixel offset truncates toward zero, so a dimension of 10.7px yields 10.
        return AppParams.context.getResources().getDimensionPixelOffset(id);
    }

    /**
     * dp转px
     * @param dpValue dp值
     */
    public static int dp2px(int dpValue) {
        final float scale = AppParams.context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative input. At
        // density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which casts to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     * @param pxValue px
     */
    public static int px2dp(int pxValue) {
        final float scale = AppParams.context.getResources().getDisplayMetrics().density;
        // This uses the same rounding as dp2px: 100px at density 2.75 gives 36.36 + 0.5, which
        // casts to 36.
        return (int) (pxValue / scale + 0.5f);
    }

    public static View inflateView(int layoutId, Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so this result changes with that
        // setting while dp2px does not.
        final float scale = AppParams.context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
