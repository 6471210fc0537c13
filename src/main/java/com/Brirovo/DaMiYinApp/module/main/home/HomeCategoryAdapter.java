/*
 * Binds goods into home grid cells and decides what a tap does. Each cell's label is the recommend
 * name, the category name or the goods name, whichever comes first in that order. In edit mode the
 * action icon and the cell both toggle the item through the listener's onAdd or onRemove,
 * depending on isAdded. Outside edit mode a cell tap either asks the listener to open a category
 * or starts a goods screen chosen by the item's flags. categoryId, set by the owner, is passed on
 * to the screens that take a category.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.designation.DesignationActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;

/**
 * 首页分类商品列表adapter
 *
 */
public class HomeCategoryAdapter extends BaseViewAdapter<OfferPriceGoodsBean, HomeCategoryAdapter.HomeCategoryViewHolder> {

    /**
     * Read at bind time for the action icon and again at click time for the cell tap, so a change
     * only reaches the icon after the list rebinds.
     */
    private boolean editMode;
    private CategoryClickListener listener;
    /**
     * Category of the list as a whole; used as the on-demand catid extra and, when not empty, in
     * place of the goods' own opcat_id.
     */
    private String categoryId;

    public interface CategoryClickListener {
        void onAdd(OfferPriceGoodsBean goods);

        void onRemove(OfferPriceGoodsBean goods);

        void onOpenCategory(String categoryId);
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    public HomeCategoryAdapter(@NonNull Context context) {
        super(context);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @NonNull
    @Override
    protected HomeCategoryViewHolder createViewHolder(LayoutInflater inflater) {
        return new HomeCategoryViewHolder(inflater, R.layout.item_home_gridview);
    }

    @Override
    protected void bindViewHolder(@NonNull HomeCategoryViewHolder categoryViewHolder, @Nullable OfferPriceGoodsBean goods, int position) {
        if (goods == null) {
            return;
        }
        // Label order: recommend name if not empty, else the category name for a category-demand
        // item whose category name is not empty, else the goods name. For example, an empty
        // recommend name, isCatDemand true and opcat_name "Flyers" shows "Flyers".
        categoryViewHolder.goodsNameView.setText(TextUtils.isEmpty(goods.getRecommendName()) ? (goods.isCatDemand() && !TextUtils.isEmpty(goods.getOpcat_name()) ? goods.getOpcat_name() : goods.getGoodsName()) : goods.getRecommendName());

        if (editMode) {
            categoryViewHolder.actionView.setVisibility(View.VISIBLE);
            // The icon follows isAdded at bind time: a delete icon for added items, an add icon
            // otherwise.
            categoryViewHolder.actionView.setImageResource(goods.isAdded() ? R.mipmap.icon_delete_red : R.mipmap.icon_category_add);
            categoryViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // isAdded is read at click time, so a tap after the item changes sends the
                        // matching callback even before a rebind.
                        if (goods.isAdded()) {
                            listener.onRemove(goods);
                        } else {
                            listener.onAdd(goods);
                        }
                    }
                }
            });
        } else {
            categoryViewHolder.actionView.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled view from keeping a handler bound to an
            // earlier item.
            categoryViewHolder.actionView.setOnClickListener(null);
        }

        categoryViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a cell tap does the same as the action icon and never navigates.
                if (editMode) {
                    if (listener != null) {
                        if (goods.isAdded()) {
                            listener.onRemove(goods);
                        } else {
                            listener.onAdd(goods);
                        }
                    }
                    return;
                }

                // An open-category item is only reported to the listener; the adapter starts no
                // screen for it.
                if (goods.isOpenCategory()) {
                    if (listener != null) {
                        listener.onOpenCategory(goods.getOpcatid());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("goodsid", goods.getGoodsId());
                    intent.putExtra("goodname", goods.getGoodsName());
                    intent.putExtra("goodsauto", goods.getGoodsAuto());
                    // Routes by flag in this order: isOnDemand() equal to 1, then isSpecial, then
                    // the parameters screen for everything else.
                    if (goods.isOnDemand() == 1) {
                        intent.setComponent(new ComponentName(mContext, CustomizeOnDemandActivity.class));
                        // May be null if setCategoryId was never called.
                        intent.putExtra("catid", categoryId);
                    } else if (goods.isSpecial()) {
                        intent.setComponent(new ComponentName(mContext, DesignationActivity.class));
                    } else {
                        DiscussPriceOrderDataBean params = new DiscussPriceOrderDataBean();
                        params.setGoodsid(goods.getGoodsId());
                        params.setGoodsname(goods.getGoodsName());
                        params.setGoodsauto(goods.getGoodsAuto());
                        params.setAutotype(goods.getAutoType());
                        params.setIs_cat_demand(goods.getIs_cat_demand());
                        params.setOpcat_id(TextUtils.isEmpty(categoryId) ? goods.getOpcat_id() : categoryId);
                        // The parameters screen is started by its own helper with a bean, and the
                        // return skips startActivity, whose intent has no component in this
                        // branch. The cast needs the adapter's context to be an Activity.
                        OfferProductParametersActivity.start((Activity) mContext, params);
                        return;
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }


    /**
     * Views are bound by the BindView ids on the fields, and those ids must exist in
     * item_home_gridview.
     */
    static class HomeCategoryViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.home_category_item_content_view)
        View contentView;

        @BindView(R.id.goods_name_view)
        TextView goodsNameView;

        @BindView(R.id.goods_action_view)
        ImageView actionView;


        public HomeCategoryViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
