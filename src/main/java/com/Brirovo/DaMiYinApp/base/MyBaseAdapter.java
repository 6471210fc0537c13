/*
 * Generic BaseAdapter base that keeps a list, an optional type and an optional header view.
 * getItem indexes lists, getItemId returns the position, and getView returns convertView
 * unchanged, so subclasses supply getCount and the real views.
 */
package com.Brirovo.DaMiYinApp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter <T,Q> extends BaseAdapter {
    /**
     * Static, so every instance shares one Context and each constructor call replaces it.
     */
    public  static Context context ;
    public List<T> lists ;
    public int type ;
    public View headerView ;

    public MyBaseAdapter(Context context,List<T> lists,int type){
        MyBaseAdapter.context = context ;
        this.lists = lists ;
        this.type = type ;
    }
    public MyBaseAdapter(Context context,List<T> lists){
        MyBaseAdapter.context = context ;
        this.lists = lists ;
    }
    public MyBaseAdapter(Context context,View headerView,List<T> lists){
        MyBaseAdapter.context = context ;
        this.headerView = headerView ;
        this.lists = lists ;
    }

    public MyBaseAdapter() {
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
