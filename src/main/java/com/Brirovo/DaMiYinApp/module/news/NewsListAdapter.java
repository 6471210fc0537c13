/*
 * Binds news items to rows inflated from the news item layout, showing each item's title in bold
 * and its add time.
 */
package com.Brirovo.DaMiYinApp.module.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.news.bean.NewsDataBean;

public class NewsListAdapter extends BaseViewAdapter {

    public NewsListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        // Delegates to newHolder, so a subclass can return its own holder type while the base
        // class still receives a ViewHolder.
        return newHolder(inflater);
    }

    @NonNull
    protected NewsListItemHolder newHolder(LayoutInflater inflater) {
        return new NewsListItemHolder(inflater, R.layout.news_list_item_view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object object, int position) {
        // Both casts rely on every holder coming from newHolder and every list object being a
        // NewsDataBean.
        bindItem((NewsListItemHolder) holder, (NewsDataBean) object, position);
    }

    protected void bindItem(@NonNull NewsListItemHolder holder, @Nullable NewsDataBean item, int position) {
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(item.getAddTime());
    }

    /**
     * Holds the title and time views, marked with their ids in the item layout.
     */
    static class NewsListItemHolder extends ViewHolder {

        @BindView(R.id.news_list_item_title)
        TextView titleView;

        @BindView(R.id.news_list_item_time)
        TextView timeView;

        public NewsListItemHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
