package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain string options; exactly one row, chosen by selectedIndexes.get(positions), shows attr and
 * the green check.
 */
public class OfferListAdaper extends BaseListAdapter<Offer2DTO, GridView> implements Serializable {

    private List<String> lists;
    private String attr;
    private int positions;
    private List<Integer> selectedIndexes = new ArrayList<>();

    /**
     * selectedIndexes replaces the empty list from the field initializer and must have an entry at
     * index positions, or getView throws.
     */
    public OfferListAdaper(Context context, List<String> lists, String attr, int positions, List<Integer> selectedIndexes) {
        this.context = context;
        this.lists = lists;
        this.attr = attr;
        this.positions = positions;
        this.selectedIndexes = selectedIndexes;
    }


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
            gv = LayoutInflater.from(context).inflate(R.layout.item_offerlist, null, false);
        } else {
            gv = convertView;
        }
        ItemHolder holder = new ItemHolder();
        holder.nameText = gv.findViewById(R.id.text1);
        holder.checkIcon = gv.findViewById(R.id.item_abolish);
        // Reset to the arrow on every call so a recycled view does not keep the check.
        holder.checkIcon.setImageResource(R.mipmap.icon_set_right_arrow);




        holder.nameText.setText(lists.get(position));

        // The Integer is unboxed, so a null entry throws NullPointerException. For example,
        // selectedIndexes = [2, 0] with positions = 0 marks row 2, showing attr instead of its own string.
        if (position==selectedIndexes.get(positions)) {
            holder.nameText.setText(attr);
            holder.checkIcon.setImageResource(R.mipmap.icon_select_green);
        }


        return gv;
    }


    class ItemHolder {
        TextView nameText;
        ImageView checkIcon;
    }


}
