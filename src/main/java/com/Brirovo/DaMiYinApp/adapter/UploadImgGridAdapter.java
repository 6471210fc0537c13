/*
 * Backs an image-upload grid: each entry of imgList becomes a picture cell, and while there are
 * fewer than maxImgCount images one extra "add" cell is appended at the end. getCount decides
 * whether that extra cell exists. getView picks, per position, which of the two layouts inside a
 * recycled cell is visible, and showImg loads the picture with Glide. Taps on the add cell, a
 * picture or its delete icon go to the FreshImgCallBack1 set through setImgShowFresh1, so the
 * callback must be set before the grid can be tapped.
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
import com.Brirovo.DaMiYinApp.view.FreshImgCallBack1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

/**
 * 说明:上传图片GridView的适配器
 */

public class UploadImgGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> imgList;
    private int maxImgCount=1;//最多图片数量
    private FreshImgCallBack1 freshImgCallBack;
    private String ordercertificatestatus="";
    /**
     * Never changed after construction, so previewImg and updateGvImgShow always receive 1.
     */
    private int showType=1;//传给预览和删除回调的类型
    public UploadImgGridAdapter(Context context, ArrayList<String> imgList, int maxImgCount,String ordercertificatestatus) {
        this.context=context;
        this.imgList=imgList;
        this.maxImgCount=maxImgCount;
        this.ordercertificatestatus=ordercertificatestatus;
    }

    //回调
    public void setImgShowFresh1(FreshImgCallBack1 freshImgCallBack) {
        this.freshImgCallBack=freshImgCallBack;
    }
    @Override
    public int getCount() {
        // There is one extra slot for the add cell while below the limit: with 2 images and a
        // limit of 3 the grid has 3 cells, the last one being the add cell; with 3 images it has 3
        // picture cells.
        return imgList.size() < maxImgCount ? imgList.size() + 1 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       final ViewHolder holder;
        if (convertView!=null){
            // A recycled cell already carries its ViewHolder in the tag, so findViewById runs only
            // once per inflated cell.
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView= LayoutInflater.from(context).inflate(R.layout.itme_gridview1,null,false);
            holder=new ViewHolder();
            holder.sdvItemShowImg = (ImageView) convertView.findViewById(R.id.sdvItemShowImg);
            holder.ivDeleteImg = (ImageView) convertView.findViewById(R.id.ivDeleteImg);
            holder.ivItemAdd = (LinearLayout) convertView.findViewById(R.id.ivItemAdd);
            holder.ivItemAdd.setVisibility(View.VISIBLE);
            holder.te_ivItemAdd = (TextView) convertView.findViewById(R.id.te_ivItemAdd);
            // Bound once per inflated cell, since opening the gallery does not depend on position.
            holder.ivItemAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logError("Test","会员登陆=");
                    freshImgCallBack.openGallery(1);//去上传图片
                }
            });
            holder.rlItemShow = (RelativeLayout) convertView.findViewById(R.id.rlItemShow);
            convertView.setTag(holder);
        }
        // Both parts are hidden first because a recycled cell may still show the layout of its
        // previous position; the branches below turn on exactly one of them.
        holder.ivItemAdd.setVisibility(View.GONE);
        holder.rlItemShow.setVisibility(View.GONE);
        if (imgList.size() < maxImgCount) {//未达到上限时末尾显示添加项
            if (position == getCount() - 1) {//最后一个
                holder.ivItemAdd.setVisibility(View.VISIBLE);

                if (position == 0) {//第一个
                    holder.te_ivItemAdd.setText("最多可添加" + maxImgCount + "张");
                } else {
                    // Here position equals the number of images already chosen, so 2 images with a
                    // limit of 9 reads "最多可添加2/9张".
                    holder.te_ivItemAdd.setText("最多可添加"+ (position) + "/" + maxImgCount+ "张");
                }
            } else {
                if (getCount() > 1) {
                    showImg(position, holder);
                }
            }
        } else {
            //图片数量到达上限时，就直接显示
            showImg(position, holder);
        }

        // Rebound on every getView so the listener captures this call's position, not the position
        // the recycled cell was created for.
        holder.sdvItemShowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshImgCallBack.previewImg(position,showType);
                Logger.logError("Test","****=");
            }
        });
        holder.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freshImgCallBack.updateGvImgShow(position,showType);
            }
        });

        // Placed after the visibility choices above so that it overrides them.
        if ("1".equals(ordercertificatestatus)){//隐藏删除和添加
            holder.ivDeleteImg.setVisibility(View.GONE);
            holder.ivItemAdd.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * @param position 图片所在的索引
     */
    private void showImg(int position, ViewHolder holder) {
        holder.ivItemAdd.setVisibility(View.GONE);
        holder.rlItemShow.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(imgList.get(position))){
            if (imgList.get(position).indexOf("damiyin.com")!=-1) {
                Glide.with(MyApplication.getApplication()).load(imgList.get(position))
                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(holder.sdvItemShowImg);

            } else {
                Glide.with(MyApplication.getApplication())
                        .load(Uri.parse("file://" + imgList.get(position)))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(holder.sdvItemShowImg);
            }
        }

    }

    /**
     * Holds the child views of one cell so they are looked up once and reused through the cell's
     * tag.
     */
    class ViewHolder {
        LinearLayout ivItemAdd;//添加的默认图片
        TextView te_ivItemAdd;//提示添数量
        ImageView sdvItemShowImg;//显示的图片
        ImageView ivDeleteImg;//删除图标
        RelativeLayout rlItemShow;//显示图片和删除图标
    }
}
