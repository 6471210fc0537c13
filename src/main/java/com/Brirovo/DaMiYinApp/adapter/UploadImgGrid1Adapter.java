/*
 * Backs a grid of chosen images plus an "add" cell, up to a maximum count. While fewer than
 * maxImgCount images are chosen, one extra last cell shows the add control with a count text; once
 * the grid is full, only images show. Taps go to the callback set through setImgShowFresh1: the
 * add cell calls openGallery with 2, an image calls previewImg, and the delete icon calls
 * updateGvImgShow, the last two passing the position and imgType. When ordershipmentstatus is "1",
 * the delete and add controls are hidden.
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

public class UploadImgGrid1Adapter extends BaseAdapter {

    /**
     * Holds either remote addresses or local file paths. showImg tells them apart.
     */
    private ArrayList<String> imgList;                     //存储图片选择的地址
    private Context context;
    private FreshImgCallBack1 freshImgCallBack;         //更新显示图片控件的接口
    private int maxImgCount;                            //最多可添加的图片数量
    private String ordershipmentstatus;

    /**
     * Passed with image taps so the callback knows which image group the position belongs to.
     */
    private int imgType=2;  //上传图片类型

    /**
     * 设置更新按钮显示的回调
     * @param callBack
     */
    public void setImgShowFresh1(FreshImgCallBack1 callBack){
        this.freshImgCallBack=callBack;
    }


    public UploadImgGrid1Adapter(Context context, ArrayList<String> imageItem, int maxImgCount , String ordershipmentstatus) {
        this.context = context;
        this.imgList = imageItem;
        this.maxImgCount = maxImgCount;
        this.ordershipmentstatus = ordershipmentstatus;
    }


    @Override
    public int getCount() {
        // For example, with a maximum of 9, 3 images give 4 cells (three images and the add cell),
        // while 9 images give 9 cells and no add cell.
        return imgList.size() < maxImgCount ? imgList.size() + 1 : maxImgCount;
    }

    @Override
    public Object getItem(int i) {
        return imgList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHold;
        if (view == null) {
            // The add control's visibility set here is overridden on every bind below.
            view = LayoutInflater.from(context).inflate(R.layout.itme_gridview1, null, false);
            viewHold = new ViewHolder();
            viewHold.sdvItemShowImg = (ImageView) view.findViewById(R.id.sdvItemShowImg);          //图片显示的控件
            viewHold.ivDeleteImg = (ImageView) view.findViewById(R.id.ivDeleteImg);                //选择删除图片按钮
            viewHold.ivItemAdd = (LinearLayout) view.findViewById(R.id.ivItemAdd);
            viewHold.ivItemAdd.setVisibility(View.VISIBLE);//添加图片按钮
            viewHold.te_ivItemAdd = view.findViewById(R.id.te_ivItemAdd);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) view.getTag();
        }
        // The listener is attached again on every bind, which also covers recycled cells.
        viewHold.ivItemAdd.setOnClickListener(new View.OnClickListener() {  //添加图片按钮的监听事件
            @Override
            public void onClick(View view) {
                Logger.logError("Test","会员登陆=");
                freshImgCallBack.openGallery(2);
            }
        });
        // The image area is looked up on every bind rather than cached when the holder is created.
        viewHold.rlItemShow = (RelativeLayout) view.findViewById(R.id.rlItemShow);
        // Both areas start hidden so a recycled cell shows only what the branches below turn on.
        viewHold.ivItemAdd.setVisibility(View.GONE);     //默认不显示添加图片的控件
        viewHold.rlItemShow.setVisibility(View.GONE);    //显示布局  默认不显示


        if (imgList.size() < maxImgCount) {              //如果之前选择的地址集合的长度小于最大的选择数量，则最后多编码一项 供点击添加

            // The last cell is the add cell. For example, with 2 images and a maximum of 5,
            // getCount is 3 and position 2 shows "最多可添加2/5张". With no images, position 0 shows
            // "最多可添加5张".
            if (position == getCount() - 1) {                        //如果是点击添加的那个编码，单独用布局显示
                viewHold.ivItemAdd.setVisibility(View.VISIBLE);
                if (position == 0) {                                //如果是点击添加布局，而且是第一个位置就是0
                    //位置文字显示可添加多少张图片
                    viewHold.te_ivItemAdd.setText("最多可添加"+ maxImgCount +"张");
                } else {
                    //位置文字显示  已经添加的图片和总数
                    viewHold.te_ivItemAdd.setText("最多可添加"+position + "/" + maxImgCount +"张");
                }
            } else {
                if (getCount() > 1) {                 //如果编码的长度大于1 则显示  （因为点击编码 变成按钮，所以有一个编码不需要显示，不移除是为了保持位置的一致性）
                    //绘制图片 并判断是否显示
                    showImg(position, viewHold);
                }
            }
        } else {
            //绘制图片 并判断是否显示
            showImg(position, viewHold);
        }
        //图片展示的点击 放大图片
        viewHold.sdvItemShowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Image cells come before the add cell, so the grid position equals the image's
                // index in imgList.
                freshImgCallBack.previewImg(position,imgType);
                Logger.logError("Test","****=");
            }
        });
//删除图片
        viewHold.ivDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback receives the grid position, which is the index to remove from
                // imgList.
                freshImgCallBack.updateGvImgShow(position,imgType);
            }
        });

        // 状态为1时隐藏删除和添加按钮
        if ("1".equals(ordershipmentstatus)){
            // This runs after the branches above, so status "1" overrides them and leaves only the
            // images visible.
            viewHold.ivDeleteImg.setVisibility(View.GONE);
            viewHold.ivItemAdd.setVisibility(View.GONE);
        }

        return view;
    }

    private void showImg(final int position, ViewHolder viewHold) {
        viewHold.ivItemAdd.setVisibility(View.GONE);
        viewHold.rlItemShow.setVisibility(View.VISIBLE);
        // 显示图片的话，还要加载当前图片
        if (!TextUtils.isEmpty(imgList.get(position))){

            if (imgList.get(position).indexOf("damiyin.com") != -1) {
                Glide.with(MyApplication.getApplication())
                        .load(imgList.get(position))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(viewHold.sdvItemShowImg);
            }else {
                Glide.with(MyApplication.getApplication())
                        .load(Uri.parse("file://"+imgList.get(position)))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(viewHold.sdvItemShowImg);
            }
        }
    }


    class ViewHolder {
        ImageView sdvItemShowImg;              //图片显示的控件
        ImageView ivDeleteImg;                //选择删除图片按钮
        LinearLayout ivItemAdd;
        RelativeLayout rlItemShow;
        TextView te_ivItemAdd;
    }
}
