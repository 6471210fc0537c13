/*
 * List adapter base that stores a context, an item list, a layout id and an optional header view,
 * and leaves getCount and real row building to subclasses.
 */
package com.Brirovo.DaMiYinApp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T,Q> extends BaseAdapter {

    /**
     * Static, so every constructor that takes a context replaces the one seen by all adapters.
     */
    public static Context context;
    public List<T> lists;
    public int layoutResId;
    public View headerView;

    public BaseListAdapter() {
    }

    /**
     * 带有头部的列表
     */
    public BaseListAdapter(Context context,View headerView,List<T> lists) {
        this.context = context;
        this.headerView = headerView;
        this.lists = lists;
    }
    /**
     *
     * @param layoutResId 本列表使用的布局XML的ID
     */
    public BaseListAdapter(Context context,List<T> lists,int layoutResId){
        this.context = context;
        this.lists = lists;
        this.layoutResId = layoutResId;
    }

    public BaseListAdapter(Context context,List<T> lists){
        this.context = context;
        this.lists = lists;
    }

    @Override
    public Object getItem(int position) {
        // Throws if lists is null, as it is after the no-argument constructor, or if position is
        // out of range.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Returns the recycled view as given, possibly null, so a subclass that needs rows built
        // must override it.
        return view;
    }


}
