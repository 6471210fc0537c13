/*
 * Feeds customer rows to a ListView from an internal list: initData replaces the rows, addData
 * appends them, and both notify the list. Each row shows the customer's name, the industry and an
 * owner line whose template depends on isOwnerName. Rows reuse their views through a ViewHolder
 * kept in the view's tag.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 客户列表adapter
 */

public class CustomerListAdapter extends BaseAdapter {
    private final ArrayList<CustomerInfoDataBean> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing, so a caller that shifts
        // positions, such as the fragment subtracting a header row, gets null and skips the tap.
        if (isValidPosition(position)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so row ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.customer_list_item_view);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An invalid position or a null bean leaves the recycled view showing its previous
        // content.
        if (isValidPosition(position)) {
            CustomerInfoDataBean item = items.get(position);
            if (item != null) {
                holder.nameView.setText(item.getName());
                holder.typeView.setText(item.getIndustry());
                // The chosen string is a format template that is filled with the owner's name.
                String string = ResourceUtil.getString(item.isOwnerName() ?
                        R.string.responsible_person_user : R.string.responsible_person);
                holder.ownerView.setText(String.format(string, item.getOwnerName()));
            }
        }
        return convertView;
    }

    public void initData(List<CustomerInfoDataBean> datas) {
        items.clear();
        addData(datas);
    }

    public void addData(List<CustomerInfoDataBean> datas) {
        // Null or empty input adds nothing but still notifies the list, so initData with no rows
        // clears the list on screen.
        if (datas != null && !datas.isEmpty()) {
            items.addAll(datas);
        }
        notifyDataSetChanged();
    }

    private boolean isValidPosition(int position) {
        return (position >= 0 && position < items.size());
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView typeView;
        private TextView ownerView;

        public ViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.customer_item_name);
            typeView = (TextView) view.findViewById(R.id.customer_item_type);
            ownerView = (TextView) view.findViewById(R.id.customer_item_owner);
        }
    }
}
