/*
 * Shows income entries as two-column item_offer2 rows. The add time goes on the left and the sum
 * on the right, with a leading plus sign for non-negative values. The row holder is stored as the
 * view tag on inflation and read back when the row is reused.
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
import com.Brirovo.DaMiYinApp.bean.CumulativeIncomeDTO;
import com.Brirovo.DaMiYinApp.bean.OrderDetailedDTO;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.io.Serializable;
import java.util.List;

public class CumulativeIncomeAdaper extends BaseListAdapter<OrderDetailedDTO,GridView> implements Serializable{
    private List<CumulativeIncomeDTO.DataBean> lists;

    public CumulativeIncomeAdaper(Context context, List<CumulativeIncomeDTO.DataBean> mList) {
        this.context = context;
        this.lists = mList;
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
        CumulativeIncomeHolder goodsHolder = null;
        View view = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_offer2, null,false);
            goodsHolder = new CumulativeIncomeHolder();
            goodsHolder.textSpec = (TextView) view.findViewById(R.id.goods_spec);
            goodsHolder.textAttr= (TextView) view.findViewById(R.id.goods_attr);

            // Clears any compound drawables the layout puts on the value view, so income rows show
            // text only; this is done once per inflated view.
            goodsHolder.textAttr.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

            view.setTag(goodsHolder);


        } else {
            view = convertView;
            goodsHolder = (CumulativeIncomeHolder) convertView.getTag();
        }
        // Both fields are set on every bind so that a recycled row shows nothing from its earlier
        // position.
        goodsHolder.textSpec.setText(lists.get(position).getAddtime());

        // The sum string is parsed with 0.0 as the fallback, so a value that cannot be read counts
        // as non-negative and gets a plus. Examples: "12.5" shows "+12.5", "0" shows "+0", and
        // "-3" shows "-3" unchanged.
        if ((NumberFormatUtil.parseDoubleOr(lists.get(position).getSum(),0.0))>=0.0){
            goodsHolder.textAttr.setText("+"+lists.get(position).getSum());
        }else{
            goodsHolder.textAttr.setText(lists.get(position).getSum());
        }

        return view;
    }
    class CumulativeIncomeHolder{
        TextView textSpec, textAttr;

    }
}
