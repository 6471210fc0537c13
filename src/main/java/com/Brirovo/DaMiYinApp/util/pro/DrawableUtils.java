/*
 * Tints a drawable.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable 工具
 */
public class DrawableUtils {

    /**
     * 把图标着色为指定颜色
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives the wrapper its own state, so the tint does not recolor other drawables
        // from the same resource. Callers must use the returned drawable.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
