/*
 * Keeps a position-to-view cache that the adapter fills, and on every scroll step looks up the
 * page at the scrolled position and the one after it. The incoming page grows from half to full
 * size and is held in place beneath the outgoing page, which slides away on top.
 */
package com.Brirovo.DaMiYinApp.view.PagerSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyJazzyViewPager extends ViewPager {
    private View currentView;// 当前的view
    private View nextView;// 下一个view
    private float mScale;// 缩放
    private float translationX;// 偏移

    public MyJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 缓存ViewPager滑动过程中的所有View
     */
    private HashMap<Integer, View> viewsByPosition = new LinkedHashMap<>();

    /**
     * ViewPager滑动过程中会执行此方法。
     *
     * @param position             View的位置，根据此位置可以通过getViewAt(int position)获得当前view对象
     * @param positionOffset       view偏移量，数值在0～1之间
     * @param positionOffsetPixels 偏移像素值
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets under 0.0001 are treated as exactly 0, so a resting pager scales the next page
        // to exactly 0.5.
        float effectOffset = isNearZero(positionOffset) ? 0 : positionOffset;
        currentView = getViewAt(position);
        // Gives null past the last page or when the adapter never registered that position;
        // transformPages skips null views.
        nextView = getViewAt(position + 1);
        transformPages(currentView, nextView, effectOffset, positionOffsetPixels);
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * 缓存指定位置的view，由adapter在instantiateItem中调用
     */
    public void setViewForPosition(View view, int position) {
        // A later call for the same position replaces the earlier view, and entries are never
        // removed.
        viewsByPosition.put(position, view);
    }

    /**
     * 获得指定位置的view
     */
    public View getViewAt(int position) {
        return viewsByPosition.get(position);
    }

    /**
     * 判断偏移量是否在0的附近
     */
    private boolean isNearZero(float value) {
        if (Math.abs(value) < 0.0001) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 可以重写此方法实现自定义View切换动画。
     */
    protected void transformPages(View current, View next, float positionOffset, int positionOffsetPixels) {
        if (next != null) {
            // For example, offset 0.4 gives scale 0.7.
            mScale = 0.5f + 0.5f * positionOffset;
            // The next page sits width plus margin to the right, minus the scrolled pixels, so
            // this shift cancels that and pins it to the left edge; width 1080, margin 0 and 432
            // pixels give -648.
            translationX = -getWidth() - getPageMargin() + positionOffsetPixels;
            ViewHelper.setScaleX(next, mScale);
            ViewHelper.setScaleY(next, mScale);
            ViewHelper.setTranslationX(next, translationX);
        }
        if (current != null) {
            // Draws the current page above the next one, so it slides off and uncovers the growing
            // page.
            current.bringToFront();
        }
    }
}
