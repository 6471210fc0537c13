/*
 * Adapts a list of OfferPriceGoodsBean items into rows built from item_offer, showing each item's
 * goods name beside a colored icon. The icon is not taken from the item but picked by the row's
 * position, cycling through five mipmap images, so neighboring rows differ in color.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.bumptech.glide.Glide;

public class OfferPriceGoodsAdapter extends BaseListAdapter<OfferPriceGoodsBean, BaseListAdapter.BaseViewHolder> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no recycled row to reuse, but the child views
        // are looked up again on every call.
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.item_offer);
        }
        ViewHolder holder = new ViewHolder();
        holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
        holder.tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
        holder.relayou = (RelativeLayout) convertView.findViewById(R.id.relayou);
        OfferPriceGoodsBean goodsBean = getItem(position);
        // A null item returns the row unbound, so a recycled row keeps the name and icon it showed
        // before.
        if (goodsBean != null) {
            String catname = goodsBean.getGoodsName();
            int icon_home = getIconResource(position);
            // The local resource id is both the image loaded through Glide and its placeholder, so
            // the icon shows at once.
            Glide.with(MyApplication.getApplication()).load(icon_home).asBitmap().placeholder(icon_home).into(holder.img_icon);
            holder.tv_icon.setText(catname);
        }
        return convertView;
    }

    /**
     * Maps the position's remainder mod 5 onto icon_colors1 to icon_colors5, for example position
     * 7 gives 7 % 5 = 2 and icon_colors3. A negative position gives a negative remainder, which
     * matches no branch and keeps the default icon_colors1.
     */
    private int getIconResource(int position) {
        int icon_home = R.mipmap.icon_colors1;
        if (position % 5 == 0) {
            icon_home = R.mipmap.icon_colors1;
        } else if ((position % 5) == 1) {
            icon_home = R.mipmap.icon_colors2;
        } else if (position % 5 == 2) {
            icon_home = R.mipmap.icon_colors3;
        } else if (position % 5 == 3) {
            icon_home = R.mipmap.icon_colors4;
        } else if (position % 5 == 4) {
            icon_home = R.mipmap.icon_colors5;
        }
        return icon_home;
    }

    private static class ViewHolder {
        ImageView img_icon;
        TextView tv_icon;
        RelativeLayout relayou;
    }
}
