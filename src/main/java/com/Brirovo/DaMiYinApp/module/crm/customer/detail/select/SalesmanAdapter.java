/*
 * Shows salesmen or contacts in a checkable list for the select screen. Each row's checked flag
 * lives in a position-keyed SparseBooleanArray, so recycled row views are redrawn with the right
 * state. A row click flips that flag and reports position, new state and bean to the listener.
 * initData replaces everything and clears the flags, while addData appends a page.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class SalesmanAdapter extends BaseAdapter {
    private final ArrayList<SalesmanUserInfoDataBean> items = new ArrayList<>();
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();
    private StringSelectAdapter.OnItemCheckListener listener;
    /**
     * Chooses which name getView shows: the contacts name for FIRST_CONTACTS, the user name
     * otherwise.
     */
    private int mViewType = DetailItemSelectActivity.ViewType.SELECT_SALESMAN;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemSalesman(position);
    }

    public void setViewType(int type){
        mViewType = type;
    }

    public SalesmanUserInfoDataBean getItemSalesman(int position) {
        if (isValidPosition(position)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListener(StringSelectAdapter.OnItemCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Reuses the holder stored in the view's tag when Android passes a recycled view. A recycled
     * view may have shown another row, so for each valid position the checkbox is reset from
     * checkedStates and the click listener is replaced.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SalesmanItemHolder itemHolder;
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.detail_item_select_user_view);
            itemHolder = new SalesmanItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (SalesmanItemHolder) convertView.getTag();
        }
        if (isValidPosition(position)) {
            final SalesmanUserInfoDataBean salesman = items.get(position);
            itemHolder.nameView.setText(mViewType == DetailItemSelectActivity.ViewType.FIRST_CONTACTS?salesman.getContactsName():salesman.getUserName());
            itemHolder.checkBox.setChecked(checkedStates.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from checkedStates rather than the checkbox, so a
                    // position never set reads as false and becomes true on the first click.
                    final boolean isChecked = !checkedStates.get(position);
                    checkedStates.put(position, isChecked);
                    itemHolder.checkBox.setChecked(isChecked);
                    if (listener != null) {
                        listener.onItemChecked(position, isChecked, salesman);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Starting over clears the flags too, so old checks do not attach to new rows at the same
     * positions.
     */
    public void initData(List<SalesmanUserInfoDataBean> data) {
        items.clear();
        checkedStates.clear();
        addData(data);
    }

    /**
     * A null or empty page adds nothing, but the list is still told to refresh.
     */
    public void addData(List<SalesmanUserInfoDataBean> data) {
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    private static class SalesmanItemHolder {
        private TextView nameView;
        private CheckBox checkBox;

        public SalesmanItemHolder(View itemView) {
            nameView = itemView.findViewById(R.id.detail_item_select_name);
            checkBox = itemView.findViewById(R.id.detail_item_select_check_box);
        }
    }
}
