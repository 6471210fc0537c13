/*
 * Binds order records into reusable list rows: createViewHolder supplies this class's ViewHolder,
 * and bindViewHolder casts each item to OrderInfoBean and hands it to bindOrderItem. That method
 * rebuilds the goods rows, then chooses the action buttons from the stored user type and the
 * order's order, pay and shipping status strings, sets status and price text, and finally hides
 * all buttons when supplierMode is on. Most button clicks are passed to the StepListener with the
 * row position; the other buttons open activities directly. supplierMode and actionListener are
 * shared state and should be set before rows are bound.
 */
package com.Brirovo.DaMiYinApp.module.order.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.Brirovo.DaMiYinApp.activity.UploadDocumentsActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.ExpandTextView;
import com.Brirovo.DaMiYinApp.module.order.list.bean.GoodsInfoBean;
import com.Brirovo.DaMiYinApp.module.order.list.bean.OrderInfoBean;
import com.Brirovo.DaMiYinApp.module.order.voucher.VoucherActivity;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.StepListener;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class OrderListAdapter extends BaseViewAdapter {

    /**
     * When true, the paid label reads as money received and the whole button bar is hidden at the
     * end of binding.
     */
    private boolean supplierMode;
    /**
     * Receives row-position callbacks: onStepStarted for pay, onStepChanged for the
     * order-on-behalf button, and onStepFinished for cancel or confirm receipt.
     */
    private StepListener actionListener;

    public void setSupplierMode(boolean supplierMode) {
        this.supplierMode = supplierMode;
    }

    public OrderListAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Overridable hook so a subclass can supply a holder built from another layout, as long as it
     * has the same view ids.
     */
    protected ViewHolder createOrderViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.item_order_detailed);
    }

    @Override
    protected BaseViewAdapter.ViewHolder createViewHolder(LayoutInflater inflater) {
        return createOrderViewHolder(inflater);
    }

    /**
     * Rows are recycled, so every view that some branch shows is first reset or hidden here before
     * branches turn it back on; a null item leaves the row untouched.
     */
    protected void bindOrderItem(@NonNull final ViewHolder holder, @Nullable final OrderInfoBean orderInfo, final int position) {
        if(orderInfo == null) {
            return;
        }
        // Clears goods rows left from the previous order bound to this recycled holder, otherwise
        // goods would pile up.
        holder.goodsListLayout.removeAllViewsInLayout();
        holder.cancelOrderButton.setVisibility(View.GONE);
        holder.buttonsLayout.setVisibility(View.GONE);
        holder.orderSnText.setText(orderInfo.getOrderSn());
        holder.newPointFlag.setVisibility(orderInfo.isRead()? View.GONE : View.VISIBLE);
        List<GoodsInfoBean> goodsInfoBeans = orderInfo.getGoodsList();
        if (goodsInfoBeans != null) {
            for (int i = 0; i < goodsInfoBeans.size(); i++) {
                GoodsInfoBean goods = goodsInfoBeans.get(i);
                if(goods == null) {
                    continue;
                }
                View child = mLayoutInflater.inflate(R.layout.item_list_relative, null);
                // The tag is the index in the full goods list, so skipped null entries leave gaps
                // in the tag numbers.
                child.setTag(i);
                holder.goodsListLayout.addView(child);

                ImageView imageView = (ImageView) child.findViewById(R.id.ig_goodsimg);
                TextView tvName = (TextView) child.findViewById(R.id.tv_goodsname);
                TextView tvDiscountPrice= (TextView) child.findViewById(R.id.tv_price);
                ExpandTextView tvSpec = (ExpandTextView) child.findViewById(R.id.tv_spec);
                tvSpec.setMaxLines(2);
                TextView tvPrice = (TextView) child.findViewById(R.id.tv_price1);
                TextView tvOldPrice = (TextView) child.findViewById(R.id.tv_price2);

                Glide.with(MyApplication.getAppContext())
                        .load(RequestSender.resolveUrl(goods.getGoodsThumb()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(imageView);
                tvName.setText(goods.getGoodsName());
                tvSpec.setText(NumberFormatUtil.cleanString(goods.getGoodsAttr()));
                tvOldPrice.setVisibility(View.GONE);


                Logger.logError("Test", "订单页面--跳转详情==" + NumberFormatUtil.parseDoubleOr(goods.getActivityPrice(),0));

                // A non-numeric or missing activity price parses as 0 and falls to the
                // normal-price branch. For activity price "9.9" the main price shows "¥9.9" and
                // the regular price is shown struck through.
                if (NumberFormatUtil.parseDoubleOr(goods.getActivityPrice(), 0) > 0) {
                    //有活动（特价商品）立马显示
                    tvOldPrice.setVisibility(View.VISIBLE);
                    tvDiscountPrice.setText("¥" + goods.getActivityPrice());
                    tvOldPrice.setText("¥" + goods.getFormatedGoodsPrice());
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    //中划线
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    // The regular price is shown without the "¥" prefix added in the activity
                    // branch.
                    tvDiscountPrice.setText(goods.getFormatedGoodsPrice());
                }
                // The quantity goes into tv_price1, for example "x3" for three items.
                tvPrice.setText("x" + goods.getGoodsNumber());
            }
        }
        // Hidden when the list is null, empty or holds only null entries.
        if (holder.goodsListLayout.getChildCount() == 0) {
            holder.goodsListLayout.setVisibility(View.GONE);
        } else {
            holder.goodsListLayout.setVisibility(View.VISIBLE);
        }
        String state = orderInfo.getOrderStatus();
        String payStatus = orderInfo.getPayStatus();
        String shipStatus = orderInfo.getShippingStatus();

        // Starts hidden; the branches below reuse this one button for different actions by
        // changing its text and click listener.
        holder.uploadDocumentsButton.setVisibility(View.GONE);
        // For user type "6", only the order-on-behalf and cancel pair can appear; the pay,
        // confirm-receipt and edit-proof buttons belong to the other branch.
        if ("6".equals(UserSharedPref.getInstance().getUserType())) {//判断当前身份，当是6，进行如下操作，对于订单状态进行判断
            // Shown only when pushCustomer parses to 0 or less (unparseable counts as 0) and the
            // stored user id matches the order's user id.
            if (NumberFormatUtil.parseDoubleOr(orderInfo.getPushCustomer(), 0) <= 0 && UserSharedPref.getInstance().getUserId().equals(orderInfo.getUserId())) {
                holder.uploadDocumentsButton.setVisibility(View.VISIBLE);
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setText("代客下单");
                holder.cancelOrderButton.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onStepChanged(position);
                    }
                });
                holder.cancelOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onStepFinished(position);
                    }
                });
            }


            // A cancelled order hides both buttons even if the check above showed them.
            if ("2".equals(state)) {
                holder.uploadDocumentsButton.setVisibility(View.GONE);
                holder.cancelOrderButton.setVisibility(View.GONE);

            }


        } else {
            // Offers editing of the proof when the shipping status is "2" and either the
            // certificate or the shipment status is "2". Later blocks in this branch may replace
            // the text and listener.
            if ("2".equals(shipStatus)&& ("2".equals(orderInfo.getOrderCertificateStatus())|| "2".equals(orderInfo.getOrderShipmentStatus())) ){
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setText("修改凭证");
                holder.uploadDocumentsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String id = orderInfo.getOrderId();
                        Intent uppload = new Intent(AppConfig.context, UploadDocumentsActivity.class);
                        // The cast needs OrderInfoBean to implement Serializable; otherwise the
                        // click throws ClassCastException.
                        uppload.putExtra("result", (Serializable) orderInfo);
                        uppload.putExtra("orderid", id);
                        uppload.putExtra("saty", "2");
                        uppload.putExtra("redentials", "修改凭证");

                        ActivityUtil.startActivity(uppload);
                    }
                });

            }

            // Unpaid and not cancelled: the shared button becomes the pay action, replacing the
            // edit-proof setup above if both matched.
            if ("0".equals(orderInfo.getPayStatus()) && ! "2".equals(state) ) {
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setText(R.string.pay_order);
                // A surplus above 0, such as "50", shows "*已锁定金额 ¥ 50"; missing or unparseable
                // surplus hides the text.
                if (NumberFormatUtil.parseDoubleOr(orderInfo.getSurplus(),0) > 0) {
                    holder.lockingBalanceText.setVisibility(View.VISIBLE);
                    holder.lockingBalanceText.setText("*已锁定金额 ¥ " + orderInfo.getSurplus());
                } else {
                    holder.lockingBalanceText.setVisibility(View.GONE);
                }
                holder.uploadDocumentsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onStepStarted(position);
                    }
                });
            } else {
                // Resets the locked-balance text for recycled rows when the order is not awaiting
                // payment.
                holder.viewDetailsButton.setVisibility(View.GONE);
                holder.lockingBalanceText.setVisibility(View.GONE);
            }
            // Checked last, so shipping status "1" makes the button confirm receipt even if the
            // pay setup above also matched.
            if ("1".equals(shipStatus)) {
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setVisibility(View.VISIBLE);
                holder.uploadDocumentsButton.setText("确认收货");
                holder.uploadDocumentsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onStepFinished(position);
                    }
                });
            }
        }
        // Status precedence: cancelled ("2") wins, then unpaid ("0"), then the shipping mapping.
        // For example, state "1", pay "1" and ship "4" gives "已发货".
        if ("2".equals(state)) {
            holder.orderStatusText.setText("已取消");
        } else {
            if ("0".equals(payStatus)) {
                holder.orderStatusText.setText("待付款");
            } else {
                holder.orderStatusText.setText(shippingStatusText(shipStatus));
            }
        }
        // Paid orders read as received in supplier mode and as paid otherwise; unpaid orders
        // always read as amount due.
        String text;
        if (orderInfo.isPayed()) {
            if (supplierMode) {
                text = "实收款：¥";
            } else {
                text = "实付款：¥";
            }
        } else {
            text = "需付款：¥";
        }
        // The activity total is used when it parses above 0. For example, total "88" and order
        // price "100" display "88" formatted to two decimals.
        if (NumberFormatUtil.parseDoubleOr(orderInfo.getActivityPriceTotal(), 0) > 0) {
            holder.orderPriceText.setText(text + NumberFormatUtil.formatFixed2(orderInfo.getActivityPriceTotal()));
        } else {
            holder.orderPriceText.setText(text + NumberFormatUtil.formatFixed2(orderInfo.getOrderPrice()));
        }
        holder.orderCountText.setText("共" + orderInfo.getOrderCount() + "件商品");
        // The voucher button is shown only when the user is neither a quality broker nor a
        // supplier, the order is not cancelled, and the cert status is "1" (first upload) or "2"
        // (upload again).
        if (!UserSharedPref.getInstance().isQualityBroker() && !UserSharedPref.getInstance().isSupplier() && !"2".equals(orderInfo.getOrderStatus())) {
            if ("1".equals(orderInfo.getCertStatus()) || "2".equals(orderInfo.getCertStatus())) {
                if ("1".equals(orderInfo.getCertStatus())) {
                    holder.uploadVoucherButton.setText("上传凭证");
                } else {
                    holder.uploadVoucherButton.setText("重新上传凭证");
                }
                holder.buttonsLayout.setVisibility(View.VISIBLE);
                holder.uploadVoucherButton.setVisibility(View.VISIBLE);
                holder.uploadVoucherButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs the adapter's context to be an Activity, since it is cast when
                        // clicked.
                        VoucherActivity.start((Activity) getContext(), "提交", orderInfo);
                    }
                });
            } else {
                holder.uploadVoucherButton.setVisibility(View.GONE);
            }
        } else {
            holder.uploadVoucherButton.setVisibility(View.GONE);
        }
        // Runs last, so supplier mode hides the whole button bar whatever the checks above made
        // visible.
        if (supplierMode) {
            holder.buttonsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a shipping status string to its label. Both "1" and "4" give the same shipped text, and
     * any other value, including null, gives an empty string.
     */
    public String shippingStatusText(String status) {
        String text = "";
        if ("0".equals(status)) {
            text = "未发货";
        } else if ("1".equals(status)) {
            text = "已发货";
        } else if ("2".equals(status)) {
            text = "已完成";
        } else if ("3".equals(status)) {
            text = "配货中";
        } else if ("4".equals(status)) {
            text = "已发货";
        } else if ("5".equals(status)) {
            text = "发货中";
        }
        return text;
    }
    @Override
    protected void bindViewHolder(@NonNull BaseViewAdapter.ViewHolder holder, @Nullable Object item, int position) {
        // Items must be OrderInfoBean and holders must come from createViewHolder; otherwise these
        // casts throw.
        bindOrderItem((OrderListAdapter.ViewHolder) holder, (OrderInfoBean) item, position);
    }
    /**
     * Each field is annotated with its view id in the row layout; every id must exist in any
     * layout a subclass passes in.
     */
    public static class ViewHolder extends BaseViewAdapter.ViewHolder {

        @BindView(R.id.tv_ordersn)
        TextView orderSnText;
        @BindView(R.id.list_relative)
        LinearLayout goodsListLayout;
        @BindView(R.id.locking_balance)
        TextView lockingBalanceText;
        @BindView(R.id.layout_buttons)
        LinearLayout buttonsLayout;
        @BindView(R.id.bt_upload_documents)
        Button uploadDocumentsButton;
        @BindView(R.id.bt_view_details)
        Button viewDetailsButton;
        @BindView(R.id.tv_orderstatus)
        TextView orderStatusText;
        @BindView(R.id.tv_orderprice)
        TextView orderPriceText;
        @BindView(R.id.tv_orderCount)
        TextView orderCountText;
        @BindView(R.id.button_upload_voucher)
        Button uploadVoucherButton;
        @BindView(R.id.order_new_point_flag)
        View newPointFlag;
        @BindView(R.id.bt_cancel_order)
        Button cancelOrderButton;

        public ViewHolder(@NonNull LayoutInflater inflater, int resource) {
            super(inflater, resource);
        }
    }

    /**
     * Must be set before a row's action button is clicked, because the click handlers call this
     * listener directly.
     */
    public void setActionListener(StepListener actionListener) {
        this.actionListener = actionListener;
    }
}
