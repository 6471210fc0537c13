/*
 * Fills a home-screen grid with one cell per category, each showing the category image and name.
 * The image path goes through Okhttp.JudgmentURL and is then loaded by Glide with a placeholder
 * and a crop-then-round transform. Tapping a cell's image opens OfferActivity and passes the
 * category id, name and catdownimg list as extras.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.OfferActivity;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.view.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.Serializable;
import java.util.List;

public class HomeGridviewAdaper extends MyBaseAdapter<HomeFragmentDTO, GridView> implements Serializable {
    private List<HomeFragmentDTO.DataBean> lists;
    /**
     * Holds only the last resolved image URL. Every bind overwrites it, so it carries no per-row
     * state.
     */
    private String image;

    public HomeGridviewAdaper(Activity context, List<HomeFragmentDTO.DataBean> catnameList) {
        super.context = context;
        this.lists = catnameList;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

            // Only the view itself is recycled. No holder is stored in the tag, so the child views
            // are looked up again on every bind.
            if (convertView == null) {
                convertView= LayoutInflater.from(context).inflate(R.layout.item_home_gridview,null,false);
            }
            final ViewHolder holder = new ViewHolder();


                       holder.img_icon=(ImageView) convertView.findViewById(R.id.img_icon);
                       holder.tv_icon=(TextView) convertView.findViewById(R.id.tv_icon);
            final String catname=lists.get(position).getCatname();
            image= Okhttp.JudgmentURL(lists.get(position).getTypeimg());

            // The application context ties the load to the app rather than to this screen. The
            // same gray icon shows while loading and on error. CenterCrop runs first and
            // GlideRoundTransform with 10 second, so the rounding applies to the already cropped
            // bitmap.
            Glide.with(MyApplication.getApplication()).load(image).placeholder(R.mipmap.icon_default_gray).error(R.mipmap.icon_default_gray)
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideRoundTransform(context,10)}).into(holder.img_icon);
            // FIT_XY stretches whatever drawable the view holds, including the placeholder, to the
            // view's full bounds.
            holder.img_icon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tv_icon.setText(catname);
            // The listener captures this bind's position and catname, but it reads catid and
            // catdownimg from the list only when the image is tapped.
            holder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String catid=lists.get(position).getCatid();
                    List<HomeFragmentDTO.DataBean.CatdownimgBean> catdownimg = lists.get(position).getCatdownimg();
                    Intent mIntent=new Intent(context, OfferActivity.class);
                   mIntent.putExtra("catid",catid);
                    mIntent.putExtra("catname",catname);
                   // putExtra needs a Serializable for this overload, so the list is passed
                   // through a cast under the key catdownimg.
                   mIntent.putExtra("catdownimg",(Serializable)catdownimg  );
                    context.startActivity(mIntent);
                }
            });
        return convertView;
    }
    /**
     * A new instance is built on every bind; it only groups the cell's image and caption views.
     */
    class ViewHolder{
        ImageView img_icon;
        TextView tv_icon;
    }

}
