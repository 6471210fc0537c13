/*
 * Binds OrderInfoBean items to an order card: header fields, one inflated row per goods entry, and
 * a set of action buttons whose visibility follows the order's status, examine, shipping,
 * certificate and pickup fields. The base adapter calls createViewHolder, which delegates to
 * newViewHolder, and bindViewHolder, which casts and forwards to bindOrderItem. Taps that need the
 * host are passed back through the UpdateCallback given to setImgShowFresh, carrying the item
 * position; voucher uploads open VoucherActivity directly. Holders are reused, so every bind first
 * clears the goods rows and hides the buttons before deciding what to show.
 */
package com.Brirovo.DaMiYinApp.module.order.list.tabs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.update.UpdateCallback;
import com.bumptech.glide.Glide;

import java.util.List;

public class OrderListAdapter extends BaseViewAdapter {

    /**
     * Must be set before the view-details or upload-documents buttons are tapped, because their
     * listeners call it without a null check.
     */
    private UpdateCallback freshButtonBack;

    public OrderListAdapter(@NonNull Context context) {
        super(context);
    }

    public void setImgShowFresh(UpdateCallback freshButtonBack) {
        this.freshButtonBack = freshButtonBack;
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object item, int position) {
        // Items must be OrderInfoBean and holders must come from newViewHolder, or these casts
        // throw.
        bindOrderItem((OrderViewHolder) holder, (OrderInfoBean) item, position);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return newViewHolder(inflater);
    }

    /**
     * Protected so a subclass can return a holder built on a different layout with the same view
     * ids.
     */
    @NonNull
    protected OrderViewHolder newViewHolder(LayoutInflater inflater) {
        return new OrderViewHolder(inflater, R.layout.item_order_detailed2);
    }

    protected void bindOrderItem(@NonNull OrderViewHolder holder, @Nullable final OrderInfoBean data, int position) {
        if (data == null) {
            return;
        }
        // Reused holders still hold the previous order's goods rows; without clearing, rows would
        // pile up across binds.
        holder.relativeList.removeAllViewsInLayout();
        // Stays hidden unless a later branch makes one of its buttons visible.
        holder.buttonsLayout.setVisibility(View.GONE);
        //初始化
        //订单号
        holder.orderSn.setText(data.getOrderSn());
        holder.orderStatus.setText(data.getOrderStatus());
        holder.orderCount.setText("共" + data.getGoodsNumber() + "件商品  " + AppConfig.context.getString(R.string.the_total_amount_of_orders));
        holder.orderPrice.setText(data.getMoney());
        holder.newPointFlag.setVisibility(data.isRead() ? View.GONE : View.VISIBLE);
        List<GoodsInfoBean> goodsList = data.getGoodsList();
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                // Inflated without a parent, then added to the list; each row is tagged with its
                // index in goodsList.
                View view = mLayoutInflater.inflate(R.layout.item_list_relative, null);
                view.setTag(i);
                holder.relativeList.addView(view);
                ImageView igGoodsimg = (ImageView) view.findViewById(R.id.ig_goodsimg);
                TextView tvGoodsname = (TextView) view.findViewById(R.id.tv_goodsname);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                TextView tvSpec = (TextView) view.findViewById(R.id.tv_spec);
                tvSpec.setMaxLines(2);
                TextView tvPrice1 = (TextView) view.findViewById(R.id.tv_price1);
                // Loads through the application instance, and the thumbnail path is resolved to a
                // full URL first.
                Glide.with(MyApplication.getInstance())
                        .load(RequestSender.resolveUrl(goodsList.get(i).getGoodsThumb()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(igGoodsimg);
                tvGoodsname.setText(goodsList.get(i).getGoodsName());
                tvPrice.setTextColor(AppContextHolder.getResources().getColor(R.color.user_text));
                tvPrice.setText("x" + goodsList.get(i).getGoodsNumber());
                tvPrice.setTextColor(AppContextHolder.getColor(R.color.user_text1));
                tvPrice1.setVisibility(View.GONE);
                tvSpec.setText(NumberFormatUtil.cleanString(goodsList.get(i).getGoodsAttr()));
            }
        }
        // All three buttons start hidden each bind; only upload documents can be re-shown below.
        holder.uploadDocumentsButton.setVisibility(View.GONE);
        holder.changeRiceCoinsButton.setVisibility(View.GONE);
        holder.viewDetailsButton.setVisibility(View.GONE);
        boolean isUploadVoucher = false;
        // Example: status "3" with examine "1" reaches the action branch; status "4", or any
        // examine other than "1", skips it.
        if ("2".equals(data.getOrderStatusNum())
                || "0".equals(data.getOrderStatusNum())
                || "4".equals(data.getOrderStatusNum())
                || "7".equals(data.getOrderStatusNum())
                || !"1".equals(data.getExamine())) {
            holder.uploadDocumentsButton.setVisibility(View.GONE);
            holder.changeRiceCoinsButton.setVisibility(View.GONE);
        } else {
            if ("0".equals(data.getShippingStatus())) {
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setVisibility(View.VISIBLE);
                // Forces the voucher screen only when the order demands it, a supplier entry
                // exists, and the first supplier's certificate is empty.
                isUploadVoucher = data.isUploadVoucherForce() && !ListUtils.isEmpty(data.getSupplier())
                        && OrderDetailsActivity.isCertificateEmpty(data.getSupplier().get(0));
            }
            holder.viewDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshButtonBack.onUpdateProgress(position);
                }
            });
            // The anonymous listener needs an effectively final copy of the flag.
            final boolean finalIsUploadVoucher = isUploadVoucher;
            holder.uploadDocumentsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsUploadVoucher) {
                        // getContext must be an Activity here; another Context would fail this
                        // cast.
                        VoucherActivity.start(((Activity) getContext()), ResourceUtil.getString(R.string.supplier_upload_voucher_send_goods), data);
                    } else {
                        freshButtonBack.onUpdateFinish(position);
                    }
                }
            });
            // Example: certStatus "1" shows the first-upload label, "2" the re-upload label; any
            // other value hides the button.
            if ("2".equals(data.getOrderStatusNum()) || !("1".equals(data.getCertStatus()) || "2".equals(data.getCertStatus()))) {
                holder.uploadVoucherButton.setVisibility(View.GONE);
            } else {
                if ("1".equals(data.getCertStatus())) {
                    holder.uploadVoucherButton.setText("上传凭证");
                } else {
                    holder.uploadVoucherButton.setText("重新上传凭证");
                }
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadVoucherButton.setVisibility(View.VISIBLE);
                holder.uploadVoucherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VoucherActivity.start(((Activity) getContext()), ResourceUtil.getString(R.string.supplier_upload_voucher), data);
                    }
                });
            }
        }
        // Checked last so pickup orders never show any button, whatever the branches above
        // decided.
        if (data.isPickup()) {
            holder.buttonsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fields are filled through BindView from the layout passed to the constructor, so that layout
     * must contain every listed id.
     */
    public static class OrderViewHolder extends ViewHolder {
        @BindView(R.id.tv_ordersn)
        TextView orderSn;
        @BindView(R.id.tv_orderstatus)
        TextView orderStatus;
        @BindView(R.id.tv_orderCount)
        TextView orderCount;
        @BindView(R.id.tv_orderprice)
        TextView orderPrice;
        @BindView(R.id.order_new_point_flag)
        View newPointFlag;
        @BindView(R.id.list_relative)
        LinearLayout relativeList;
        @BindView(R.id.layout_buttons)
        LinearLayout buttonsLayout;
        @BindView(R.id.bt_view_details)
        Button viewDetailsButton;
        @BindView(R.id.bt_upload_documents)
        Button uploadDocumentsButton;
        @BindView(R.id.button_upload_voucher)
        Button uploadVoucherButton;
        @BindView(R.id.bt_change_rice_coins)
        Button changeRiceCoinsButton;

        public OrderViewHolder(@NonNull LayoutInflater inflater, int layoutRes) {
            super(inflater, layoutRes);
        }
    }


}
