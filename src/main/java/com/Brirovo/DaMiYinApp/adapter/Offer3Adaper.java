/*
 * Adapter for a GridView that shows quote rows from a list of maps, skipping the first entry by
 * reading each position from one index higher. Each cell has a spec label taken from "option" and
 * a value taken from "value"; the first shown cell can have its value replaced by the activity
 * ladder price given at construction.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Quote result rows: each map gives "option" (the spec name) and "value" (the chosen value). Row 0
 * (the goods id) is not shown; row 1 is the unit price, shown as the activity unit price when there is one.
 */
public class Offer3Adaper extends BaseListAdapter<Map<String, Object>, GridView> implements Serializable {
    private String activityLadderPrice;

    public Offer3Adaper(Context context, List<Map<String, Object>> mList, String activityLadderPrice) {
        this.context = context;
        this.lists = mList;
        this.activityLadderPrice = activityLadderPrice;
    }

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        // One fewer than the list size because index 0 is skipped; Math.max keeps an empty list at
        // 0 instead of -1.
        return Math.max(lists.size() - 1, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Offer3Holder holder;
        View view;
        if (convertView == null) {
            holder = new Offer3Holder();
            // Inflated with a null parent, so the item root's layout parameters are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            holder.textSpec = (TextView) view.findViewById(R.id.goods_spec);
            holder.textAttr = (TextView) view.findViewById(R.id.goods_attr);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Offer3Holder) convertView.getTag();
        }
        // Example: a list of 4 maps gives 3 cells; position 0 reads map 1 and position 2 reads map
        // 3.
        Map<String, Object> row = lists.get(position + 1);
        // String.valueOf turns a missing option into the text "null".
        holder.textSpec.setText(String.valueOf(row.get("option")));
        Object value = row.get("value");
        // Only the first shown cell (map 1) uses activityLadderPrice, and only when it is
        // non-empty; a null value shows as empty text.
        if (position == 0 && !TextUtils.isEmpty(activityLadderPrice)) {
            value = activityLadderPrice;
        }
        holder.textAttr.setText(value == null ? "" : String.valueOf(value));
        return view;
    }

    private class Offer3Holder {
        TextView textSpec, textAttr;
    }
}
