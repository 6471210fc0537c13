/*
 * Binds goods entries into a grid of name labels with an optional add/delete icon, and routes taps
 * either to an ActionListener callback or to a product screen. In edit mode, both the icon and the
 * whole cell toggle add/delete through the listener. Otherwise a tap either opens a category
 * through onOpenCategory or starts one of three screens, chosen by isOnDemand and then isSpecial.
 * The caller-set mCategoryId is passed to the on-demand screen and overrides the item's own
 * category id for the parameters screen. handleSpecialGoodsDisplay inserts or removes a synthetic
 * special entry at the head of the list, based on stored broker status and order permission, then
 * refreshes.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.CustomizeOnDemandActivity;
import com.Brirovo.DaMiYinApp.activity.DesignationActivity;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class GoodsDataAdapter extends BaseListAdapter<OfferPriceGoodsBean, GoodsDataAdapter.ViewHolder> {

    /**
     * Receives edit-mode add/delete and category-open requests; every use checks it for null, so
     * taps that need it do nothing until setListener is called.
     */
    private ActionListener mListener;
    /**
     * Caller-supplied category id that is forwarded as "catid" to the on-demand screen and takes
     * priority over the item's opcat_id for the parameters screen.
     */
    private String mCategoryId;        // 首页展开分类数据时需要的分类id
    /**
     * Read at bind time for the icon and again at click time for the cell tap. setEditMode does
     * not refresh the list, so already bound cells keep their old icon until they are rebound.
     */
    private boolean isEditMode;

    public interface ActionListener {
        void onGoodsAdd(OfferPriceGoodsBean goodsBean);
        void onGoodsDelete(OfferPriceGoodsBean goodsBean);
        void onOpenCategory(String categoryId);
    }

    public void setListener(ActionListener mListener) {
        this.mListener = mListener;
    }

    public GoodsDataAdapter(@NonNull Context context) {
        super(context);
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.item_home_gridview);
    }

    @Override
    protected void onBindViewHolder(final @NonNull ViewHolder holder, final @Nullable OfferPriceGoodsBean data, int position) {
        if (data == null)
            return;
        // Picks the label by priority: recommend name if non-empty, else the category name if the
        // item is a category demand with a non-empty category name, else the goods name. Example:
        // recommend "", isCatDemand true, opcat_name "A" gives "A".
        holder.GoodsNameView.setText(TextUtils.isEmpty(data.getRecommendName()) ? (data.isCatDemand() && !TextUtils.isEmpty(data.getOpcat_name()) ? data.getOpcat_name() : data.getGoodsName()) : data.getRecommendName());

        if (isEditMode) {       // 适应编辑首页分类模式
            holder.ActionView.setVisibility(View.VISIBLE);
            holder.ActionView.setImageResource(data.isAdded() ? R.mipmap.icon_delete_red : R.mipmap.icon_category_add);
            // The click handler captures this bind's data, so rebinding a recycled holder replaces
            // it with the new item's handler.
            holder.ActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (data.isAdded())
                            mListener.onGoodsDelete(data);
                        else
                            mListener.onGoodsAdd(data);
                    }
                }
            });
        } else {
            holder.ActionView.setVisibility(View.GONE);
            // Clears the handler so a recycled cell leaves edit mode without keeping the previous
            // item's add/delete action.
            holder.ActionView.setOnClickListener(null);
        }

        holder.ItemContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the whole cell acts like the action icon, and the return stops it
                // from also navigating.
                if (isEditMode) {
                    if (mListener != null) {
                        if (data.isAdded())
                            mListener.onGoodsDelete(data);
                        else
                            mListener.onGoodsAdd(data);
                    }
                    return;
                }
                if (data.isOpenCategory()) {
                    if (mListener != null)
                        mListener.onOpenCategory(data.getOpcatid());
                } else {
                    Intent intent;
                    // Only the value 1 routes to the on-demand screen; any other value falls to
                    // the default branch.
                    switch (data.isOnDemand()) {
                        case 1:
                            intent = new Intent(mContext,CustomizeOnDemandActivity.class);
                            intent.putExtra("goodsid", data.getGoodsId());
                            intent.putExtra("goodname", data.getGoodsName());
                            intent.putExtra("goodsauto", data.getGoodsAuto());
                            intent.putExtra("catid", mCategoryId);
                            mContext.startActivity(intent);
                            break;
                        default:
                            if (data.isSpecial()) {
                                intent = new Intent(mContext, DesignationActivity.class);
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
                                // An empty or null mCategoryId falls back to the item's own
                                // opcat_id.
                                productDataBean.setOpcat_id(TextUtils.isEmpty(mCategoryId) ? data.getOpcat_id() : mCategoryId);
                                // The cast requires the adapter's context to be an Activity; any
                                // other Context throws ClassCastException here.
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

        @BindView(R.id.goods_action_view)
        ImageView ActionView;

        public ViewHolder(@NonNull LayoutInflater inflater, @LayoutRes int layoutRes) {
            super(inflater, layoutRes);
        }
    }

    /**
     * 处理“指定印刷”的显示：优质经纪人且有下单权限时添加，否则移除
     */
    public void handleSpecialGoodsDisplay(@NonNull View view) {
        // Only the first special entry is found, and only that one is removed in the else branch.
        OfferPriceGoodsBean remove = null;
        for (OfferPriceGoodsBean goodsListBean : mDataBeans) {
            if (goodsListBean.isSpecial()) {    // 查找已有的指定印刷
                remove = goodsListBean;
                break;
            }
        }
        if (UserSharedPref.getInstance().isQualityBroker() && ConfigSharedPref.getInstance().hasOrderPermission()) {
            // 这里添加指定印刷
            if (remove == null) {       // 优质经纪人才可下单时配置
                OfferPriceGoodsBean goodsListBean = new OfferPriceGoodsBean();
                goodsListBean.setSpecial(true);
                goodsListBean.setGoodsName("指定印刷");
                // Inserted at index 0 so it shows first. The remove == null guard keeps repeated
                // calls from adding a second copy.
                mDataBeans.add(0, goodsListBean);
            }
        } else {
            if (remove != null)     // 普通经纪人移除指定印刷
                mDataBeans.remove(remove);
        }

        if (view != null)
            view.setVisibility(ListUtils.isEmpty(mDataBeans)  ? View.GONE : View.VISIBLE);
        notifyDataSetChanged();
    }
}
