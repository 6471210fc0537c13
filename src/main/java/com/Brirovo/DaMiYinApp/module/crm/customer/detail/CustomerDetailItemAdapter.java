/*
 * Renders customer detail rows, each with an optional section header, a label and a value, into a
 * list, reusing row views through a ViewHolder stored in each view's tag. The view type passed to
 * setViewType decides the styling: in detail modes rows show plain labels and colour-coded values,
 * and in add or edit modes rows gain section headers and styled hint suffixes on certain labels.
 * initData replaces the rows and addData appends them, and both refresh the list. getDataBeans
 * exposes the live backing list so callers can read back the rows.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.text.SpannableString;
import android.text.Spanned;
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

public class CustomerDetailItemAdapter extends BaseAdapter {

    /**
     * Backing rows, which may contain null entries. getDataBeans hands out this same list, so a
     * caller that changes it changes what the adapter shows once the list redraws.
     */
    private final ArrayList<CustomerDetailItemDataBean> mDataBeans = new ArrayList<>();

    public CustomerDetailItemAdapter() {
    }

    /**
     * Starts in detail mode. setViewType does not refresh the list, so a new mode only shows once
     * getView runs again, for example after initData or addData.
     */
    private int mViewType = CustomerDetailActivity.ViewType.VIEW_DETAIL;
    public void setViewType(int viewType){
        mViewType = viewType;
    }

    @Override
    public int getCount() {
        return mDataBeans.size();
    }

    @Override
    public CustomerDetailItemDataBean getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return isPositionOk(position) ? mDataBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only new rows are inflated and tagged. Recycled rows reuse the tagged holder, so every
        // branch below must set the header, label and value again, or text from the previous row
        // would stay visible.
        if (convertView == null) {
            convertView = ResourceUtil.getView(R.layout.customer_detail_item_view);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isPositionOk(position)) {
            final CustomerDetailItemDataBean dataBean = mDataBeans.get(position);
            // Null entries come from edit fields the server did not return; their rows are
            // shown blank.
            if (dataBean != null) {

                // Decides which section header sits above the row. In edit mode the base header
                // goes above the first-contact row. In add mode it goes above the customer-name
                // row, and the contact header then goes above the first-contact row.
                if(mViewType == CustomerDetailActivity.ViewType.VIEW_ADD || mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT){
                    if((mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT) ? dataBean.isFirstContacts() : dataBean.isCustomerName()){
                        holder.ItemType.setText(R.string.crm_customer_detail_type_base);
                        holder.ItemType.setVisibility(View.VISIBLE);
                    } else if(dataBean.isFirstContacts()){
                        holder.ItemType.setText(R.string.crm_customer_detail_type_contract);
                        holder.ItemType.setVisibility(View.VISIBLE);
                    } else if ("crm_knrbdd".equals(dataBean.getField())){
                        holder.ItemType.setText(R.string.crm_customer_detail_type_other);
                        holder.ItemType.setVisibility(View.VISIBLE);
                    }else {
                        holder.ItemType.setVisibility(View.GONE);
                    }

                    // Each styled label appends a notice string and styles from character 4 to the
                    // end. With a four-character label, only the appended notice turns coloured
                    // and small.
                    if(dataBean.isCustomerName()){
                        SpannableString string = new SpannableString(dataBean.getItemName()+
                                ResourceUtil.getString(R.string.crm_not_empty_notice));
                        string.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.button)),4, string.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        // Passing true makes the size 10 in dip rather than pixels.
                        string.setSpan(new AbsoluteSizeSpan(10,true),4,string.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.ItemName.setText(string);
                    }else if (dataBean.isContactInfo()){
                        SpannableString string = new SpannableString(dataBean.getItemName() +
                                ResourceUtil.getString(R.string.crm_telephone_notice));
                        string.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.text_blue)),4, string.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        string.setSpan(new AbsoluteSizeSpan(10,true),4,string.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.ItemName.setText(string);
                    }else if (dataBean.isLoveProduct()){
                        SpannableString string = new SpannableString(dataBean.getItemName()
                                + ResourceUtil.getString(R.string.crm_love_product_notice));
                        string.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.text_blue)),4, string.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置颜色
                        string.setSpan(new AbsoluteSizeSpan(10,true),4,string.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.ItemName.setText(string);
                    } else {
                        holder.ItemName.setText(dataBean.getItemName());
                    }
                } else {
                    // Detail modes never show a section header and use the label as-is.
                    holder.ItemType.setVisibility(View.GONE);
                    holder.ItemName.setText(dataBean.getItemName());
                }

                // In detail modes, owner, creator and first-contact values are blue. All other
                // values are gray, including every value in add and edit modes.
                if((mViewType == CustomerDetailActivity.ViewType.VIEW_DETAIL || mViewType == CustomerDetailActivity.ViewType.VIEW_DETAIL_CONTACTS) && (dataBean.isOwner() || dataBean.isCreater() || dataBean.isFirstContacts())){
                    holder.ItemValue.setTextColor(ResourceUtil.getColor(R.color.text_blue));
                } else {
                    holder.ItemValue.setTextColor(ResourceUtil.getColor(R.color.actionsheet_gray));
                }

                holder.ItemValue.setText(dataBean.getItemValue());

            } else {
                // Clears all three views so a recycled row does not keep an earlier row's text.
                holder.ItemType.setVisibility(View.GONE);
                holder.ItemName.setText(null);
                holder.ItemValue.setText(null);
            }
        }

        return convertView;
    }

    /**
     * addData still refreshes on null or empty input, so initData(null) empties the list and
     * redraws it.
     */
    public void initData(List<CustomerDetailItemDataBean> dataBeans) {
        mDataBeans.clear();
        addData(dataBeans);
    }

    public ArrayList<CustomerDetailItemDataBean> getDataBeans(){
        return mDataBeans;
    }

    public void addData(List<CustomerDetailItemDataBean> dataBeans) {
        if (dataBeans != null && !dataBeans.isEmpty()) {
            mDataBeans.addAll(dataBeans);
        }

        notifyDataSetChanged();
    }

    private boolean isPositionOk(int position) {
        return position >= 0 && position < mDataBeans.size();
    }

    /**
     * Caches the three TextViews so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        private TextView ItemType;
        private TextView ItemName;
        private TextView ItemValue;

        public ViewHolder(View contentView) {
            ItemType = (TextView) contentView.findViewById(R.id.customer_detail_item_type);
            ItemName = (TextView) contentView.findViewById(R.id.customer_detail_item_name);
            ItemValue = (TextView) contentView.findViewById(R.id.customer_detail_item_value);
        }
    }
}
