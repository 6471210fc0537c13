/*
 * Renders CustomerDetailActivity's field rows in a list. It owns one list that initData refills
 * and addData extends. getItems returns that same list, so rows the activity edits in place are
 * what it submits. The mode from setViewType, which defaults to VIEW_DETAIL, decides section
 * headers, notice markers on names and value colors. setViewType does not redraw, so a mode change
 * shows only after the next data change.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情适配器
 */
public class CustomerDetailAdapter extends BaseAdapter {
    /**
     * Caches the three TextViews of a row view through setTag, so recycled views skip
     * findViewById.
     */
    private static class ItemViewHolder {
        private TextView nameView;
        private TextView valueView;
        private TextView typeView;

        public ItemViewHolder(View itemView) {
            typeView = (TextView) itemView.findViewById(R.id.customer_detail_item_type);
            nameView = (TextView) itemView.findViewById(R.id.customer_detail_item_name);
            valueView = (TextView) itemView.findViewById(R.id.customer_detail_item_value);
        }
    }

    private int mViewType;
    /**
     * Final and never replaced, so the reference handed out by getItems stays valid across
     * initData.
     */
    private final ArrayList<CustomerDetailItemDataBean> items = new ArrayList<>();

    public CustomerDetailAdapter() {
        super();
        mViewType = CustomerDetailActivity.ViewType.VIEW_DETAIL;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, since rows carry no stable id here.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null outside 0 to size-1, for example for the -1 the activity passes when the first
     * list position is tapped.
     */
    public CustomerDetailItemDataBean getItemAt(int pos) {
        if (isValidPosition(pos)) {
            return items.get(pos);
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.customer_detail_item_view);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // For an invalid position, a recycled view keeps whatever it showed before.
        if (isValidPosition(position)) {
            CustomerDetailItemDataBean item = items.get(position);
            if (item != null) {
                // Headers and markers appear only in VIEW_ADD and VIEW_EDIT. The contact add and
                // edit modes fall into the plain branch below.
                if (mViewType == CustomerDetailActivity.ViewType.VIEW_ADD || mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT) {
                    boolean fistItem = false;
                    // In VIEW_EDIT the base-info header sits on the first-contacts row, and in
                    // VIEW_ADD on the customer name row. So the contacts header branch can fire
                    // only in VIEW_ADD.
                    if (mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT) {
                        fistItem = item.isFirstContacts();
                    } else {
                        fistItem = item.isCustomerName();
                    }
                    if (fistItem) {//基本信息
                        holder.typeView.setText(R.string.crm_customer_detail_type_base);
                        holder.typeView.setVisibility(View.VISIBLE);
                    } else if (item.isFirstContacts()) {//联系人
                        holder.typeView.setText(R.string.crm_customer_detail_type_contract);
                        holder.typeView.setVisibility(View.VISIBLE);
                    } else if ("crm_knrbdd".equals(item.getField())) {//其他信息
                        holder.typeView.setText(R.string.crm_customer_detail_type_other);
                        holder.typeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.typeView.setVisibility(View.GONE);
                    }

                    if (item.isCustomerName()) {
                        // The spans run from index 4 to the end, styling everything after the
                        // first four characters in color and at 10dp. With a four-character name,
                        // that is exactly the appended notice.
                        SpannableString ss = new SpannableString(item.getItemName() + ResourceUtil.getString(R.string.crm_not_empty_notice));
                        ss.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.button)), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(10, true), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.nameView.setText(ss);
                    } else if (item.isContactInfo()) {
                        SpannableString ss = new SpannableString(item.getItemName() + ResourceUtil.getString(R.string.crm_telephone_notice));
                        ss.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.text_blue)), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(10, true), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.nameView.setText(ss);
                    } else if (item.isLoveProduct()) {
                        SpannableString ss = new SpannableString(item.getItemName() + ResourceUtil.getString(R.string.crm_love_product_notice));
                        ss.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.text_blue)), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new AbsoluteSizeSpan(10, true), 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.nameView.setText(ss);
                    } else {
                        holder.nameView.setText(item.getItemName());
                    }
                } else {
                    holder.typeView.setVisibility(View.GONE);
                    holder.nameView.setText(item.getItemName());
                }

                // In the detail modes, owner, creator and first-contacts values are blue; every
                // other value, in every mode, is grey.
                if (mViewType == CustomerDetailActivity.ViewType.VIEW_DETAIL
                        || mViewType == CustomerDetailActivity.ViewType.VIEW_DETAIL_CONTACTS) {
                    if (item.isOwner() || item.isCreater() || item.isFirstContacts()) {
                        holder.valueView.setTextColor(ResourceUtil.getColor(R.color.text_blue));
                    } else {
                        holder.valueView.setTextColor(ResourceUtil.getColor(R.color.actionsheet_gray));
                    }
                } else {
                    holder.valueView.setTextColor(ResourceUtil.getColor(R.color.actionsheet_gray));
                }
                holder.valueView.setText(item.getItemValue());
            }

        }

        return convertView;
    }

    /**
     * Refills the list in place. A null or empty argument leaves it empty and still triggers a
     * redraw.
     */
    public void initData(List<CustomerDetailItemDataBean> data) {
        items.clear();
        addData(data);
    }

    public ArrayList<CustomerDetailItemDataBean> getItems() {
        return items;
    }

    public void addData(List<CustomerDetailItemDataBean> data) {
        // Null and empty input are skipped, but notifyDataSetChanged runs in every case.
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }

        notifyDataSetChanged();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }
}
