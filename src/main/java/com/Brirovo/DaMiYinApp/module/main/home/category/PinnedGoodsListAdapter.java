/*
 * Shows goods as one flat list in which section rows, carrying a category name, are interleaved
 * with item rows, carrying a goods name. A pinned header shows the category of the current
 * position. getItemType tells the base adapter which kind of row to create and bind, each kind
 * inflates its own layout, and configurePinnedHeader fills the header. Goods placed before any
 * section row leave the header untouched.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.common.pinnedHeadList.BasePinnedHeaderAdapter;

public class PinnedGoodsListAdapter extends BasePinnedHeaderAdapter<PinnedGoodsListAdapter.DataModel,
        PinnedGoodsListAdapter.SectionViewHolder, PinnedGoodsListAdapter.ItemViewHolder> {

    public PinnedGoodsListAdapter(@NonNull Context context) {
        super(context);
    }

    // 0：分组标题，1：普通条目
    @Override
    protected int getItemType(int position) {
        // An empty list reports the normal item type instead of indexing into the list.
        if (ListUtils.isEmpty(mDataBeans)) {
            return 1;
        }

        DataModel data = mDataBeans.get(position);
        // A null entry counts as a normal item.
        if (data != null && data.isSection()) {
            return 0;
        }

        return 1;
    }

    @Override
    @NonNull
    protected ItemViewHolder onCreateItemViewHolder(LayoutInflater inflater) {
        return new ItemViewHolder(inflater, R.layout.goods_list_item_view);
    }

    @Override
    @NonNull
    protected SectionViewHolder onCreateSectionViewHolder(LayoutInflater inflater) {
        return new SectionViewHolder(inflater, R.layout.goods_list_item_section_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder holder, @NonNull DataModel data, int position) {
        holder.NameView.setText(data.getGoodsName());
    }

    @Override
    protected void onBindSectionViewHolder(@NonNull SectionViewHolder holder, @NonNull DataModel data, int position) {
        holder.TitleView.setText(data.getCategoryName());
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The header is cast to TextView, so the header layout must be one. The position must also
        // lie within the list.
        if (ListUtils.isEmpty(mDataBeans)) {
            return;
        }

        // The header shows the category name of the nearest section row at or above the position.
        for (int i = position; i >= 0; i--) {
            DataModel data = mDataBeans.get(i);
            if (data != null && data.isSection()) {
                ((TextView) header).setText(data.getCategoryName());
                return;
            }
        }
    }

    /**
     * One row of the flat list. As the bind methods show, section rows use only the category name
     * and item rows use only the goods name.
     */
    public static class DataModel {

        private boolean isSection;

        private String mGoodsName;

        private String mCategoryName;

        public boolean isSection() {
            return isSection;
        }

        public void setIsSection(boolean section) {
            isSection = section;
        }

        public String getGoodsName() {
            return mGoodsName;
        }

        public void setGoodsName(String goodsName) {
            mGoodsName = goodsName;
        }

        public String getCategoryName() {
            return mCategoryName;
        }

        public void setCategoryName(String categoryName) {
            mCategoryName = categoryName;
        }
    }

    static class SectionViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.goods_list_item_section_view)
        TextView TitleView;

        public SectionViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }

    static class ItemViewHolder extends BaseListAdapter.BaseViewHolder {

        @BindView(R.id.goods_list_item_name_view)
        TextView NameView;

        public ItemViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
