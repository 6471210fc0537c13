/*
 * Binds month new-customer beans into rows of a table-style list built on BaseListAdapter. Each
 * row layout holds two alternative content panels, and the isFirstColumn flag picks the visible
 * one when a holder is created. Binding then fills every text field of the row, whichever panel is
 * shown.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerInfoBean;

public class NewCustomerAdapter extends BaseListAdapter<NewCustomerInfoBean, NewCustomerAdapter.ViewHolder> {

    /**
     * Read only in onCreateViewHolder, so setFirstColumn must be called before holders are
     * created; holders made earlier keep the panel they were given.
     */
    private boolean isFirstColumn;

    public NewCustomerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        ViewHolder viewHolder = new ViewHolder(inflater, R.layout.new_customer_table_view_item);
        // First-column mode shows the customer info panel and hides the detail panel, and other
        // rows do the reverse. Each branch sets both panels, so neither panel relies on the
        // layout's default visibility.
        if (isFirstColumn){
            viewHolder.CustomerDetailInfoView.setVisibility(View.GONE);
            viewHolder.CustomerInfoView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.CustomerDetailInfoView.setVisibility(View.VISIBLE);
            viewHolder.CustomerInfoView.setVisibility(View.GONE);
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder,
                                    @Nullable NewCustomerInfoBean bean, int position) {
        // A null bean leaves the holder's views as they were.
        if (bean == null) {
            return;
        }
        // All seven fields are filled regardless of which panel is visible.
        viewHolder.OrderNumView.setText(bean.getOrderNum());
        viewHolder.CustomerNameView.setText(bean.getName());
        viewHolder.CustomerPhoneView.setText(bean.getPhone());
        viewHolder.OrderMoneyView.setText(bean.getOrderMoney());
        viewHolder.SalesmanView.setText(bean.getSalesman());
        viewHolder.AcView.setText(bean.getAcStatus());
        viewHolder.RegisterTimeView.setText(bean.getRegisterTime());
    }

    public void setFirstColumn(boolean firstColumn) {
        isFirstColumn = firstColumn;
    }

    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        /**
         * Each field names its view id through a BindView annotation; the constructor does no
         * lookup itself and only passes the layout on to the base holder.
         */
        @BindView(R.id.customer_info_content_view)
        private View CustomerInfoView;
        @BindView(R.id.customer_detail_info_content_view)
        private View CustomerDetailInfoView;
        @BindView(R.id.excel_table_item_customer_name)
        private TextView CustomerNameView;
        @BindView(R.id.excel_table_item_customer_phone)
        private TextView CustomerPhoneView;
        @BindView(R.id.excel_table_item_register_time)
        private TextView RegisterTimeView;
        @BindView(R.id.excel_table_item_order_num)
        private TextView OrderNumView;
        @BindView(R.id.excel_table_item_salesman)
        private TextView SalesmanView;
        @BindView(R.id.excel_table_item_order_money)
        private TextView OrderMoneyView;
        @BindView(R.id.excel_table_item_ac)
        private TextView AcView;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
