/*
 * Shows home goods as icon tiles in one of two styles set by special, and routes taps to a
 * category or a goods screen. special is read when holders are created (background and name
 * margin), when items are bound (fallback image) and in replaceAll, so it has to be set before the
 * adapter is filled. In the normal style replaceAll adds a trailing "all goods" tile that opens a
 * category. updateSpecialVisibility adds or removes one special tile in mItems from user and
 * config flags, shows or hides an outside view and refreshes the list.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.designation.DesignationActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类商品列表adapter
 *
 */
public class HomeGoodsAdapter extends BaseViewAdapter<OfferPriceGoodsBean, HomeGoodsAdapter.HomeGoodsViewHolder> {

    /**
     * Chooses the tile style; holders already created keep the style they were made with.
     */
    private boolean special;
    private GoodsClickListener listener;

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public interface GoodsClickListener {
        void onOpenCategory(String categoryId);
    }

    public void setListener(GoodsClickListener listener) {
        this.listener = listener;
    }

    public HomeGoodsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected HomeGoodsViewHolder createViewHolder(LayoutInflater inflater) {
        HomeGoodsViewHolder holder = new HomeGoodsViewHolder(inflater, R.layout.item_home_goods);
        // The image view is forced to a square of this many pixels, whatever the layout file says.
        int iconWidth = special ? ResourceUtil.dp2px(28) : ResourceUtil.dp2px(28);
        holder.goodsImageView.getLayoutParams().width = iconWidth;
        holder.goodsImageView.getLayoutParams().height = iconWidth;
        if (special) {
            holder.contentView.setBackgroundResource(R.drawable.home_special_category_bg);
        } else {
            holder.contentView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) holder.goodsNameView.getLayoutParams();
        // Only the top margin of the name changes: a dimension resource in the special style, 10dp
        // otherwise.
        nameParams.setMargins(0, special ? ResourceUtil.getDimension(R.dimen.item_goods_name_icon_distance) : ResourceUtil.dp2px(10), 0, 0);
        return holder;
    }

    @Override
    protected void bindViewHolder(@NonNull HomeGoodsViewHolder goodsViewHolder, @Nullable OfferPriceGoodsBean goods, int position) {
        if (goods == null) {
            return;
        }
        // Same label order as in HomeCategoryAdapter: recommend name, then a non-empty category
        // name for category-demand items, then the goods name.
        goodsViewHolder.goodsNameView.setText(TextUtils.isEmpty(goods.getRecommendName()) ? (goods.isCatDemand() && !TextUtils.isEmpty(goods.getOpcat_name()) ? goods.getOpcat_name() : goods.getGoodsName()) : goods.getRecommendName());

        goodsViewHolder.specialFlagView.setVisibility(goods.isSpecialPrice() ? View.VISIBLE : View.GONE);

        // The fallback image serves as both placeholder and error image; in the special style it
        // depends on whether the item itself is special.
        int defaultRes = R.mipmap.icon_default_gray;
        if (special) {
            defaultRes = goods.isSpecial() ? R.mipmap.icon_special_supplier : R.mipmap.icon_custom_offer;
        }
        // The synthetic all-goods tile has no icon URL, so it loads a bundled resource.
        if (goods.isShowAllGoods()) {
            Glide.with(mContext)
                    .load(Integer.valueOf(R.mipmap.icon_home_all_category))
                    .placeholder(defaultRes)
                    .error(defaultRes)
                    .fitCenter()
                    .into(goodsViewHolder.goodsImageView);
        } else {
            Glide.with(mContext)
                    .load(goods.getIcon())
                    .placeholder(defaultRes)
                    .error(defaultRes)
                    .fitCenter()
                    .into(goodsViewHolder.goodsImageView);
        }

        goodsViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all-goods tile added in replaceAll takes this branch together with
                // open-category items, passing getOpcatid() as it is on that bean.
                if (goods.isOpenCategory() || goods.isShowAllGoods()) {
                    if (listener != null) {
                        listener.onOpenCategory(goods.getOpcatid());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("goodsid", goods.getGoodsId());
                    intent.putExtra("goodname", goods.getGoodsName());
                    intent.putExtra("goodsauto", goods.getGoodsAuto());
                    // Same routing order as HomeCategoryAdapter, except that no catid extra is
                    // added and opcat_id always comes from the item.
                    if (goods.isOnDemand() == 1) {
                        intent.setComponent(new ComponentName(mContext, CustomizeOnDemandActivity.class));
                    } else if (goods.isSpecial()) {
                        intent.setComponent(new ComponentName(mContext, DesignationActivity.class));
                    } else {
                        DiscussPriceOrderDataBean params = new DiscussPriceOrderDataBean();
                        params.setGoodsid(goods.getGoodsId());
                        params.setGoodsname(goods.getGoodsName());
                        params.setGoodsauto(goods.getGoodsAuto());
                        params.setAutotype(goods.getAutoType());
                        params.setIs_cat_demand(goods.getIs_cat_demand());
                        params.setOpcat_id(goods.getOpcat_id());
                        // The return keeps startActivity from running with a componentless intent;
                        // the cast needs an Activity context.
                        OfferProductParametersActivity.start((Activity) mContext, params);
                        return;
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    static class HomeGoodsViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.home_category_item_content_view)
        View contentView;

        @BindView(R.id.home_goods_image_view)
        ImageView goodsImageView;

        @BindView(R.id.goods_name_view)
        TextView goodsNameView;

        @BindView(R.id.special_price_flag)
        View specialFlagView;

        public HomeGoodsViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }

    @Override
    public void replaceAll(List<OfferPriceGoodsBean> valuesList) {
        if (valuesList == null) {
            valuesList = new ArrayList<>();
        }
        // The tile is appended to the passed list itself, after the real goods, and only in the
        // normal style.
        if (!special) {
            OfferPriceGoodsBean allGoods = new OfferPriceGoodsBean();
            allGoods.setGoodsName(ResourceUtil.getString(R.string.home_all_goods));
            allGoods.setShowAllGoods(true);
            valuesList.add(allGoods);
        }
        super.replaceAll(valuesList);
    }


    /**
     * 刷新指定工厂项, 并更新所在行视图的显示状态
     */
    public void updateSpecialVisibility(@NonNull View specialView) {
        // When an update is required or on first launch the view is hidden and the method returns
        // before touching mItems, so the list is not refreshed either.
        if (AppConfig.isUpdateRequired || AppConfig.isFirstLaunch) {
            specialView.setVisibility(View.GONE);
            return;
        }

        // This local shadows the field of the same name, which is not read in this method; it
        // holds the first isSpecial item, if there is one.
        OfferPriceGoodsBean special = null;
        for (OfferPriceGoodsBean item : mItems) {
            if (item.isSpecial()) {
                special = item;
                break;
            }
        }

        // With both the broker and down-order flags a special tile is kept, and added at position
        // 0 if none exists; without them any existing special tile is removed. An existing tile
        // keeps its position rather than moving to 0.
        if (UserSharedPref.getInstance().isQualityBroker() && ConfigSharedPref.getInstance().isDownOrder()) {
            if (special == null) {
                // 有权限 但没有指定工厂 (添加项)
                OfferPriceGoodsBean item = new OfferPriceGoodsBean();
                item.setSpecial(true);
                item.setGoodsName("指定工厂");
                mItems.add(0, item);
            }
        } else if (special != null) {
            mItems.remove(special); // 没权限, 但有指定工厂数据 (删除项)
        }

        if (specialView != null) {
            // The view is shown only when the list has items and the app is in the foreground.
            specialView.setVisibility(ListUtils.isEmpty(mItems) || !AppConfig.isAppInForeground ? View.GONE : View.VISIBLE);
        }
        // Always called after the list may have changed, so the adapter stays in step with
        // mItems.
        notifyDataSetChanged();
    }
}
