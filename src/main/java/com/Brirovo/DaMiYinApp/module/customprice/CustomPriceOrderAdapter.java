/*
 * Renders quotation orders as list rows: order number, status text, goods image, name, attributes,
 * platform price, an optional struck-through supplier price and quantity. The action area appears
 * only for status "0" or "1"; close is then always shown, delete only when the order has no share
 * id, and the remaining buttons depend on the status and share id. Close, delete and submit clicks
 * go to the OrderActionListener set through setListener, while share clicks start
 * CustomOrderShareActivity directly from the hosting BaseActivity.
 */
package com.Brirovo.DaMiYinApp.module.customprice;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.CustomOrderShareActivity;
import com.Brirovo.DaMiYinApp.util.pro.ImageLoader;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

public class CustomPriceOrderAdapter extends BaseViewAdapter {

    /**
     * May stay null; close, delete and submit clicks then do nothing.
     */
    private OrderActionListener listener;

    public CustomPriceOrderAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return createOrderViewHolder(inflater);
    }

    @NonNull
    protected CustomPriceOrderViewHolder createOrderViewHolder(LayoutInflater inflater) {
        return new CustomPriceOrderViewHolder(inflater, R.layout.custom_price_order_list_item_view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object bean, final int position) {
        // The bean must be a CustomPriceOrderDataBean or null, and the holder must come from
        // createOrderViewHolder, or this cast throws.
        bindItem((CustomPriceOrderViewHolder) holder, (CustomPriceOrderDataBean) bean, position);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    protected void bindItem(@NonNull CustomPriceOrderViewHolder holder, @Nullable final CustomPriceOrderDataBean item, int position) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (item == null) {
            return;
        }
        // The order number label comes from a string resource, followed directly by the quotation
        // order number.
        holder.orderIdView.setText(AppConfig.context.getString(R.string.order_number) + item.getQuotationOrderSn());
        holder.statusView.setText(item.getStatusText());

        String imageUrl = item.getGoodsImg();
        // The stored image path goes through RequestSender.resolveUrl before loading.
        ImageLoader.loadImage(holder.imageView, RequestSender.resolveUrl(imageUrl));
        holder.goodsNameView.setText(item.getGoodsName());
        holder.goodsParamView.setText(item.getListGoodsAttr());
        holder.platPriceView.setText("¥" + item.getPlantPrice());

        boolean isShowMarketPrice = item.isNeedShowSupplierPrice();
        if (isShowMarketPrice) {
            holder.supplierPriceView.setVisibility(View.VISIBLE);
            // The del tags make Html.fromHtml render the price struck through, so a supplier price
            // of 99 shows as a crossed-out "¥99".
            holder.supplierPriceView.setText(Html.fromHtml("<del>" + "¥" + item.getSupplierPrice() + "</del>"));
        } else {
            holder.supplierPriceView.setVisibility(View.GONE);
        }

        holder.goodsNumberView.setText("x" + item.getGoodsNumber());

        // 仅状态 "0" 和 "1" 显示操作按钮
        final String status = item.getStatus();
        // For any other status, the button container and divider are hidden along with the share
        // and submit buttons, so no action can be reached.
        if (!"0".equals(status) && !"1".equals(status)) {
            holder.buttonContentView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
        } else {
            holder.buttonContentView.setVisibility(View.VISIBLE);
            // Every optional button is hidden first, because rows are recycled and the branches
            // below only switch buttons on; close is then shown again, since each order in these
            // two states can be closed.
            holder.createShareButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.closeButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.closeButton.setVisibility(View.VISIBLE);
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick(item.getqId());
                    }
                }
            });
            // The share id decides both whether the order can be deleted and which share entry
            // point is used.
            final String shareId = item.getSid(); //导购单分享ID
            // Only orders without a share id can be deleted: status "0" with an empty share id
            // shows close, delete and create-share, while a non-empty one shows close and share.
            if (TextUtils.isEmpty(shareId)) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDeleteClick(item.getqId());
                        }
                    }
                });
            }
            // For status "0" without a share id, the status text is cleared and the create-share
            // button opens sharing with the whole order.
            if ("0".equals(status)) {
                if (TextUtils.isEmpty(shareId)) {
                    holder.statusView.setText("");
                    holder.createShareButton.setVisibility(View.VISIBLE);
                    holder.createShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到分享
                            CustomOrderShareActivity.start((BaseActivity) mContext, item);
                        }
                    });
                } else {
                    // With a share id, sharing opens directly on that existing share.
                    holder.shareButton.setVisibility(View.VISIBLE);
                    holder.shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到分享
                            CustomOrderShareActivity.startWithShareId((BaseActivity) mContext, shareId);
                        }
                    });
                }
            }
            // The status "1" share button reads the share id at click time, starting from the
            // whole order when it is empty and from the id otherwise.
            if ("1".equals(status)) {
                holder.shareButton.setVisibility(View.VISIBLE);
                holder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到分享
                        final String sId = item.getSid();
                        if (TextUtils.isEmpty(sId)) {
                            CustomOrderShareActivity.start((BaseActivity) mContext, item);
                        } else {
                            CustomOrderShareActivity.startWithShareId((BaseActivity) mContext, sId);
                        }
                    }
                });
                // Submit is hidden for supplier users but still gets its listener, so it works
                // wherever it is visible.
                holder.submitButton.setVisibility(UserSharedPref.getInstance().isSupplier() ? View.GONE : View.VISIBLE);
                holder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSubmitClick(item);
                        }
                    }
                });
            } else {
                // Status "0" rows never show submit.
                holder.submitButton.setVisibility(View.GONE);
            }

            // The divider is visible only together with the action area.
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; its package-private fields are
     * filled from the layout through the BindView annotations.
     */
    class CustomPriceOrderViewHolder extends ViewHolder {
        @BindView(R.id.custom_price_order_list_item_order_id)
        TextView orderIdView;
        @BindView(R.id.custom_price_order_list_item_status)
        TextView statusView;  //状态

        @BindView(R.id.custom_price_order_list_item_image)
        ImageView imageView;
        @BindView(R.id.custom_price_order_list_item_goods_name)
        TextView goodsNameView;//商品名字
        @BindView(R.id.custom_price_order_list_item_goods_param)
        TextView goodsParamView;//商品参数
        @BindView(R.id.custom_price_order_list_item_goods_plat_price)
        TextView platPriceView;//平台价格
        @BindView(R.id.custom_price_order_list_item_goods_supplier_price)
        TextView supplierPriceView;
        @BindView(R.id.custom_price_order_list_item_goods_number)
        TextView goodsNumberView;//商品数量

        @BindView(R.id.custom_price_order_list_item_button_divider)
        View dividerView;

        @BindView(R.id.custom_price_order_list_item_button_content)
        View buttonContentView;

        @BindView(R.id.custom_price_order_list_item_button_share)
        Button shareButton;
        @BindView(R.id.custom_price_order_list_item_button_submit)
        Button submitButton;
        @BindView(R.id.custom_price_order_list_item_button_create_share)
        Button createShareButton;
        @BindView(R.id.custom_price_order_list_item_button_close)
        Button closeButton;
        @BindView(R.id.custom_price_order_list_item_button_delete)
        Button deleteButton;

        public CustomPriceOrderViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }

    /**
     * Close and delete receive the quotation order id from getqId, while submit receives the whole
     * order bean.
     */
    interface OrderActionListener {
        void onCloseClick(String quotationOrderId);  //订单关闭

        void onDeleteClick(String quotationOrderId); //订单删除

        void onSubmitClick(CustomPriceOrderDataBean orderDataBean);//订单提交
    }
}
