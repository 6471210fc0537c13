/*
 * Binds new-customer beans into rows of a table layout for the base view adapter. createViewHolder
 * builds each holder through createHolder and, depending on compactMode at that moment, shows
 * either the short info section or the detail section of the row. bindViewHolder casts the holder
 * and item and hands them to fillItem, which copies each bean field into its TextView.
 * setCompactMode has to be called before holders are created, because visibility is decided only
 * at creation.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;

public class CustomerTableAdapter extends BaseViewAdapter {
    /**
     * Read only in createViewHolder, so changing it later leaves holders that already exist with
     * their old sections.
     */
    private boolean compactMode;

    public CustomerTableAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    protected CustomerViewHolder createHolder(LayoutInflater inflater) {
        return new CustomerViewHolder(inflater, R.layout.new_customer_table_view_item);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object data, int position) {
        // The casts assume this adapter only ever holds NewCustomerInfoBean items and
        // CustomerViewHolder holders; anything else throws ClassCastException here.
        fillItem((CustomerViewHolder) holder, (NewCustomerInfoBean) data, position);
    }

    protected void fillItem(@NonNull CustomerViewHolder holder, @Nullable NewCustomerInfoBean data, int position) {
        // A null item skips binding, so the row's views keep whatever text they already had.
        if (data == null)
            return;

        holder.orderNumView.setText(data.getOrderNum());
        holder.nameView.setText(data.getName());
        holder.phoneView.setText(data.getPhone());
        // Goes through getOrderMoney, which formats the raw amount rather than returning it
        // unchanged.
        holder.orderMoneyView.setText(data.getOrderMoney());
        holder.salesmanView.setText(data.getSalesman());
        holder.acStatusView.setText(data.getAcStatus());
        holder.registerTimeView.setText(data.getRegisterTime());
    }

    /**
     * Each field is tagged with a view id from the row layout; the two content views are the
     * sections that createViewHolder toggles.
     */
    static class CustomerViewHolder extends ViewHolder {
        @BindView(R.id.excel_table_item_order_num)
        private TextView orderNumView;
        @BindView(R.id.excel_table_item_customer_name)
        private TextView nameView;
        @BindView(R.id.excel_table_item_customer_phone)
        private TextView phoneView;
        @BindView(R.id.excel_table_item_order_money)
        private TextView orderMoneyView;
        @BindView(R.id.excel_table_item_salesman)
        private TextView salesmanView;
        @BindView(R.id.excel_table_item_ac)
        private TextView acStatusView;
        @BindView(R.id.excel_table_item_register_time)
        private TextView registerTimeView;
        @BindView(R.id.customer_info_content_view)
        private View infoContentView;
        @BindView(R.id.customer_detail_info_content_view)
        private View detailContentView;

        public CustomerViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        CustomerViewHolder holder = createHolder(inflater);
        // Compact holders show only the info section; the activity turns this on for its
        // first-column adapter and leaves it off for the content adapter, which shows the detail
        // section.
        if (compactMode) {
            holder.detailContentView.setVisibility(View.GONE);
            holder.infoContentView.setVisibility(View.VISIBLE);
        } else {
            holder.detailContentView.setVisibility(View.VISIBLE);
            holder.infoContentView.setVisibility(View.GONE);
        }
        return holder;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }
}
