/*
 * Feeds a looping carousel of home banners. initData replaces the held list and refreshes the
 * pager, getRealCount reports the list's size, and getView builds a fresh image page for a
 * position. Each page loads its banner image with Glide. When tapped, a page opens
 * DescriptionActivity with the banner's activity URL and water flag, but only if that URL is
 * non-empty.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DescriptionActivity;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCarouselDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarouselDataAdapter extends LoopPagerAdapter {

    /**
     * Owned by the adapter: initData copies the elements of the caller's list into it and never
     * keeps the caller's list itself.
     */
    private List<HomeCarouselDataBean> mDataBeans = new ArrayList<>();

    public CarouselDataAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public View getView(final ViewGroup container, int position) {
        // A new ImageView is made on every call; no page view is reused.
        ImageView view = new ImageView(container.getContext());
        final HomeCarouselDataBean dataBean = mDataBeans.get(position);
        // A null bean gives a blank page with no click handling rather than an error.
        if (dataBean != null) {
            // Loaded through the application rather than the container's context, with a gray
            // placeholder shown until the image arrives.
            Glide.with(MyApplication.getApplication()).load(dataBean.getImageUrl())
                    .fitCenter().placeholder(R.mipmap.icon_default_gray).into(view);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String activityUrl = dataBean.getActivityUrl();
                    if (!TextUtils.isEmpty(activityUrl)) {
                        Intent intent = new Intent();
                        intent.setClass(container.getContext(), DescriptionActivity.class);
                        // The URL is passed through Okhttp.JudgmentURL, and the water flag is
                        // converted to a boolean for the extra.
                        intent.putExtra("activityurl", Okhttp.JudgmentURL(activityUrl));
                        intent.putExtra("isshowattes", ConvertUtil.convertToboolean1(dataBean.isShowWater()));
                        container.getContext().startActivity(intent);
                    }
                }
            });
        }
        return view;
    }

    @Override
    protected int getRealCount() {
        // The number of banners held; with an empty list the carousel has no pages.
        return mDataBeans.size();
    }

    public void initData(List<HomeCarouselDataBean> dataBeans) {
        // Clearing first means a null or empty argument empties the carousel instead of keeping
        // old banners, e.g. initData(null) leaves a size of 0.
        mDataBeans.clear();
        if (!ListUtils.isEmpty(dataBeans)) {
            mDataBeans.addAll(dataBeans);
        }
        notifyDataSetChanged();
    }

}
