package com.Brirovo.DaMiYinApp.view.FlycoPageIndicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片轮播控件
 */
public class SimpleImageBanner extends ViewPager {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
