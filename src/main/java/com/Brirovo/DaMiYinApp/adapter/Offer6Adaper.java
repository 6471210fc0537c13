/*
 * Binds a grid whose first row is a fixed "goods category" row showing the checked printing entry,
 * followed by one row per entry of an Offer22DTO's data list. Each data row shows its spec name,
 * the value of its first checked attribute, and a mutex label. Because row 0 is extra, each data
 * row at position p reads data index p - 1. getView reuses recycled views through an ItemHolder in
 * the view tag and rewrites every field it sets.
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
import com.Brirovo.DaMiYinApp.module.designation.bean.ZhizhangBean;

import java.io.Serializable;
import java.util.List;

public class Offer6Adaper extends BaseListAdapter<OfferflDTO, GridView> implements Serializable {


    /**
     * Only row 0 reads this list; its entries supply the checked flag and the name shown there.
     */
    private List<ZhizhangBean> printing;
    private Offer22DTO lists;

    /**
     * Replaces the data shown from the next getCount and getView calls onward; the printing list
     * is left unchanged.
     */
    public void setLists(Offer22DTO lists) {
        this.lists = lists;
    }

    public Offer6Adaper(Context context, Offer22DTO lists, List<ZhizhangBean> printing) {
        this.context = context;
        this.lists = lists;
        this.printing = printing;
    }

    /**
     * One extra row for the header; for example, 3 data entries give 4 rows, and a null Offer22DTO
     * gives 0, which also hides the header row.
     */
    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
        }

        return lists.getData().size() + 1;
    }

    /**
     * Header and data rows share the item_offer2 layout and the same holder, so either kind can be
     * recycled into the other.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        View gv;
        if (convertView == null) {
            holder = new ItemHolder();
            gv = LayoutInflater.from(context).inflate(R.layout.item_offer2, null);
            holder.specText = gv.findViewById(R.id.goods_spec);

            holder.attrText = gv.findViewById(R.id.goods_attr);
            holder.mutexLabel = gv.findViewById(R.id.goods_mutex);


            gv.setTag(holder);
        } else {
            gv = convertView;
            holder = (ItemHolder) convertView.getTag();
        }
        // Row 0 shows the name of the first checked printing entry; printing must be non-null
        // here, and if nothing is checked attrText is left empty.
        if (position == 0) {
            holder.specText.setText("商品分类");
            // Text, hint and label are reset first because a recycled data row may still hold
            // them.
            holder.attrText.setText("");
            holder.attrText.setHint("");
            holder.mutexLabel.setVisibility(View.GONE);


            for (int i = 0; i < printing.size(); i++) {

                if (printing.get(i).isMyChecked()) {
                    holder.attrText.setText(printing.get(i).getGoodsname());
                    break;
                }
            }

            return gv;
        }


        // The header shifts data by one; for example, position 2 reads data index 1.
        holder.specText.setText(lists.getData().get(position - 1).getGoods_spec());

        int jj = -1;
        // A null or empty attribute list clears attrText and shows the selection hint; the mutex
        // label below is still updated for every data row.
        if (lists.getData().get(position - 1).getGoods_attr() != null && lists.getData().get(position - 1).getGoods_attr().size() != 0) {
            for (int i = 0; i < lists.getData().get(position - 1).getGoods_attr().size(); i++) {
                //判断数据是否有等于选中
                if (lists.getData().get(position - 1).getGoods_attr().get(i).isMyChecked()) {
                    jj = i;
                    break;
                }
            }


            if (lists.getData().get(position - 1).getGoods_attr().size() == 0 || jj == -1) {

                holder.attrText.setText("");
                holder.attrText.setHint("请选择(必选)");
            } else {
                // User-defined attributes always keep the required-input hint, which the TextView
                // shows only while the text set below is empty.
                if (lists.getData().get(position - 1).getGoods_attr().get(jj).getUser_defined() == 1) {
                    holder.attrText.setHint("请输入(必填)");

                    if (TextUtils.isEmpty(lists.getData().get(position - 1).getGoods_attr().get(jj).getElevaluename1())) {

                        holder.attrText.setText("");
                    } else {
                        holder.attrText.setText(lists.getData().get(position - 1).getGoods_attr().get(jj).getElevaluename1());
                    }


                } else {
                    // A non-user-defined choice always has a non-empty hint, but it stays hidden
                    // while elevaluename text is present.
                    holder.attrText.setHint("请选择(必选)");
                    holder.attrText.setText(lists.getData().get(position - 1).getGoods_attr().get(jj).getElevaluename());
                }

            }


        } else {
            holder.attrText.setText("");
            holder.attrText.setHint("请选择(必选)");
        }

        // Set for every data row, on both attribute paths, so recycled rows never keep an earlier
        // visibility.
        if (lists.getData().get(position - 1).isMutex()) {
            holder.mutexLabel.setVisibility(View.VISIBLE);
        } else {
            holder.mutexLabel.setVisibility(View.GONE);
        }


        return gv;
    }

    private class ItemHolder {
        TextView specText, attrText, mutexLabel;
    }
}
