/*
 * Lists the optional entries of a goods attribute list as tappable rows, each showing its value
 * name and an arrow or a green check mark. The constructor copies the optional entries into
 * goods_attr1 once, and getCount and getView read only that filtered copy. Changes to the checked
 * flags or typed values of those shared entries show up on the next redraw.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.bean.offerelDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OfferList1Adaper extends BaseListAdapter<Offer2DTO, GridView> implements Serializable {

    private List<offerelDTO.GoodsAttrBean> lists;
    private String attr;
    private int positions;
    private List<Integer> selectedIndexes = new ArrayList<>();

    /**
     * The unfiltered list as passed in; it is kept but never used for display.
     */
    private List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr;
    /**
     * Filtered copy holding only entries whose isItOptional() is true, in their original order.
     */
    private List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr1 = new ArrayList<>();


    /**
     * goods_attr must be non-null because its size is read here; for example, attributes [A
     * optional, B not optional, C optional] give two rows, A and C.
     */
    public OfferList1Adaper(Context context, List<Offer22DTO.DataBean.GoodsAttrBean> goods_attr) {
        this.context = context;
        this.goods_attr = goods_attr;
        for (int i = 0; i < goods_attr.size(); i++) {

            if (goods_attr.get(i).isItOptional()) {

                goods_attr1.add(goods_attr.get(i));
            }
        }
    }

    /**
     * goods_attr1 is created at declaration and only appended to, so the count is the number of
     * optional entries.
     */
    @Override
    public int getCount() {
        if (goods_attr1 == null) {
            return 0;
        }

        return goods_attr1.size();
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
        // The icon is reset to the arrow on every call so that a recycled row that showed a check
        // does not keep it.
        holder.checkIcon.setImageResource(R.mipmap.icon_set_right_arrow);
        holder.itemLayout = gv.findViewById(R.id.relative);
        holder.nameText.setText(goods_attr1.get(position).getElevaluename());

        if (goods_attr1.get(position).isItOptional()) {

            holder.nameText.setText(goods_attr1.get(position).getElevaluename());

        } else {
            holder.nameText.setText(goods_attr1.get(position).getElevaluename() + "（不可选）");

        }

        // A checked user-defined entry shows its typed value elevaluename1, falling back to
        // elevaluename when that is empty; a checked entry that is not user-defined keeps the name
        // set above.
        if (goods_attr1.get(position).isMyChecked()) {
            if (goods_attr1.get(position).getUser_defined() == 1) {
                if (TextUtils.isEmpty(goods_attr1.get(position).getElevaluename1())) {
                    holder.nameText.setText(goods_attr1.get(position).getElevaluename());
                } else {
                    holder.nameText.setText(goods_attr1.get(position).getElevaluename1());
                }
            }

            // Only checked rows switch to the green check; all other rows keep the arrow set
            // earlier.
            holder.checkIcon.setImageResource(R.mipmap.icon_select_green);
        }


        return gv;
    }


    class ItemHolder {
        TextView nameText;
        ImageView checkIcon;

        RelativeLayout itemLayout;
    }


}
