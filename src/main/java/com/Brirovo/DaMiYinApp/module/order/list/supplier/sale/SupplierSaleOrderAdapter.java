/*
 * Fills an order card from an OrderInfoBean: the header texts, one inflated row per goods item,
 * and a button bar whose buttons appear according to the order's status codes. Taps on the buttons
 * either open VoucherActivity for the order or pass the adapter position to the FreshImg1CallBack
 * set through setImgShowFresh. Because holders are reused, each bind first clears the goods rows
 * and hides the bar and most buttons, then shows only what the current order allows.
 */
package com.Brirovo.DaMiYinApp.module.order.list.supplier.sale;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.module.order.detail.OrderDetailsActivity;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.bumptech.glide.Glide;

import java.util.List;

public class SupplierSaleOrderAdapter extends BaseListAdapter<OrderInfoBean, SupplierSaleOrderAdapter.ViewHolder> {

    /**
     * Three click handlers use this callback without a null check, so it must be set before those
     * buttons can be tapped.
     */
    public void setImgShowFresh(FreshImg1CallBack freshImgCallBack) {
        this.freshButtonBack = freshImgCallBack;
    }

    private FreshImg1CallBack freshButtonBack;

    public SupplierSaleOrderAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        // Every holder is inflated from item_order_detailed2.
        return new ViewHolder(inflater, R.layout.item_order_detailed2);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final OrderInfoBean data,  final int position) {
        // With null data the holder keeps whatever was bound to it before.
        if (data == null) return;
        // Goods rows are rebuilt on every bind; clearing first stops a reused holder from piling
        // up rows from earlier orders.
        holder.layout_validate.removeAllViewsInLayout();
        // The bar starts hidden, and only the branches below that reveal a button make it visible
        // again.
        holder.layout_buttons.setVisibility(View.GONE);
        holder.tv_ordersn.setText(data.getOrderSn());
        holder.tv_orderstatus.setText(data.getOrderStatus());
        // For a goods number of 3 this reads "共3件商品  " followed by the total-amount string
        // resource.
        holder.tv_orderCount.setText("共" + data.getGoodsNumber() + "件商品  " + AppParams.context.getString(R.string.the_total_amount_of_orders));
        holder.tv_orderprice.setText(data.getMoney());

        List<GoodsInfoBean> goodsInfoBeans = data.getGoodsList();
        if (goodsInfoBeans != null) {
            for (int i = 0; i < goodsInfoBeans.size(); i++) {
                // The row is inflated with no parent, so layout parameters written on its root
                // element are not applied when it is added.
                View view1 = mLayoutInflater.inflate(R.layout.item_list_relative, null);

                // The tag records the row's index in the goods list.
                view1.setTag(i);
                holder.layout_validate.addView(view1);
                ImageView ig_goodsimg = view1.findViewById(R.id.ig_goodsimg);
                TextView tv_goodsname = view1.findViewById(R.id.tv_goodsname);
                TextView tv_price = view1.findViewById(R.id.tv_price);
                TextView tv_spec = view1.findViewById(R.id.tv_spec);
                tv_spec.setMaxLines(2);
                TextView tv_price1 = view1.findViewById(R.id.tv_price1);
                // Glide loads the thumbnail address after Okhttp.JudgmentURL has processed it and
                // shows the gray placeholder until the image arrives.
                Glide.with(MyApplication.getApplication())
                        .load(Okhttp.JudgmentURL(goodsInfoBeans.get(i).getGoodsThumb()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(ig_goodsimg);
                tv_goodsname.setText(goodsInfoBeans.get(i).getGoodsName());
                tv_price.setTextColor(AppContextHolder.getResources().getColor(R.color.user_text));
                tv_price.setText("x" + goodsInfoBeans.get(i).getGoodsNumber());
                tv_price.setTextColor(AppContextHolder.getColor(R.color.user_text1));
                tv_price1.setVisibility(View.GONE);
                tv_spec.setText(ConvertUtil.convertToDouble2(goodsInfoBeans.get(i).getGoodsAttr()));
            }
        }

        holder.bt_upload_documents.setVisibility(View.GONE);
        holder.bt_change_rice_coins.setVisibility(View.GONE);
        holder.bt_view_details.setVisibility(View.GONE);
        // Order status numbers 2, 0, 4 and 7, or an examine value other than "1", keep the action
        // buttons hidden. For example, status "3" with examine "1" goes on to the else branch.
        if ("2".equals(data.getOrderStatusNum()) || "0".equals(data.getOrderStatusNum())
                || "4".equals(data.getOrderStatusNum()) || "7".equals(data.getOrderStatusNum())
                || !"1".equals(data.getExamine())) {
            holder.bt_upload_documents.setVisibility(View.GONE);
            holder.bt_change_rice_coins.setVisibility(View.GONE);
        } else {
            // The flag is assigned exactly once on every path so the anonymous upload listener can
            // capture it.
            boolean finalIsFocusUpdateVoucher;
            // Shipping status "0" shows the upload-documents button. Upload becomes forced only
            // when the order requires it, the supplier list is not empty, and the first supplier's
            // certificate is empty.
            if ("0".equals(data.getShippingStatus())) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_upload_documents.setVisibility(View.VISIBLE);
                // 上传凭证强提示
                if (data.isUploadVoucherForce() && !ListUtils.isEmpty(data.getSupplier())
                        && OrderDetailsActivity.isCertificateEmpty(data.getSupplier().get(0))) {
                    finalIsFocusUpdateVoucher = true;
                } else {
                    finalIsFocusUpdateVoucher = false;
                }
            } else {
                finalIsFocusUpdateVoucher = false;
            }

            holder.bt_view_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this holder had when it was bound.
                    freshButtonBack.previewImg(position);
                }
            });

            holder.bt_upload_documents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When upload is forced, the voucher screen opens with the send-goods title
                    // and this order; otherwise the callback handles the position.
                    if (finalIsFocusUpdateVoucher) {
                        VoucherActivity.start((Activity) getContext(),
                                ResourceUtil.getString(R.string.supplier_upload_voucher_send_goods), data);
                    } else {
                        freshButtonBack.updateGvImgShow(position);
                    }
                }
            });

            // All four conditions must hold: shipping status "2", a convertible amount above 0.0,
            // finance check "0" and isOld "0". An amount that converts to 0.0 or less keeps the
            // button hidden.
            if ("2".equals(data.getShippingStatus()) &&
                    ConvertUtil.convertToDouble(data.getMayChangeRiceGold(), 0.0) > 0.0
                    && "0".equals(data.isFinanceCheck())
                    && "0".equals(data.getIsOld())
            ) {
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.bt_change_rice_coins.setVisibility(View.VISIBLE);
            }
            holder.bt_change_rice_coins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound position to the callback's openGallery.
                    freshButtonBack.openGallery(position);
                }
            });

            // Certificate status "1" shows "上传凭证" and "2" shows "重新上传凭证"; any other status hides
            // the button.
            if (!"2".equals(data.getOrderStatusNum()) &&
                    ("1".equals(data.getCertStatus()) || "2".equals(data.getCertStatus()))) {
                if ("1".equals(data.getCertStatus())) {
                    holder.mUploadVoucherButton.setText("上传凭证");
                } else {
                    holder.mUploadVoucherButton.setText("重新上传凭证");
                }
                holder.layout_buttons.setVisibility(View.VISIBLE);
                holder.mUploadVoucherButton.setVisibility(View.VISIBLE);
                holder.mUploadVoucherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's context is cast to Activity here, so the adapter must be
                        // created with an Activity context.
                        VoucherActivity.start((Activity) getContext(),
                                ResourceUtil.getString(R.string.supplier_upload_voucher), data);
                    }
                });
            } else {
                // Hiding the button explicitly stops a reused holder from keeping it from an
                // earlier order.
                holder.mUploadVoucherButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the views of one order card; layout_validate is the container that receives the
     * inflated goods rows.
     */
    public static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        @BindView(R.id.tv_ordersn)
        TextView tv_ordersn;
        @BindView(R.id.tv_orderstatus)
        TextView tv_orderstatus;
        @BindView(R.id.list_relative)
        LinearLayout layout_validate;
        @BindView(R.id.tv_orderCount)
        TextView tv_orderCount;
        @BindView(R.id.tv_orderprice)
        TextView tv_orderprice;
        @BindView(R.id.bt_view_details)
        Button bt_view_details;
        @BindView(R.id.bt_upload_documents)
        Button bt_upload_documents;

        @BindView(R.id.layout_buttons)
        LinearLayout layout_buttons;

        @BindView(R.id.button_upload_voucher)
        Button mUploadVoucherButton;

        @BindView(R.id.bt_change_rice_coins)
        Button bt_change_rice_coins;

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }
    }
}
