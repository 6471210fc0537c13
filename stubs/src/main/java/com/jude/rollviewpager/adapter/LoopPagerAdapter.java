// Stand-in for RollViewPager (com.jude.rollviewpager, served by no registry): a pager adapter whose pages go round; getView gets the real position.
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    /** 可循环时的页数：足够多，从中间开始 */
    private static final int LOOP_COUNT = 10000;

    private final ViewPager viewPager;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        viewPager = rollPagerView.getViewPager();
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : LOOP_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int real = getRealCount();
        if (real > 1 && viewPager.getAdapter() == this) {
            int middle = LOOP_COUNT / 2;
            viewPager.setCurrentItem(middle - middle % real, false);
        }
    }
}
