/*
 * Renders each supplier price entry as a row of the item_supplier layout. A row shows the name,
 * city and district, three star ratings, the price and a checkbox that mirrors the entry's
 * selected flag. A positive activity price becomes the current price, with the regular price
 * struck through beside it; otherwise only the regular price appears. The adapter keeps the list
 * it is given and only reads from it, so any change to selection made elsewhere shows on the next
 * bind.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.MyBaseAdapter;
import com.Brirovo.DaMiYinApp.bean.OfferSelectingSuppliersDTO;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;

public class OfferSelectingSuppliersAdaper extends MyBaseAdapter<OfferSelectingSuppliersDTO, GridView> implements Serializable {
    /**
     * The constructor replaces this initial empty list with its argument; getCount treats a null
     * list as empty.
     */
    private List<SupplierPriceBean> lists = new ArrayList<>();

    public OfferSelectingSuppliersAdaper(Context context, List<SupplierPriceBean> orderDataList) {
        super.context = context;
        this.lists = orderDataList;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Row views are looked up once per inflated row and kept in the tag for reuse by later
        // binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier, null, false);
            holder = new ViewHolder();
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.ig_goodsimg = (ImageView) convertView.findViewById(R.id.ig_goodsimg);
            holder.text01 = (TextView) convertView.findViewById(R.id.text01);
            holder.text02 = (TextView) convertView.findViewById(R.id.text02);
            holder.text06 = (TextView) convertView.findViewById(R.id.text06);
            holder.text07 = (TextView) convertView.findViewById(R.id.text07);
            holder.ratingBar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
            holder.ratingBar2 = (RatingBar) convertView.findViewById(R.id.ratingBar2);
            holder.ratingBar3 = (RatingBar) convertView.findViewById(R.id.ratingBar3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //描述
        holder.text01.setText(lists.get(position).getSupplierName());
        // getArea is dereferenced for every row, so each entry needs an area. The text is the city
        // name, a dash, then the district name.
        holder.text02.setText(lists.get(position).getArea().getCity_name() + "-" + lists.get(position).getArea().getDistrict_name());
        // Each index string goes through ConvertUtil.convertToInt with a second argument of 0, and
        // the whole-number result sets the stars shown.
        holder.ratingBar1.setRating(ConvertUtil.convertToInt(lists.get(position).getIndex_device(), 0));
        holder.ratingBar2.setRating(ConvertUtil.convertToInt(lists.get(position).getIndex_expect(), 0));
        holder.ratingBar3.setRating(ConvertUtil.convertToInt(lists.get(position).getIndex_service(), 0));
        //价格
        holder.text07.setVisibility(View.GONE);
        // Example: activity price "80" with price "100" gives text06 "¥80" and a visible, struck
        // "¥100" in text07. An activity price of "0", or one ConvertUtil turns into 0, takes the
        // else branch, and text06 shows "¥100".
        if (ConvertUtil.convertToDouble(lists.get(position).getActivity_price(), 0.00) > 0.0) {
            holder.text07.setVisibility(View.VISIBLE);
            holder.text06.setText("¥" + lists.get(position).getActivity_price());
            holder.text07.setText("¥" + lists.get(position).getPrice());
            holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            // Paint.setFlags replaces the whole flag set, so this line supersedes the one above
            // and leaves strike-through plus anti-aliasing.
            holder.text07.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 + 去锯齿
        } else {
            holder.text06.setText("¥" + lists.get(position).getPrice());
        }
        //勾选框
        holder.checkbox.setChecked(lists.get(position).isSelected());
        return convertView;
    }

    /**
     * Maps "1" to the best-overall label and any other value, null included, to the
     * certified-merchant label. Calling equals on the literal avoids dereferencing a null is_top.
     */
    public String getText(String is_top) {
        return "1".equals(is_top) ? "综合最佳" : "认证商家";
    }

    class ViewHolder {
        CheckBox checkbox;
        ImageView ig_goodsimg;
        TextView text01;
        TextView text02;
        TextView text06;
        TextView text07;
        RatingBar ratingBar1;
        RatingBar ratingBar2;
        RatingBar ratingBar3;
    }
}
