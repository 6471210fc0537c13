/*
 * Backs the selection list of salesman user beans: each row shows a name and a checkbox, and
 * tapping a row toggles it. The view type picks which name a row shows: the contact name for
 * FIRST_CONTACTS, otherwise the user name. Selection is held per position apart from the row
 * views, cleared by initData and kept by addData. Toggles go out through the listener interface of
 * DetailItemSelectAdapter, with the bean as the item.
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

/**
 * 针对不同的列表，显示不同的数据
 */
public class DetailItemSelectUserAdapter extends BaseAdapter {

    private final ArrayList<SalesmanUserInfoDataBean> mDataBeans = new ArrayList<>();
    /**
     * Shares the callback type of DetailItemSelectAdapter; onSelectItem receives the
     * SalesmanUserInfoDataBean as its Object argument.
     */
    private DetailItemSelectAdapter.SelectItemListener mListener;
    /**
     * Checked state per position; a position never toggled reads as false, and appended rows keep
     * the earlier positions' states.
     */
    private final SparseBooleanArray mSelected = new SparseBooleanArray();
    //2 默认是负责人界面
    private int mViewType = DetailItemSelectActivity.ViewType.SELECT_SALESMAN; //2 负责人界面 4 联系人界面

    /**
     * The label is chosen in getView, so rows already on screen keep their old label until they
     * are bound again.
     */
    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public void setListener(DetailItemSelectAdapter.SelectItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public SalesmanUserInfoDataBean getItem(int position) {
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
            // Inflated only when no recycled view is offered; the holder rides on the tag for
            // later reuse.
            convertView = ResourceUtil.getView(R.layout.detail_item_select_user_view);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isPositionOk(position)) {
            final SalesmanUserInfoDataBean itemData = mDataBeans.get(position);
            // Only FIRST_CONTACTS shows the contact name; SELECT_SALESMAN and every other type
            // show the user name.
            viewHolder.ItemName.setText(mViewType == DetailItemSelectActivity.ViewType.FIRST_CONTACTS ? itemData.getContactsName() : itemData.getUserName());
            // Must be reset on each bind, because a recycled view still shows its previous row's
            // check state.
            viewHolder.ItemCheckBox.setChecked(mSelected.get(position));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state of this position, shows it on the checkbox, then
                    // reports it.
                    final boolean isSelect = !mSelected.get(position);
                    mSelected.put(position, isSelect);
                    viewHolder.ItemCheckBox.setChecked(isSelect);
                    if (mListener != null) {
                        mListener.onSelectItem(position, isSelect, itemData);
                    }
                }
            });
        }
        return convertView;
    }

    public void initData(List<SalesmanUserInfoDataBean> dataBeans) {
        mDataBeans.clear();
        mSelected.clear();
        // Goes through addData so the list is refreshed even when the new data is null or empty.
        addData(dataBeans);
    }

    public ArrayList<SalesmanUserInfoDataBean> getDataBeans() {
        // Returns the live backing list, so changes made through it skip notifyDataSetChanged.
        return mDataBeans;
    }

    public void addData(List<SalesmanUserInfoDataBean> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            mDataBeans.addAll(dataBeans);
        }
        // Runs even when nothing was appended.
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
}
