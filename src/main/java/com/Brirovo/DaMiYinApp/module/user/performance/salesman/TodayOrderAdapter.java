/*
 * Shows each of today's orders as one row with money, order number, customer name, phone and
 * supplier. BaseViewAdapter gets a holder from createViewHolder, built from the row layout, whose
 * fields are filled from their @BindView ids. bindViewHolder then fills that holder for each item
 * through bindOrderItem.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.salesman;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.bean.TodayOrderInfoBean;

public class TodayOrderAdapter extends BaseViewAdapter<TodayOrderInfoBean, TodayOrderAdapter.TodayOrderViewHolder> {
    public TodayOrderAdapter(@NonNull Context context) {
        super(context);
    }


    @NonNull
    @Override
    protected TodayOrderViewHolder createViewHolder(LayoutInflater inflater) {
        return new TodayOrderViewHolder(inflater, R.layout.today_order_list_item);
    }

    @Override
    protected void bindViewHolder(@NonNull TodayOrderViewHolder viewHolder, @Nullable TodayOrderInfoBean oData, int position) {
        bindOrderItem(viewHolder, oData, position);
    }

    protected void bindOrderItem(@NonNull TodayOrderViewHolder holder, @Nullable TodayOrderInfoBean oData, int position) {
        // The amount gets a yuan sign in front, so 12.50 shows as ¥12.50; the other four fields
        // are shown as the server sent them.
        holder.moneyView.setText("¥" + oData.getOrderAmount());
        holder.orderIdView.setText(oData.getOrderSn());
        holder.nameView.setText(oData.getRealName());
        holder.phoneView.setText(oData.getMobilePhone());
        holder.supplierView.setText(oData.getSupplierName());
    }


    /**
     * Holds the five text views of one row, each found by its annotated id.
     */
    static class TodayOrderViewHolder extends BaseViewAdapter.ViewHolder {
        @BindView(R.id.today_order_list_item_money)
        private TextView moneyView;
        @BindView(R.id.today_order_list_item_order_id)
        private TextView orderIdView;
        @BindView(R.id.today_order_list_item_name)
        private TextView nameView;
        @BindView(R.id.today_order_list_item_phone)
        private TextView phoneView;
        @BindView(R.id.today_order_list_item_supplier)
        private TextView supplierView;

        public TodayOrderViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
