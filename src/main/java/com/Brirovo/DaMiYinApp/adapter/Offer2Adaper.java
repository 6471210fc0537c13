/*
 * Shows offer attributes as item_offer2 rows, with the spec name on the left and its first
 * attribute value on the right. getView inflates a row and stores its holder as the tag, or reads
 * the holder back on reuse. It then fills both text views from the bean at that position.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;

import java.io.Serializable;
import java.util.List;

public class Offer2Adaper extends BaseListAdapter<Offer2DTO,GridView> implements Serializable{
    private List<Offer2DTO.DataBean> lists;
    public Offer2Adaper(Context context, List<Offer2DTO.DataBean> mList) {
        this.context = context;
        this.lists = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        if(lists==null){
            return 0;
        }
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Offer2Holder goodsHolder = null;
        View view = null;
        if (convertView == null) {
            goodsHolder = new Offer2Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            goodsHolder.textSpec = (TextView) view.findViewById(R.id.goods_spec);
            goodsHolder.textAttr= (TextView) view.findViewById(R.id.goods_attr);

            view.setTag(goodsHolder);


        } else {
            view = convertView;
            goodsHolder = (Offer2Holder) convertView.getTag();
        }
        // The spec name is set on every bind so that a recycled row never shows an earlier label.
        goodsHolder.textSpec.setText(lists.get(position).getGoods_spec());
        // getGoods_attr() must not be null. An empty attribute list clears the value text;
        // otherwise the first attribute shows, the one the screens start with.
        if(lists.get(position).getGoods_attr().size()==0){
            goodsHolder.textAttr.setText("");
        }else{
            goodsHolder.textAttr.setText(lists.get(position).getGoods_attr().get(0));
        }
        return view;
    }
    /**
     * Holds the two text views so that reused rows skip findViewById.
     */
    private class Offer2Holder {
        TextView textSpec, textAttr;

    }
}
