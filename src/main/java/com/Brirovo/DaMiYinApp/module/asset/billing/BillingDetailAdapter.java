/*
 * Renders each BillingDetailDataBean as one row of the billing list: every new holder inflates
 * item_billing_details, and five bean fields are copied into its text views. The base adapter's
 * createViewHolder and bindViewHolder only forward to newViewHolder and bindItemData. A subclass
 * can therefore change the row layout or the binding by overriding those two protected hooks.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.billing.bean.BillingDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

public class BillingDetailAdapter extends BaseViewAdapter<BillingDetailDataBean, BillingDetailAdapter.BillingDetailViewHolder> {

    public BillingDetailAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected BillingDetailViewHolder createViewHolder(LayoutInflater inflater) {
        return newViewHolder(inflater);
    }

    @Override
    protected void bindViewHolder(@NonNull BillingDetailViewHolder holder, @Nullable BillingDetailDataBean bean, int position) {
        bindItemData(holder, bean, position);
    }

    @NonNull
    protected BillingDetailAdapter.BillingDetailViewHolder newViewHolder(LayoutInflater inflater) {
        return new BillingDetailAdapter.BillingDetailViewHolder(inflater, R.layout.item_billing_details);
    }

    /**
     * Expects a non-null bean, because every field is read without a check. The status text comes
     * from the finance-check field, not the order status, and the amount string is shown as
     * received with no number formatting.
     */
    protected void bindItemData(@NonNull BillingDetailViewHolder holder, @Nullable BillingDetailDataBean bean, int position) {
        holder.tvOrderSn.setText(bean.getOrdersn());
        holder.tvOrderStatus.setText(bean.getFinancecheckstauts());
        holder.tvGoodsName.setText(bean.getGoodsname());
        holder.tvOrderSpec.setText(NumberFormatUtil.cleanString(bean.getGoodsattr()));
        holder.tvOrderPrice.setText(bean.getGoodsamount());
    }

    static class BillingDetailViewHolder extends BaseViewAdapter.ViewHolder {
        //订单号
        @BindView(R.id.tv_ordersn)
        TextView tvOrderSn;
        //订单状态
        @BindView(R.id.tv_orderstatus)
        TextView tvOrderStatus;
        //商品名称
        @BindView(R.id.tv_goodsname)
        TextView tvGoodsName;
        //规格
        @BindView(R.id.tv_orderspec)
        TextView tvOrderSpec;
        //价格
        @BindView(R.id.tv_orderprice)
        TextView tvOrderPrice;

        public BillingDetailViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
