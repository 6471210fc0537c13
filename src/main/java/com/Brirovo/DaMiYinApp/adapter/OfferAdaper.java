/*
 * Fills a grid with one cell per OfferDTO entry, each showing the entry's name and an icon. The
 * icon cycles through five colour images according to the cell's position. Views are recycled, but
 * the child views are looked up again on each call instead of being cached in a tag.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.HomeFragmentDTO;
import com.Brirovo.DaMiYinApp.bean.OfferDTO;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class OfferAdaper extends BaseListAdapter<HomeFragmentDTO, GridView> implements Serializable {

    private List<OfferDTO.DataEntity> lists;


    public OfferAdaper(Activity context, List<OfferDTO.DataEntity> lists) {
        this.context = context;
        this.lists = lists;

    }

    /**
     * A null list shows an empty grid.
     */
    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gv;
        if (convertView == null) {
            // Inflated with attachToRoot false and a null parent; the grid attaches the returned
            // view itself.
            gv = LayoutInflater.from(context).inflate(R.layout.item_offer, null, false);
        } else {
            gv = convertView;
        }
        // A fresh holder is filled on each call, so a recycled view pays for the findViewById
        // lookups every time.
        ItemHolder holder = new ItemHolder();
        holder.iconImage = gv.findViewById(R.id.img_icon);
        holder.nameText = gv.findViewById(R.id.tv_icon);
        holder.relativeLayout = gv.findViewById(R.id.relayou);
        String name = lists.get(position).getGoodsname();


        // The position picks the icon in a cycle of five; for example, position 7 gives 7 % 5 = 2
        // and icon_colors3. The same id is passed to Glide as both the image and the placeholder.
        int s = position % 5;
        int idIcon = R.mipmap.icon_colors1;

        switch (s) {
            case 0:
                idIcon = R.mipmap.icon_colors1;
                break;
            case 1:
                idIcon = R.mipmap.icon_colors2;
                break;
            case 2:
                idIcon = R.mipmap.icon_colors3;
                break;
            case 3:
                idIcon = R.mipmap.icon_colors4;
                break;
            case 4:
                idIcon = R.mipmap.icon_colors5;
                break;


        }
        //图片加载
        Glide.with(MyApplication.getAppContext()).load(idIcon).asBitmap().placeholder(idIcon).into(holder.iconImage);


        holder.nameText.setText(name);

        return gv;
    }


    class ItemHolder {
        ImageView iconImage;
        TextView nameText;

        RelativeLayout relativeLayout;
    }


}
