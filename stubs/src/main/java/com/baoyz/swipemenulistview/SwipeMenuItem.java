// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, served by no registry): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The library item also takes a title string, an icon Drawable and a background resource; these
 * setters don't.
 */
public class SwipeMenuItem {
    final Context context;
    Drawable background;
    int width;
    int iconRes;
    String title;
    int titleSize = 15;
    int titleColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** 宽度，像素 */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.iconRes = resId;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    /** 字号，sp */
    public void setTitleSize(int size) {
        this.titleSize = size;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }
}
