/*
 * Backs a list view of plain strings in which each row shows a name and a checkbox, and tapping a
 * row toggles that row's selection. Selection lives in a position-keyed SparseBooleanArray apart
 * from the row views, so getView redraws recycled rows from it. initData replaces both the strings
 * and the selection, while addData only appends and refreshes. Each toggle is reported through
 * SelectItemListener with the position, the new state and the string.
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

/**
 * 详情 选择列表
 */
public class DetailItemSelectAdapter extends BaseAdapter {

    private final ArrayList<String> mDataBeans = new ArrayList<>();
    /**
     * Checked state per position; a position never toggled reads as false. initData clears it but
     * addData does not, so appending rows keeps the states of earlier positions.
     */
    private final SparseBooleanArray mSelected = new SparseBooleanArray();
    private SelectItemListener mListener;

    public void setListener(SelectItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        return isPositionOk(position) ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; the holder is kept as the
            // view's tag so reuse skips the findViewById lookups.
            convertView = ResourceUtil.getView(R.layout.detail_item_select_view);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isPositionOk(position)) {
            final String itemName = mDataBeans.get(position);
            viewHolder.ItemName.setText(itemName);
            // Reset from mSelected on every bind, since a recycled view still shows the checkbox
            // state of the row it last displayed.
            viewHolder.ItemCheckBox.setChecked(mSelected.get(position));
            // The click listener is replaced on each bind so that a recycled row reports its
            // current position and name, not those of its previous row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click flips the stored state of this position, shows it on the checkbox
                    // and passes that new state to the listener.
                    final boolean isSelect = !mSelected.get(position);
                    mSelected.put(position, isSelect);
                    viewHolder.ItemCheckBox.setChecked(isSelect);
                    if (mListener != null) {
                        mListener.onSelectItem(position, isSelect, itemName);
                    }
                }
            });
        }
        return convertView;
    }

    public void initData(List<String> dataBeans) {
        mDataBeans.clear();
        mSelected.clear();
        // Routed through addData so notifyDataSetChanged still runs when the new list is null or
        // empty, which leaves the view showing no rows.
        addData(dataBeans);
    }

    public ArrayList<String> getDataBeans() {
        // Hands out the backing list itself, so changes made through it skip notifyDataSetChanged.
        return mDataBeans;
    }

    public void addData(List<String> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            mDataBeans.addAll(dataBeans);
        }
        // Called even when nothing was appended.
        notifyDataSetChanged();
    }

    private boolean isPositionOk(int position) {
        return position >= 0 && position < mDataBeans.size();
    }

    private static class ViewHolder {

        private TextView ItemName;
        private CheckBox ItemCheckBox;

        public ViewHolder(View contentView) {
            ItemName = contentView.findViewById(R.id.detail_item_select_name);
            ItemCheckBox = contentView.findViewById(R.id.detail_item_select_check_box);
        }
    }

    /**
     * The item is typed as Object so DetailItemSelectUserAdapter can reuse this callback and pass
     * its beans.
     */
    interface SelectItemListener {
        void onSelectItem(int position, boolean isSelect, Object item);
    }
}
