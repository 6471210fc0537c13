/*
 * A plain HorizontalScrollView with no behaviour of its own; both constructors only pass their
 * arguments on to the superclass.
 */
package com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可横向滑动的标签栏。订单页声明了它，标签行由页面自己的 TextView 绘制
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
