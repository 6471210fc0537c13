/*
 * Binds one grid row per entry of an Offer22DTO's data list, showing each entry's spec name, the
 * value of its checked attribute, and a mutex label. getView reuses recycled row views through an
 * ItemHolder kept in the view's tag, so every branch must overwrite the text, hint and label
 * visibility that a recycled row may still carry. A row's attribute text depends on which
 * attribute is checked and on whether that attribute is user-defined.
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
import com.Brirovo.DaMiYinApp.bean.Offer22DTO;
import com.Brirovo.DaMiYinApp.bean.OfferflDTO;
import com.Brirovo.DaMiYinApp.util.Logger;

import java.io.Serializable;

public class Offer5Adaper extends BaseListAdapter<OfferflDTO, GridView> implements Serializable {


    /**
     * Data source for every row; getView reads lists.getData() and expects it to be non-null
     * whenever lists is set.
     */
    private Offer22DTO lists;


    public Offer5Adaper(Context context, Offer22DTO lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * A null Offer22DTO yields an empty grid, but a non-null one with null data would throw here.
     */
    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }
        return lists.getData().size();
    }

    /**
     * Row position maps directly to index position in lists.getData().
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View gv;
        if (convertView == null) {
            Logger.logError("activity", "主界面listv");
            holder = new ItemHolder();
            // Inflated with a null root, so the layout's own root layout params are not resolved
            // against the grid.
            gv = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            holder.specText = gv.findViewById(R.id.goods_spec);

            holder.attrText = gv.findViewById(R.id.goods_attr);
            holder.mutexLabel = gv.findViewById(R.id.goods_mutex);
            holder.specView = gv.findViewById(R.id.goods_spec_view);


            // Storing the holder lets later calls with this recycled view skip the findViewById
            // lookups.
            gv.setTag(holder);
        } else {
            Logger.logError("activity", "主界面listv");
            gv = convertView;
            holder = (ItemHolder) convertView.getTag();
        }
        holder.specText.setText(lists.getData().get(position).getGoods_spec());

        // Rows with a null or empty attribute list clear attrText to the select hint and set
        // mutexLabel from the row's own mutex flag.
        if (lists.getData().get(position).getGoods_attr()!= null&&lists.getData().get(position).getGoods_attr().size()!=0){
            // jj ends as the index of the first checked attribute, or -1 when none is checked;
            // only that first checked entry is shown.
            int jj = -1;
            for (int i = 0; i < lists.getData().get(position).getGoods_attr().size(); i++) {
                //判断数据是否有等于选中
                if (lists.getData().get(position).getGoods_attr().get(i).isMyChecked()) {
                    jj = i;
                    break;
                }
            }

            if (lists.getData().get(position).getGoods_attr().size() == 0 || jj == -1) {

                holder.attrText.setText("");
                holder.attrText.setHint("请选择(必选)");
            } else {
                // For a user-defined attribute, the typed value in elevaluename1 is shown; for
                // example attributes [A unchecked, B checked with user_defined 1 and elevaluename1
                // "10"] give jj = 1 and the text "10". When elevaluename1 is empty, the text is
                // cleared and the required-input hint is shown instead.
                if (lists.getData().get(position).getGoods_attr().get(jj).getUser_defined()==1){


                    if (TextUtils.isEmpty(lists.getData().get(position).getGoods_attr().get(jj).getElevaluename1())) {
                        holder.attrText.setHint("请输入(必填)");
                        holder.attrText.setText("");
                    } else {
                        holder.attrText.setHint("");
                        holder.attrText.setText(lists.getData().get(position).getGoods_attr().get(jj).getElevaluename1());
                    }
                }else {

                    // The hint is cleared so that a recycled row does not keep a hint from a
                    // different branch.
                    holder.attrText.setHint("");
                    holder.attrText.setText(lists.getData().get(position).getGoods_attr().get(jj).getElevaluename());
                }

            }

            // The mutex label is set on every path so that a recycled row never keeps the
            // visibility of an earlier row.
            if (lists.getData().get(position).isMutex()) {
                holder.mutexLabel.setVisibility(View.VISIBLE);
            } else {
                holder.mutexLabel.setVisibility(View.GONE);
            }
        } else {
            holder.attrText.setText("");
            holder.attrText.setHint("请选择(必选)");
            holder.mutexLabel.setVisibility(lists.getData().get(position).isMutex() ? View.VISIBLE : View.GONE);
        }





        return gv;
    }

    private class ItemHolder {
        TextView specText, attrText, mutexLabel;
        View specView;
    }
}
