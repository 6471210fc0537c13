/*
 * Binds goods entries into home-page cells that show a Glide-loaded icon, a name and a
 * special-price flag, and turns taps into either a category-open callback or one of three product
 * screens. isSpecialGoods switches between two presentations and is read in three places. In
 * onCreateViewHolder it sets the icon size, background and name margin, so it must be set before
 * holders are created. In onBindViewHolder it selects the placeholder icons, and in initDatas it
 * decides whether an "all goods" entry is appended. handleSpecialGoodsDisplay adds or removes a
 * synthetic special entry at the head of the list and hides the container when the list is empty
 * or the app is not in the foreground.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeGoodsDataAdapter extends BaseListAdapter<OfferPriceGoodsBean, HomeGoodsDataAdapter.ViewHolder> {

    /**
     * Applied to each holder when it is created, so changing it afterwards does not restyle
     * existing holders; it also affects each later bind and initDatas call.
     */
    private boolean isSpecialGoods; // 是否为指定商品的数据展示
    private ActionListener mListener;

    public interface ActionListener {
        void onOpenCategory(String categoryId);
    }

    public void setSpecialGoods(boolean specialGoods) {
        isSpecialGoods = specialGoods;
    }

    public void setListener(ActionListener listener) {
        this.mListener = listener;
    }

    public HomeGoodsDataAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        ViewHolder viewHolder = new ViewHolder(inflater, R.layout.item_home_goods);
        // Special mode uses a 40dp square icon and normal mode a 20dp one, converted to pixels.
        int imageSize = ResourceUtil.dp2px(isSpecialGoods ? 40 : 20);
        viewHolder.GoodsImageView.getLayoutParams().width = imageSize;
        viewHolder.GoodsImageView.getLayoutParams().height = imageSize;
        if (isSpecialGoods) {   // “指定商品”展示
            viewHolder.ItemContentView.setBackgroundResource(R.drawable.home_special_category_bg);
        } else {
            viewHolder.ItemContentView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        ((LinearLayout.LayoutParams) viewHolder.GoodsNameView.getLayoutParams()).setMargins(0, isSpecialGoods ? ResourceUtil.getDimension(R.dimen.item_goods_name_icon_distance) : ResourceUtil.dp2px(12), 0, 0);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(final @NonNull ViewHolder holder, final @Nullable OfferPriceGoodsBean data, int position) {
        if (data == null)
            return;
        holder.GoodsNameView.setText(TextUtils.isEmpty(data.getRecommendName()) ? (data.isCatDemand() && !TextUtils.isEmpty(data.getOpcat_name()) ? data.getOpcat_name() : data.getGoodsName()) : data.getRecommendName());
        holder.SpecialPriceFlag.setVisibility(data.isSpecialPrice() ? View.VISIBLE : View.GONE);
        // The gray default is used outside special mode. In special mode, special entries get the
        // supplier icon and all others the custom-offer icon, both as placeholder and on load
        // error.
        int placeholder = R.mipmap.icon_default_gray;
        if (isSpecialGoods)
            placeholder = data.isSpecial() ?  R.mipmap.icon_special_supplier : R.mipmap.icon_custom_offer;

        // The "all goods" entry built in initDatas has no icon URL, so it loads a bundled image
        // instead.
        if (data.isShowAllGoods()) {
            Glide.with(mContext)
                    .load(R.mipmap.icon_home_all_category)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fitCenter()
                    .into(holder.GoodsImageView);
        }   else {
            Glide.with(mContext)
                    .load(data.getIcon())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fitCenter()
                    .into(holder.GoodsImageView);
        }

        holder.ItemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all goods" entry is handled like a category opener and goes through the
                // listener with its opcatid; nothing happens if no listener is set.
                if (data.isOpenCategory() || data.isShowAllGoods()) {   // 跳转首页分类展开
                    if (mListener != null)
                        mListener.onOpenCategory(data.getOpcatid());
                }
                else {
                    Intent intent;
                    // Only the value 1 opens the on-demand screen; any other value is treated as
                    // the default branch.
                    switch (data.isOnDemand()) {
                        case 1:
                            intent = new Intent(mContext,
                                    CustomizeOnDemandActivity.class);
                            intent.putExtra("goodsid", data.getGoodsId());
                            intent.putExtra("goodname", data.getGoodsName());
                            intent.putExtra("goodsauto", data.getGoodsAuto());
                            mContext.startActivity(intent);
                            break;
                        default:
                            if (data.isSpecial()) {
                                intent = new Intent(mContext,
                                        DesignationActivity.class);
                                intent.putExtra("goodsid", data.getGoodsId());
                                intent.putExtra("goodname", data.getGoodsName());
                                intent.putExtra("goodsauto", data.getGoodsAuto());
                                mContext.startActivity(intent);
                            } else {
                                DiscussPriceOrderDataBean productDataBean = new DiscussPriceOrderDataBean();
                                productDataBean.setGoodsid(data.getGoodsId());
                                productDataBean.setGoodsname(data.getGoodsName());
                                productDataBean.setGoodsauto(data.getGoodsAuto());
                                productDataBean.setAutotype(data.getAutoType());
                                productDataBean.setIs_cat_demand(data.getIs_cat_demand());
                                // The item's own category id is always used here, because this
                                // adapter has no caller-set category override.
                                productDataBean.setOpcat_id(data.getOpcat_id());
                                // The cast requires the adapter's context to be an Activity.
                                OfferProductParametersActivity.open((Activity) mContext, productDataBean);
                            }
                            break;
                    }
                }
            }
        });
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.home_category_item_content_view)
        View ItemContentView;

        @BindView(R.id.goods_name_view)
        TextView GoodsNameView;

        @BindView(R.id.home_goods_image_view)
        ImageView GoodsImageView;

        @BindView(R.id.special_price_flag)
        View SpecialPriceFlag;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int layoutRes) {
            super(inflater, layoutRes);
        }
    }

    @Override
    public void initDatas(List<OfferPriceGoodsBean> dataBeans) {
        // The entry is appended to the caller's own list, so it shows last. Calling twice with the
        // same list object appends a second entry.
        if (!isSpecialGoods) {  // “指定商品”分类下不需要“全部商品”入口
            OfferPriceGoodsBean item = new OfferPriceGoodsBean();
            item.setGoodsName(ResourceUtil.getString(R.string.home_all_goods));
            item.setShowAllGoods(true);
            dataBeans.add(item);
        }
        super.initDatas(dataBeans);
    }

    /**
     * 处理“指定工厂”的显示：优质经纪人且有下单权限时添加，否则移除；未登录时隐藏
     */
    public void handleSpecialGoodsDisplay(@NonNull View view) {
        OfferPriceGoodsBean remove = null;
        for (OfferPriceGoodsBean goodsListBean : mDataBeans) {
            if (goodsListBean.isSpecial()) {    // 查找已有的指定工厂
                remove = goodsListBean;
                break;
            }
        }
        if (UserSharedPref.getInstance().isQualityBroker() && ConfigSharedPref.getInstance().hasOrderPermission()) {
            // 这里添加指定工厂
            if (remove == null) {       // 优质经纪人才可下单时配置
                OfferPriceGoodsBean goodsListBean = new OfferPriceGoodsBean();
                goodsListBean.setSpecial(true);
                goodsListBean.setGoodsName("指定工厂");
                // Placed at index 0, ahead of the other entries, while the appended "all goods"
                // entry stays last. The null guard stops repeated calls from duplicating it.
                mDataBeans.add(0, goodsListBean);
            }
        } else {
            if (remove != null)     // 普通经纪人移除指定工厂
                mDataBeans.remove(remove);
        }

        if (view != null)
            view.setVisibility((ListUtils.isEmpty(mDataBeans) || !AppConfig.isAppInForeground) ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }
}
