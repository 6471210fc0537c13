/*
 * Lists the printing entries as rows that show each entry's name, with checked rows marked by a
 * green check and a highlight text colour. The layout's original text colour is captured when a
 * row is first inflated, so that recycled rows can return to it when unchecked. getCount and
 * getView read the same printing list, so flag changes show up on the next redraw.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.offerelDTO;
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;

import java.io.Serializable;
import java.util.List;

public class OfferList2Adaper extends BaseListAdapter<Offer2DTO, GridView> implements Serializable {

    private List<offerelDTO.GoodsAttrBean> lists;
    private List<ZhizhangBean> printing;
    /**
     * Transient because ColorStateList is not serializable; after deserialization it stays null
     * until a new row is inflated, and unchecked rows then keep their current colour.
     */
    private transient ColorStateList defaultNameColor;

    /**
     * The printing list is held by reference, not copied.
     */
    public OfferList2Adaper(Context context, List<ZhizhangBean> printing) {
        this.context = context;
        this.printing = printing;
    }

    @Override
    public int getCount() {
        if (printing == null) {
            return 0;
        }

        return printing.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gv;
        if (convertView == null) {
            gv = LayoutInflater.from(context).inflate(R.layout.item_offerlist, null, false);
            // Read from a freshly inflated row, before any colour change, so it holds the layout's
            // default colour.
            defaultNameColor = ((TextView) gv.findViewById(R.id.text1)).getTextColors();
        } else {
            gv = convertView;
        }
        ItemHolder holder = new ItemHolder();
        holder.nameText = gv.findViewById(R.id.text1);
        holder.checkIcon = gv.findViewById(R.id.item_abolish);
        // The arrow is reset on every call so that a recycled row that was checked does not keep
        // the green check.
        holder.checkIcon.setImageResource(R.mipmap.icon_set_right_arrow);
        holder.itemLayout = gv.findViewById(R.id.relative);
        holder.nameText.setText(printing.get(position).getGoodsname());

        holder.nameText.setText(printing.get(position).getGoodsname());

        // Checked rows get the button color; unchecked rows get the layout's original text color.
        if (printing.get(position).isMyChecked()) {
            holder.checkIcon.setImageResource(R.mipmap.icon_select_green);
            // Colour comes from the app-wide AppConfig.context resources, not from the adapter's
            // own context.
            holder.nameText.setTextColor(AppConfig.context.getResources().getColor(R.color.button));
        } else if (defaultNameColor != null) {
            holder.nameText.setTextColor(defaultNameColor);
        }

        return gv;
    }


    class ItemHolder {
        TextView nameText;
        ImageView checkIcon;

        RelativeLayout itemLayout;
    }


}
