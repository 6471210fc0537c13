/*
 * Displays one row per supplier entry with its name, amount, review status and review time. A new
 * row inflates the layout and caches its views in a holder stored as the tag, and a recycled row
 * reads that holder back.
 */
package com.Brirovo.DaMiYinApp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.bean.Offer2DTO;
import com.Brirovo.DaMiYinApp.module.order.list.bean.SupplierInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 作废模块
 * 我上传的凭证 之 适配器
 */
public class ViewDetailsAdaper extends BaseListAdapter<Offer2DTO, GridView> implements Serializable {
    /**
     * The entries shown; getCount returns 0 when the list is null, and getView indexes it by
     * position.
     */
    private List<SupplierInfoBean> lists;

    public ViewDetailsAdaper(Activity context, List<SupplierInfoBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return null == lists ? 0 : lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder = null;
        View view = convertView;
        // Both paths set all four fields on every call, so a recycled row never keeps text from
        // the entry it showed before.
        if (convertView == null) {
            holder = new DetailViewHolder();
            view = (LayoutInflater.from(context)).inflate(R.layout.item_view_details, null);
            holder.tv_supplier_name = (TextView) view.findViewById(R.id.tv_supplier_name);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_examine = (TextView) view.findViewById(R.id.tv_examine);
            holder.tv_examine_time = (TextView) view.findViewById(R.id.tv_examine_time);
            view.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        holder.tv_supplier_name.setText(lists.get(position).getSupplierName());
        holder.tv_money.setText(lists.get(position).getMoney());
        holder.tv_examine.setText(lists.get(position).getExamine());
        holder.tv_examine_time.setText(lists.get(position).getExamineTime());

        return view;
    }

    /**
     * Created once per inflated row and stored as its tag.
     */
    private class DetailViewHolder {
        TextView tv_supplier_name;
        TextView tv_money;
        TextView tv_examine;
        TextView tv_examine_time;
    }

}
