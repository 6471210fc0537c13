/*
 * Read-only grid that passes each image address through RequestSender.resolveUrl and loads it with
 * Glide, showing a gray default image while loading and on failure. The list is held by reference,
 * and getItem returns the address before it is resolved.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 凭证图片网格（只显示）：传入服务器返回的图片地址
 */
public class ViewDetails1Adaper extends BaseAdapter {
    private final Context context;
    private final List<String> lists;

    public ViewDetails1Adaper(Context context, List<String> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the inflated layout is reused; the ImageView is looked up again on every bind
        // because no holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_details1, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        // Loading into a recycled ImageView replaces any request Glide already had for it, so a
        // late image from an earlier position does not show.
        Glide.with(context).load(RequestSender.resolveUrl(lists.get(position)))
                .placeholder(R.mipmap.icon_default_gray).error(R.mipmap.icon_default_gray)
                .centerCrop().into(imageView);
        return convertView;
    }
}
