/*
 * Builds a grid of image paths plus one trailing add cell while fewer than maxImgCount are chosen.
 * The adapter keeps the caller's imgList by reference and never changes it; every tap on add,
 * preview or delete is passed to the FreshImgCallBack with the cell's index.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传凭证的图片网格：已选图片，未满 maxImgCount 时末尾多一个添加格。
 * 添加、预览、删除都交给 FreshImgCallBack，由页面修改 imgList 后刷新。
 */
public class ImgGridAdapter extends BaseAdapter {
    protected Context context;
    protected ArrayList<String> imgList;
    protected int maxImgCount;
    /**
     * Optional; while unset, taps on add, preview and delete do nothing.
     */
    private FreshImgCallBack freshImgCallBack;

    public ImgGridAdapter(Context context, ArrayList<String> imgList, int maxImgCount) {
        this.context = context;
        this.imgList = imgList;
        this.maxImgCount = maxImgCount;
    }

    public void setImgShowFresh(FreshImgCallBack freshImgCallBack) {
        this.freshImgCallBack = freshImgCallBack;
    }

    @Override
    public int getCount() {
        // Example with maxImgCount 3: two images give 3 cells (two images plus the add cell);
        // three images give 3 cells and no add cell.
        return imgList.size() < maxImgCount ? imgList.size() + 1 : maxImgCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the add cell.
        return position < imgList.size() ? imgList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no view is recycled and caches the child lookups in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_gridview, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sdvItemShowImg);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDeleteImg);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ivItemAdd);
            holder.addText = (TextView) convertView.findViewById(R.id.te_ivItemAdd);
            holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Given getCount, a position at or past imgList.size() can only be the add cell.
        if (position >= imgList.size()) {
            //添加图片
            holder.imageLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.addText.setText(getAddText(position));
            // Listeners are set again on every bind because a recycled view may have been bound to
            // another position.
            holder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (freshImgCallBack != null) {
                        freshImgCallBack.openGallery();
                    }
                }
            });
        } else {
            holder.addLayout.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            String path = imgList.get(position);
            // Paths starting with http are loaded as URLs and others as local files; an empty or
            // null path starts no load and leaves the ImageView as it was.
            if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                Glide.with(context).load(path).centerCrop().into(holder.imageView);
            } else if (!TextUtils.isEmpty(path)) {
                Glide.with(context).load(new File(path)).centerCrop().into(holder.imageView);
            }
            //预览大图
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (freshImgCallBack != null) {
                        freshImgCallBack.previewImg(position);
                    }
                }
            });
            //删除图片
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (freshImgCallBack != null) {
                        // The adapter does not remove the entry itself; it only passes the index
                        // to the callback.
                        freshImgCallBack.updateGvImgShow(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 添加格上的提示，如 最多可添加1/3张
     */
    protected String getAddText(int position) {
        // The add cell's position equals the number of images already chosen; with maxImgCount 3,
        // an empty list shows just the total, one image shows 1/3, and two show 2/3.
        if (position == 0) {
            return "最多可添加" + maxImgCount + "张";
        }
        return "最多可添加" + position + "/" + maxImgCount + "张";
    }

    /**
     * Holds one cell's views so findViewById runs only at inflation.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView deleteButton;
        LinearLayout addLayout;
        TextView addText;
        RelativeLayout imageLayout;
    }
}
