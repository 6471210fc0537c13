/*
 * Fills a grid of shipment image tiles from a list of path strings, plus a trailing add tile while
 * the list holds fewer than maxCount entries. For each position, getView either shows the add tile
 * or hands the cell to loadImage, which chooses between a remote load and a local file load.
 * Clicks go to the RangeListener: onRangeChanged and onRangeReset carry the position and imageType
 * 2, and the add tile calls onIndexChanged(2). When the status string is "1", the delete button
 * and the add tile are hidden, so the grid can only be viewed.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.RangeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ShipmentImageAdapter extends BaseAdapter {

    private ArrayList<String> imagePaths; // 图片的uri集合
    private Context context;
    private int maxCount;
    private RangeListener listener;
    /**
     * Passed with each view and delete click to the listener; this adapter always sends 2.
     */
    private int imageType = 2;

    private String ordershipmentstatus;

    /**
     * 构造器
     *
     * @param context    上下文
     * @param imagePaths 要显示的图片的uri集合(注意：传递过来的时候必须是new ArrayList<String>()，否则在删除的时候集合对应不了，得不到期望的效果)
     * @param maxCount   集合允许存放的最大图片数量
     */
    public ShipmentImageAdapter(Context context, ArrayList<String> imagePaths, int maxCount, String ordershipmentstatus) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.maxCount = maxCount;
        this.ordershipmentstatus = ordershipmentstatus;
    }

    public void setListener(RangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count is capped at maxCount once the list is full; e.g. maxCount 9 with 3 paths
        // gives 4 cells, and 9 or more paths give 9.
        if (imagePaths.size() < maxCount) {
            return imagePaths.size() + 1;
        } else
            return maxCount;
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder相当于一个容器，里面装了每个维度的控件，就可以直接找到并更新它们的值
        ViewHolder holder;
        // The holder is created here without imageLayout; that field is filled on every bind
        // further down.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.itme_gridview1, null, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sdvItemShowImg);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.ivDeleteImg);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ivItemAdd);
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.addText = (TextView) convertView.findViewById(R.id.te_ivItemAdd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //添加图片
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.logError("Test", "会员登陆=");
                listener.onIndexChanged(2);
            }
        });
        // The image area is looked up on each bind because the stored holder lacks it; this must
        // come before the visibility reset below, or that reset would hit a null field.
        holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);

        // Both areas are hidden first because a recycled view may still show the add tile or an
        // image from another position.
        holder.addLayout.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.GONE);

        // 表明还未达最大图片显示数量(传过来的数据集合和最大显示数量比较)
        if (imagePaths.size() < maxCount) {
            // 是否到达集合大小，达到就不显示添加图片了
            if (position == getCount() - 1) {
                // The add tile's position equals the image count; e.g. 3 of 9 gives "最多可添加3/9张",
                // and an empty list gives "最多可添加9张".
                holder.addLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.addText.setText("最多可添加" + maxCount + "张");
                } else {
                    holder.addText.setText("最多可添加" + position + "/" + maxCount + "张");
                }
            } else if (getCount() > 1) {
                loadImage(position, holder);
            }
        } else {
            loadImage(position, holder);
        }

        // 显示imageview 点击显示大图
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRangeChanged(position, imageType);
                Logger.logError("Test", "****=");
            }
        });

        // 删除图片
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRangeReset(position, imageType);
            }
        });

        // This runs last, so with status "1" the add cell still counts in getCount but shows
        // neither the tile nor an image.
        if ("1".equals(ordershipmentstatus)) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.GONE);
        }

        return convertView;

    }


    private void loadImage(int position, ViewHolder holder) {
        holder.addLayout.setVisibility(View.GONE);
        holder.imageLayout.setVisibility(View.VISIBLE);
        // An empty or null path starts no Glide load.
        if (!TextUtils.isEmpty(imagePaths.get(position))) {

            if (imagePaths.get(position).indexOf("images.example") != -1) {
                Glide.with(MyApplication.getContext()).load(imagePaths.get(position))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(holder.imageView);
            } else {
                Glide.with(MyApplication.getContext()).load(Uri.parse("file://" + imagePaths.get(position))).centerCrop().placeholder(R.mipmap.icon_default_gray).into(holder.imageView);
            }
        }
    }

    class ViewHolder {
        ImageView imageView;
        LinearLayout addLayout;
        TextView addText;
        RelativeLayout imageLayout;
        ImageView deleteButton;
    }
}
