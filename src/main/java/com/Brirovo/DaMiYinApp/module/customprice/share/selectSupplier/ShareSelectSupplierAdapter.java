/*
 * Binds ShareSelectSupplierDataBean rows in one of two layouts, chosen by mode flags the activity
 * sets. Platform mode shows a read-only name and location. Otherwise each row shows a name, a
 * default flag and delete and modify buttons, plus a phone number in customer mode. The buttons
 * report their row's bean to the ItemActionListener, which the activity implements to confirm
 * deletes and open editors. A mode change affects rows only as they are next bound.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;

public class ShareSelectSupplierAdapter extends BaseViewAdapter {
    /**
     * When true, rows show the location only and hide the phone, the flag and the buttons. This
     * flag is checked before the customer flag.
     */
    private boolean isPlatformMode;
    private ItemActionListener listener;
    /**
     * Only read outside platform mode, where it picks the customer name and phone over the
     * supplier name.
     */
    private boolean isCustomerMode;

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        // The base adapter's hooks delegate to the typed versions, casting the holder and the row
        // object.
        return createItemHolder(inflater);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object data, int position) {
        bindItem((ItemViewHolder) holder, (ShareSelectSupplierDataBean) data, position);
    }

    public ShareSelectSupplierAdapter(@NonNull Context context) {
        super(context);
    }

    public void setPlatformMode(boolean isPlatformMode) {
        this.isPlatformMode = isPlatformMode;
    }

    public void setCustomerMode(boolean customerMode) {
        isCustomerMode = customerMode;
    }

    @NonNull
    protected ItemViewHolder createItemHolder(LayoutInflater inflater) {
        return new ItemViewHolder(inflater, R.layout.share_select_supplier_list_item_view);
    }

    /**
     * Each branch sets the visibility of every view it uses, so a recycled row does not keep the
     * layout of its previous mode.
     */
    protected void bindItem(@NonNull ItemViewHolder holder, @Nullable final ShareSelectSupplierDataBean data, int position) {
        if (isPlatformMode) {
            holder.locationText.setVisibility(View.VISIBLE);
            holder.phoneText.setVisibility(View.GONE);
            holder.defaultFlag.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.modifyButton.setVisibility(View.GONE);
            holder.nameText.setText(data.getSupplierName());
            holder.locationText.setText(data.getSupplierLocation());
        } else {
            if (isCustomerMode) {
                holder.phoneText.setVisibility(View.VISIBLE);
                holder.phoneText.setText(data.getCustomerPhone());
            } else {
                holder.phoneText.setVisibility(View.GONE);
            }
            holder.locationText.setVisibility(View.GONE);
            // The default flag shows only when the bean marks its company as the default.
            holder.defaultFlag.setVisibility(data.isDefaultCompany() ? View.VISIBLE : View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // Listeners are set on every bind and capture this row's bean, so a reused view
            // reports the row it now shows. With no listener set, the click does nothing.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelete(data);
                    }
                }
            });
            holder.modifyButton.setVisibility(View.VISIBLE);
            holder.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEdit(data);
                    }
                }
            });
            holder.nameText.setText(isCustomerMode ? data.getCustomerName() : data.getSupplierName());
        }
    }

    class ItemViewHolder extends ViewHolder {
        @BindView(R.id.select_supplier_name)
        TextView nameText;
        @BindView(R.id.select_supplier_location)
        TextView locationText;
        @BindView(R.id.select_supplier_default_flag)
        TextView defaultFlag;
        @BindView(R.id.select_supplier_delete)
        View deleteButton;
        @BindView(R.id.select_supplier_modify)
        View modifyButton;
        @BindView(R.id.select_customer_phone)
        TextView phoneText;

        public ItemViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row actions the activity handles: delete after a confirmation, and edit in a dialog or an
     * editor screen.
     */
    interface ItemActionListener {
        void onDelete(ShareSelectSupplierDataBean data);
        void onEdit(ShareSelectSupplierDataBean data);
    }
}
