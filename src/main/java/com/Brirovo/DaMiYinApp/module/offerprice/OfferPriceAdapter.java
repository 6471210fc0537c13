/*
 * Grid adapter for the offer goods. Each cell shows the goods name and a colour icon that is
 * picked by position from five local mipmaps. The base adapter calls createViewHolder and
 * bindViewHolder, which pass to the typed protected methods newViewHolder and bindGoods; those are
 * the methods to override. Icons load through Glide with the application context, using the same
 * resource as both image and placeholder.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.bumptech.glide.Glide;

public class OfferPriceAdapter extends BaseViewAdapter {

    public OfferPriceAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return newViewHolder(inflater);
    }

    @NonNull
    protected OfferPriceViewHolder newViewHolder(LayoutInflater inflater) {
        return new OfferPriceViewHolder(inflater, R.layout.item_offer);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object object, int position) {
        // Unchecked casts: a holder not built by newViewHolder, or an item that is not an
        // OfferPriceGoodsBean, throws ClassCastException. Null items pass through.
        bindGoods((OfferPriceViewHolder) holder, (OfferPriceGoodsBean) object, position);
    }

    protected void bindGoods(@NonNull OfferPriceViewHolder holder, @Nullable OfferPriceGoodsBean goods, int position) {
        // For a null item nothing is set, so a reused cell keeps the icon and name it showed
        // before.
        if (goods != null) {
            String name = goods.getGoodsName();
            // The icon depends only on position, not on the goods. For example, position 7 gives 7
            // % 5 = 2, which selects icon_colors3.
            int resId = getColorIconRes(position);
            //根据资源文件id编号加载
            Glide.with(MyApplication.getAppContext())
                    .load(resId)
                    .asBitmap()
                    .placeholder(resId)
                    .into(holder.iconView);

            holder.nameView.setText(name);
        }
    }

    /**
     * 根据position项索引对5取模，确定返回的颜色图标
     */
    private int getColorIconRes(int position) {
        int mod = position % 5;
        // This default is kept for any remainder no branch matches. A negative position, such as
        // -3, gives -3 % 5 = -3 and ends up here.
        int resId = R.mipmap.icon_colors1;
        if (mod == 0) {
            resId = R.mipmap.icon_colors1;
        } else if (mod == 1) {
            resId = R.mipmap.icon_colors2;
        } else if (mod == 2) {
            resId = R.mipmap.icon_colors3;
        } else if (mod == 3) {
            resId = R.mipmap.icon_colors4;
        } else if (mod == 4) {
            resId = R.mipmap.icon_colors5;
        }
        return resId;
    }

    static class OfferPriceViewHolder extends ViewHolder {

        @BindView(R.id.img_icon)
        ImageView iconView;
        @BindView(R.id.tv_icon)
        TextView nameView;

        public OfferPriceViewHolder(@NonNull LayoutInflater inflater, int resId) {
            super(inflater, resId);
        }
    }
}
