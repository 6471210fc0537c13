/*
 * Shows home categories in a grid list. A row inflates item_home_gridview only when no recycled
 * view is given, and caches its icon and title views in a ViewHolder tag. Each call then binds the
 * item's image and name. The image URL goes through Okhttp.JudgmentURL and is loaded by Glide with
 * a gray placeholder and error image, center-cropped and then passed to GlideRoundTransform.
 * Tapping the icon opens OfferPriceActivity for that category.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.OfferPriceActivity;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class CategoryDataAdapter extends BaseListAdapter<CategoryInfoDataBean, BaseListAdapter.BaseViewHolder> {

    /**
     * Stored as the row view's tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView categoryImageView;
        TextView categoryTitleView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Null means no recycled row is available, so a row is inflated and its holder created;
        // otherwise the holder stored in the tag earlier is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtil.getView(R.layout.item_home_gridview);
            holder.categoryImageView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.categoryTitleView = (TextView) convertView.findViewById(R.id.tv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CategoryInfoDataBean dataBean = getItem(position);
        String image = Okhttp.JudgmentURL(dataBean.getCategoryImage());
        // The transformations are listed in order: CenterCrop first, then GlideRoundTransform.
        Glide.with(MyApplication.getApplication()).load(image)
                .placeholder(R.mipmap.icon_default_gray).error(R.mipmap.icon_default_gray)
                .transform(new BitmapTransformation[]{new CenterCrop(AppParams.context), new GlideRoundTransform(AppParams.context, 10)})
                .into(holder.categoryImageView);
        holder.categoryImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.categoryTitleView.setText(dataBean.getCategoryName());
        // The listener is set on every bind, so a recycled row opens its current category, not the
        // one it was first built for.
        holder.categoryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferPriceActivity.open(dataBean);
            }
        });
        return convertView;
    }

}
