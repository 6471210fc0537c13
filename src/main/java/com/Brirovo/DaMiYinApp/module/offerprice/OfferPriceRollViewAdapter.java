package com.Brirovo.DaMiYinApp.module.offerprice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategorySubDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a looping RollPagerView with one image page per CategorySubDataBean. initData replaces the
 * backing list and refreshes the pager. LoopPagerAdapter uses getRealCount for the real page
 * count, and getView builds a fresh ImageView for each page and loads the bean's image into it
 * with Glide.
 */
public class OfferPriceRollViewAdapter extends LoopPagerAdapter {
    /**
     * The adapter keeps its own list, so later changes to the list passed into initData do not
     * affect the pages.
     */
    private List<CategorySubDataBean> mDataBeans = new ArrayList<>();


    public OfferPriceRollViewAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    protected int getRealCount() {
        return mDataBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is created on every call, and isViewFromObject matches pages by object
        // identity.
        ImageView view = new ImageView(AppParams.context);
        CategorySubDataBean dataBean = mDataBeans.get(position);
        if (dataBean != null) {
            Glide.with(MyApplication.getApplication()).load("https://" + dataBean.getCategoryImage()).fitCenter().placeholder(R.mipmap.icon_default_gray).into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    /**
     * Clearing first means that a null or empty list leaves the pager with no pages, because
     * getRealCount then returns 0.
     */
    public void initData(List<CategorySubDataBean> dataBeans) {
        mDataBeans.clear();
        if (!ListUtils.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }
}
