/*
 * Shows billing records as list rows. onCreateViewHolder inflates item_billing_details into a
 * ViewHolder whose TextView fields are tied to view ids by BindView. onBindViewHolder then copies
 * five values from a BillingDetailDataBean into those views: the order number, the finance check
 * status, the goods name, the converted goods attribute and the goods amount.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

public class BillingCenterAdapterTest extends BaseListAdapter<BillingDetailDataBean,BillingCenterAdapterTest.ViewHolder>{
    public BillingCenterAdapterTest(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater mInflater) {
        return new ViewHolder(mInflater, R.layout.item_billing_details);
    }

    @Override
    protected void onBindViewHolder(@NonNull BillingCenterAdapterTest.ViewHolder holder, @Nullable BillingDetailDataBean data, int position) {
        holder.OrderSnView.setText(data.getOrdersn());
        holder.OrderStatusView.setText(data.getFinancecheckstauts());
        holder.GoodsNameView.setText(data.getGoodsname());
        // Unlike the other values, which are set as returned, the goods attribute goes through
        // ConvertUtil.convertToDouble2 before it is shown.
        holder.OrderSpecView.setText(ConvertUtil.convertToDouble2(data.getGoodsattr()));
        holder.OrderPriceView.setText(data.getGoodsamount());
    }
    /**
     * Each field names a view id in the inflated row layout. OrderCountView and ViewDetailButton
     * are bound but get no value in onBindViewHolder.
     */
    static  class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_ordersn)
        TextView OrderSnView;
        @BindView(R.id.tv_orderstatus)
        TextView OrderStatusView;
        @BindView(R.id.tv_goodsname)
        TextView GoodsNameView;
        @BindView(R.id.tv_orderCount)
        TextView OrderCountView;
        @BindView(R.id.tv_orderprice)
        TextView OrderPriceView;
        @BindView(R.id.tv_orderspec)
        TextView OrderSpecView;
        @BindView(R.id.bt_view_details)
        TextView ViewDetailButton;
        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
