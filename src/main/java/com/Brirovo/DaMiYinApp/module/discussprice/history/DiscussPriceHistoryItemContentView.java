/*
 * Shows one history entry as two stacked DiscussPriceHistoryItemView rows, called left and right,
 * filled from a DiscussPriceRecordBean. Construction fixes the user role, read from
 * UserSharedPref, and the custom-price flag. Together these decide each row's broker flag and
 * which row comes first. setData then picks, for each role and mode, which bean fields go to each
 * row. It hides a row whose price does not parse to a positive number, and in the broker
 * custom-price case it also requires empty agent remarks before hiding.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordBean;
import com.Brirovo.DaMiYinApp.util.pro.DateUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

public class DiscussPriceHistoryItemContentView extends LinearLayout {

    /**
     * Fixed at construction; the AttributeSet constructor leaves it false.
     */
    private boolean isCustomPrice;
    /**
     * True when the stored user type is "5". It is read once in initView, so a user type change
     * after construction is not seen.
     */
    private boolean isBroker;
    private DiscussPriceHistoryItemView rightItemView;
    private DiscussPriceHistoryItemView leftItemView;

    public DiscussPriceHistoryItemContentView(Context context, boolean isCustomPrice) {
        super(context);
        this.isCustomPrice = isCustomPrice;
        initView();
    }

    public DiscussPriceHistoryItemContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        isBroker = "5".equals(UserSharedPref.getInstance().getUserType());
        rightItemView = new DiscussPriceHistoryItemView(getContext());
        // Example: a broker in custom mode gives the right row false and the left row true; a
        // non-broker in custom mode also gives the left row true, since custom mode alone sets it.
        rightItemView.setIsBroker(!isCustomPrice && isBroker);
        rightItemView.setLeftRecord(false);
        leftItemView = new DiscussPriceHistoryItemView(getContext());
        leftItemView.setLeftRecord(true);
        leftItemView.setIsBroker(isCustomPrice || isBroker);
        leftItemView.setIsCustomPrice(isCustomPrice);
        setOrientation(VERTICAL);
        LayoutParams supplierLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int padding = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_padding);
        setPadding(0, padding, 0, padding);
        int margin = getResources().getDimensionPixelOffset(R.dimen.discuss_price_history_item_margin_top);

        LayoutParams customerLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-supplier in normal mode gets the left row on top; otherwise the right row comes
        // first. In both cases the second row gets the top margin that spaces the two rows.
        if (!UserSharedPref.getInstance().isSupplier() && !isCustomPrice) {
            addView(leftItemView, supplierLayoutParams);
            customerLayoutParams.setMargins(0, margin, 0, 0);
            addView(rightItemView, customerLayoutParams);
        } else {
            addView(rightItemView, customerLayoutParams);
            supplierLayoutParams.setMargins(0, margin, 0, 0);
            addView(leftItemView, supplierLayoutParams);
        }

    }

    public void setData(DiscussPriceRecordBean discussPriceRecordItem) {
        // For brokers, the right row takes agent fields in custom mode and user fields otherwise;
        // the left row takes user fields in custom mode and supplier fields otherwise.
        if (isBroker) {
            rightItemView.setTime(isCustomPrice ? DateUtils.formatDateTime(discussPriceRecordItem.getQuotationtime()) : discussPriceRecordItem.getCreatetime());
            rightItemView.setHopePriceValue(isCustomPrice ? discussPriceRecordItem.getAgentPrice() :
                    discussPriceRecordItem.getUserprice(), discussPriceRecordItem.isPager());
            rightItemView.setRemarks(isCustomPrice ? discussPriceRecordItem.getAgentRemarks() :
                    discussPriceRecordItem.getUsercont());
            rightItemView.setDeliveryDate(isCustomPrice ? discussPriceRecordItem.getAgentExpectDay()
                    : discussPriceRecordItem.getUserexpectday());
            // Both outcomes set visibility, so a row hidden for one record shows again when
            // setData is called with another. Example: agent price "0" with empty agent remarks
            // hides the row; price "0" with remarks "urgent" keeps it shown.
            if (isCustomPrice && NumberFormatUtil.parseDoubleOr(discussPriceRecordItem.getAgentPrice(), 0.0) <= 0
                    && TextUtils.isEmpty(discussPriceRecordItem.getAgentRemarks())) {
                rightItemView.setVisibility(View.GONE);
            } else {
                rightItemView.setVisibility(View.VISIBLE);
            }


            leftItemView.setTime(isCustomPrice ? DateUtils.formatDateTime(discussPriceRecordItem.getCreatetime()) :
                    discussPriceRecordItem.getQuotationtime());
            // Outside custom mode, a supplier price that is missing, cannot be parsed or is not
            // above zero hides the row and skips setting its price; the remarks and date below are
            // still written to the hidden row.
            if (!isCustomPrice && NumberFormatUtil.parseDoubleOr(discussPriceRecordItem.getSupplierprice(), 0.0) <= 0) {
                leftItemView.setVisibility(View.GONE);
            } else {
                leftItemView.setVisibility(View.VISIBLE);
                leftItemView.setHopePriceValue(isCustomPrice ? discussPriceRecordItem.getUserprice() :
                        discussPriceRecordItem.getSupplierprice(), discussPriceRecordItem.isPager());
            }
            leftItemView.setRemarks(isCustomPrice ? discussPriceRecordItem.getUsercont() :
                    discussPriceRecordItem.getSuppliercont());
            leftItemView.setDeliveryDate(isCustomPrice ? discussPriceRecordItem.getUserexpectday()
                    : discussPriceRecordItem.getSupplierexpectday());
        } else {
            // Non-brokers always see user values in the left row, with the raw createtime instead
            // of the formatted time used in the broker custom branch.
            leftItemView.setTime(discussPriceRecordItem.getCreatetime());
            leftItemView.setHopePriceValue(discussPriceRecordItem.getUserprice(), discussPriceRecordItem.isPager());
            leftItemView.setRemarks(discussPriceRecordItem.getUsercont());
            leftItemView.setDeliveryDate(discussPriceRecordItem.getUserexpectday());

            rightItemView.setTime(discussPriceRecordItem.getQuotationtime());

            // The right row shows the agent price in custom mode and the supplier price otherwise,
            // with 0.0 as the parse fallback. If that value is zero or less, the row is hidden and
            // its price text is left as it was. Example: supplier price "12.5" gives 12.5 > 0, so
            // the row is shown with that price.
            if (NumberFormatUtil.parseDoubleOr(isCustomPrice ? discussPriceRecordItem.getAgentPrice()
                    : discussPriceRecordItem.getSupplierprice(), 0.0) <= 0) {
                rightItemView.setVisibility(View.GONE);
            } else {
                rightItemView.setVisibility(View.VISIBLE);
                rightItemView.setHopePriceValue(isCustomPrice ? discussPriceRecordItem.getAgentPrice()
                                : discussPriceRecordItem.getSupplierprice(),
                        discussPriceRecordItem.isPager());
            }
            rightItemView.setRemarks(isCustomPrice ? discussPriceRecordItem.getAgentRemarks()
                    : discussPriceRecordItem.getSuppliercont());
            rightItemView.setDeliveryDate(isCustomPrice ? discussPriceRecordItem.getAgentExpectDay()
                    : discussPriceRecordItem.getSupplierexpectday());
        }
    }
}
