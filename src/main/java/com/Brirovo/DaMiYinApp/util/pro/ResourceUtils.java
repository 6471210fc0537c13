package com.Brirovo.DaMiYinApp.util.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.Brirovo.DaMiYinApp.base.AppParams;

/**
 * 与 ResourceUtil 是同一个资源工具
 */
public class ResourceUtils extends ResourceUtil {

    public static int getDimenPixelOffset(int id) {
        return getDimension(id);
    }

    public static View inflateView(int layoutId, Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflateViewDefault(int layoutId) {
        return getView(layoutId);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue) {
        final float scale = AppParams.context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
