/*
 * Looping pager adapter for the category banner. It holds its own copy of the subcategory list,
 * filled by initData, and builds one ImageView per page whose image Glide loads from that
 * subcategory's image path. getRealCount reports the size of this copied list.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategorySubDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OfferPriceBannerAdapter extends LoopPagerAdapter {

    /**
     * Never null, because initData clears and refills this list instead of replacing it.
     */
    private List<CategorySubDataBean> categories = new ArrayList<>();

    public OfferPriceBannerAdapter(RollPagerView rollPagerView) {
        super(rollPagerView);
    }

    @Override
    public int getRealCount() {
        return categories.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(AppConfig.context);
        // Position must be between 0 and size-1. A null entry produces an empty ImageView with no
        // scale type or layout params set.
        final CategorySubDataBean subCategory = categories.get(position);
        if (subCategory != null) {
            String imgUrl = "https://" + subCategory.getCategoryImage();
            Glide.with(MyApplication.getAppContext())
                    .load(imgUrl)
                    .fitCenter()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(imageView);
            // The scale type and match-parent params are set only for non-null entries.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity, which works when the base adapter uses the returned view
        // itself as the page object.
        return view == o;
    }

    public void initData(List<CategorySubDataBean> subCategory) {
        // Clearing first means a null or empty input leaves zero pages. notifyDataSetChanged then
        // makes the pager rebuild.
        categories.clear();
        if (!ListUtils.isEmpty(subCategory)) {
            categories.addAll(subCategory);
        }
        notifyDataSetChanged();
    }
}
