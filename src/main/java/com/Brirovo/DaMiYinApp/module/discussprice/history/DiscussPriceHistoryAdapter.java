/*
 * Backs a list of price-negotiation records: initData copies the given beans into its own list and
 * triggers a redraw, and getView binds each position's bean to a
 * DiscussPriceHistoryItemContentView. The customPrice flag is passed only to newly created rows,
 * and recycled rows keep the flag they were built with, so it must be set before the list first
 * lays out its rows.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;

import java.util.ArrayList;
import java.util.List;

public class DiscussPriceHistoryAdapter extends BaseAdapter {

    /**
     * The adapter owns this copy; initData clears and refills it in place rather than keeping the
     * caller's list.
     */
    private List<DiscussPriceRecordBean> records = new ArrayList<>();
    private boolean customPrice;

    public void setIsCustomPrice(boolean customPrice){
        this.customPrice = customPrice;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        if (view == null) {
            convertView=new DiscussPriceHistoryItemContentView(AppConfig.context, customPrice);
        }
        // Null entries still count toward getCount but skip setData, so a recycled row keeps the
        // data it was last bound to.
        DiscussPriceRecordBean record = records.get(i);
        DiscussPriceHistoryItemContentView contentView = (DiscussPriceHistoryItemContentView) convertView;
        if (record != null) {
            contentView.setData(record);
        }
        return convertView;
    }

    public void initData(List<DiscussPriceRecordBean> recordBeanList) {
        records.clear();
        if (recordBeanList != null && recordBeanList.size() > 0) {
            records.addAll(recordBeanList);
        }
        notifyDataSetChanged();
    }
}
