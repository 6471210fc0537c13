/*
 * Shows a fixed list of strings with a checkbox on each row for the select screen. Checks are kept
 * per position in a SparseBooleanArray and restored in getView when Android recycles a row view.
 * Each row click flips the check and reports position, state and string to the listener.
 * SalesmanAdapter uses OnItemCheckListener as well, and the select activity implements it.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class StringSelectAdapter extends BaseAdapter {
    /**
     * Receives each check change from either adapter; itemObject is the row's string or salesman
     * bean.
     */
    interface OnItemCheckListener {
        void onItemChecked(int position, boolean isChecked, Object itemObject);
    }

    private final ArrayList<String> items = new ArrayList<>();
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();
    private OnItemCheckListener listener;

    public void setListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemString(position);
    }

    public String getItemString(int position) {
        if (isValidPosition(position)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final StringItemHolder itemHolder;
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.detail_item_select_view);
            itemHolder = new StringItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (StringItemHolder) convertView.getTag();
        }
        // Rows outside the list are returned without text or a click listener.
        if (isValidPosition(position)) {
            final String item = items.get(position);
            itemHolder.nameView.setText(item);
            itemHolder.checkBox.setChecked(checkedStates.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is read from the visible checkbox, which matches checkedStates
                    // because getView set it from there.
                    final boolean isChecked = !itemHolder.checkBox.isChecked();
                    itemHolder.checkBox.setChecked(isChecked);
                    checkedStates.put(position, isChecked);
                    if (listener != null) {
                        listener.onItemChecked(position, isChecked, item);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Replacing the list also clears the check flags, so old checks do not stick to new rows at
     * the same positions.
     */
    public void initData(List<String> data) {
        items.clear();
        checkedStates.clear();
        addData(data);
    }

    /**
     * Null or empty input adds nothing but still refreshes the list.
     */
    public void addData(List<String> data) {
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    private static class StringItemHolder {
        private TextView nameView;
        private CheckBox checkBox;

        public StringItemHolder(View itemView) {
            nameView = itemView.findViewById(R.id.detail_item_select_name);
            checkBox = itemView.findViewById(R.id.detail_item_select_check_box);
        }
    }
}
