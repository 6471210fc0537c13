/*
 * Shows the options of one attribute as item_offerlist rows and highlights the selected one with
 * the button color and a green check icon. positions picks the attribute, and selectedIndexes,
 * passed in by the caller, holds the chosen option index for each attribute. Each bind first
 * restores the default text color and arrow icon, so a recycled row loses an earlier highlight
 * before the selection check runs.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomizelistAdaper extends BaseListAdapter<Offer2DTO,GridView> implements Serializable {


    /**
     * Option labels, one row each; a null list yields zero rows.
     */
    private List<String> lists;
    private String attr;
    private int positions;
    /**
     * Selected option index per attribute. positions picks this list's entry, so selectedIndexes
     * must have a non-null element at that index.
     */
    private List<Integer> selectedIndexes =new ArrayList<>();
    public CustomizelistAdaper(Context context, List<String> mList, String attr,int positions,List<Integer> selectedIndexes) {
        this.context = context;
        this.lists=mList;
        this.attr=attr;
        this.positions=positions;
        this.selectedIndexes=selectedIndexes;

    }
    @Override
    public int getCount() {
        if(lists==null){
            return 0;
        }
        return lists.size();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=convertView;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_offerlist,null,false);
            // The layout's original text colors are saved in the view tag under R.id.text1, once
            // at inflation, so later binds can restore them after a highlight.
            view.setTag(R.id.text1, ((TextView) view.findViewById(R.id.text1)).getTextColors());

        }
        CustomizelistHolder offerlistHolder=new CustomizelistHolder();
        offerlistHolder.textText= (TextView) view.findViewById(R.id.text1);
        offerlistHolder.imageAbolish= (ImageView) view.findViewById(R.id.item_abolish);
        offerlistHolder.imageAbolish.setImageResource(R.mipmap.icon_set_right_arrow);
        // Restoring is needed here because a recycled view may have been the highlighted row.
        offerlistHolder.textText.setTextColor((ColorStateList) view.getTag(R.id.text1));
        offerlistHolder.textText.setText(lists.get(position));
        // Example: with selectedIndexes [2, 0] and positions 0, row 2 is highlighted and rows 0
        // and 1 keep the default look.
        if(position==selectedIndexes.get(positions)){
            // The highlight color is read through AppConfig.context, not through the adapter's own
            // context.
            offerlistHolder.textText.setTextColor(AppConfig.context.getResources().getColor(R.color.button));
            offerlistHolder.imageAbolish.setImageResource(R.mipmap.icon_select_green);
        }

        return view;
    }
    class CustomizelistHolder{
        TextView textText;
        ImageView imageAbolish;
    }
}
