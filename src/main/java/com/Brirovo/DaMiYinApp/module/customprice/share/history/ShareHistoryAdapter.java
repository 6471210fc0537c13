/*
 * Adapter that turns each share record into one list row, binding creation time, customer, price,
 * status and supplier text. The base adapter calls createViewHolder and bindViewHolder, which here
 * forward to createItemHolder and fillItem. The row's views are bound from the item layout through
 * annotations on the holder.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;

import java.util.Objects;

public class ShareHistoryAdapter extends BaseViewAdapter {

    public ShareHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    protected ItemViewHolder createItemHolder(LayoutInflater layoutInflater) {
        return new ItemViewHolder(layoutInflater, R.layout.share_history_list_item_view);
    }

    /**
     * Fills every text view of the row from the record; a null record leaves the recycled row's
     * old text in place.
     */
    protected void fillItem(@NonNull ItemViewHolder itemHolder, @Nullable CustomPriceOrderDataBean dataBean, int position) {
        if (Objects.isNull(dataBean)) return;
        itemHolder.createTimeView.setText(dataBean.getCreateTime());
        itemHolder.customerNameView.setText(dataBean.getCustomerName());
        // The price gets a yuan sign and a space before it, so 35 shows as "¥ 35".
        itemHolder.sharePriceView.setText("¥ " + dataBean.getCustomerPrice());
        itemHolder.statusView.setText(dataBean.getStatusText());
        itemHolder.supplierNameView.setText(dataBean.getSupplierName());
    }

    /**
     * Items must be CustomPriceOrderDataBean and holders ItemViewHolder, or the casts fail.
     */
    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object item, int position) {
        fillItem((ItemViewHolder)holder, (CustomPriceOrderDataBean)item, position);
    }

    @Override
    @NonNull
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return createItemHolder(inflater);
    }

    /**
     * Each field is looked up by its annotation id in the layout that the constructor inflates.
     */
    class ItemViewHolder extends ViewHolder {

        @BindView(R.id.share_history_item_status)
        TextView statusView;
        @BindView(R.id.share_history_item_supplier_name)
        TextView supplierNameView;
        @BindView(R.id.share_history_item_customer_name)
        TextView customerNameView;
        @BindView(R.id.share_history_item_share_price)
        TextView sharePriceView;
        @BindView(R.id.share_history_item_create_time)
        TextView createTimeView;

        public ItemViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);

        }
    }
}
