/*
 * Shows category attributes as item_offer2 rows with the spec name on the left. The right side
 * shows either the first attribute's value name or, for a single user-defined attribute, empty
 * text with a required-input hint. The holder lives in the view tag and is read back when the row
 * is reused.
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
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;

import java.io.Serializable;
import java.util.List;

public class Offer4Adaper extends BaseListAdapter<OfferflDTO,GridView> implements Serializable{
    private List<OfferflDTO.DataBean> lists;
    public Offer4Adaper(Context context, List<OfferflDTO.DataBean> mList) {
        this.context = context;
        this.lists = mList;
    }

    @Override
    public int getCount() {
        if(lists==null){
            return 0;
        }
        // The size of the list handed to the constructor; null gives zero rows.
        return lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Offer4Holder goodsHolder = null;
        View view = null;
        if (convertView == null) {
            goodsHolder = new Offer4Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            goodsHolder.textSpec = (TextView) view.findViewById(R.id.goods_spec);
            goodsHolder.textAttr= (TextView) view.findViewById(R.id.goods_attr);

            view.setTag(goodsHolder);


        } else {
            view = convertView;
            goodsHolder = (Offer4Holder) convertView.getTag();
        }
        goodsHolder.textSpec.setText(lists.get(position).getGoods_spec());
        // The hint is cleared first because only the user-defined case sets one, and a recycled
        // row would otherwise keep it.
        goodsHolder.textAttr.setHint(null);
        // getGoods_attr() must not be null. No attributes gives empty text; exactly one attribute
        // with user_defined 1 gives empty text plus the hint; anything else shows the first
        // element's elevaluename. Example: two attributes whose first is user-defined still show
        // that first one's value name.
        if(lists.get(position).getGoods_attr().size()==0){
            goodsHolder.textAttr.setText("");
        }else if(lists.get(position).getGoods_attr().size()==1&&lists.get(position).getGoods_attr().get(0).getUser_defined()==1){
            goodsHolder.textAttr.setText("");
            goodsHolder.textAttr.setHint("请输入(必填)");
        }else{
            goodsHolder.textAttr.setText(lists.get(position).getGoods_attr().get(0).getElevaluename());

        }
        return view;
    }
    /**
     * Holds the two text views so that reused rows skip findViewById.
     */
    private class Offer4Holder {
        TextView textSpec, textAttr;

    }
}
