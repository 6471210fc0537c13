/*
 * Binds supplier price rows into a list, deciding per row which name, price, rating and button
 * views appear from the bean and from the signed-in user's role in UserSharedPref. bindViewHolder
 * reads the zhiMode, footerHidden and listener settings that the caller sets beforehand. It stores
 * a per-row price check in hasValidPrice, which later in the same bind decides whether the order
 * button shows. Selection state lives on each bean, while selectedCount keeps a running total that
 * selectAll, adjustSelectedCount and replaceAll change and isAllSelected compares with the item
 * count. When the footer condition holds, getCount adds one trailing row that bindViewHolder turns
 * into the suggestion view.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.AreaInfoBean;
import com.Brirovo.DaMiYinApp.bean.pro.SupplierPriceBean;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SupplierListAdapter extends BaseViewAdapter<SupplierPriceBean, SupplierListAdapter.SupplierViewHolder> {


    /**
     * Text from offer_price_zero_notice, shown instead of a price when the parsed price is not
     * above zero.
     */
    private String zeroPriceNotice;
    /**
     * Written on each bind and read later in the same bind for the order button, so it only has
     * meaning for the row currently being bound.
     */
    private boolean hasValidPrice;
    /**
     * Running count of selected rows that is not derived from the beans, so callers must report
     * single toggles through adjustSelectedCount to keep isAllSelected correct.
     */
    private int selectedCount = 0;
    /**
     * Starts true, which hides the checkboxes, the button content view and the trailing suggestion
     * row until the caller clears it.
     */
    private boolean footerHidden = true;
    private SupplierActionListener listener;
    /**
     * When set, rows show the zhi price with the ton_price_of_paper suffix instead of the plain
     * price.
     */
    private boolean zhiMode;

    public void setFooterHidden(boolean footerHidden) {
        this.footerHidden = footerHidden;
    }

    public void setListener(SupplierActionListener listener) {
        this.listener = listener;
    }

    public void setZhiMode(boolean zhiMode) {
        this.zhiMode = zhiMode;
    }

    /**
     * Receives button taps for a row; both callbacks get the bound bean and are skipped while no
     * listener is set.
     */
    interface SupplierActionListener {

        void onOrderClick(SupplierPriceBean bean);

        void onCustomClick(SupplierPriceBean bean);
    }

    public SupplierListAdapter(@NonNull Context context) {
        super(context);
        zeroPriceNotice = ResourceUtil.getString(R.string.offer_price_zero_notice);
    }


    @NonNull
    @Override
    protected SupplierViewHolder createViewHolder(LayoutInflater inflater) {
        return new SupplierViewHolder(inflater, R.layout.item_supplier);
    }

    @Override
    protected void bindViewHolder(@NonNull SupplierViewHolder holder, @Nullable final SupplierPriceBean data, final int position) {
        // The data is marked nullable, so bean-driven views are set only when it exists; the
        // footer and content visibility below still run for a null row.
        if (null != data) {
            // When AppConfig.isAppInForeground is true, the real supplier name, checkbox and
            // machine link are used; otherwise the unlogin name is shown and those controls are
            // hidden.
            if (AppConfig.isAppInForeground) {
                holder.supplierNameText.setText(data.getSupplierName());
                // The checkbox appears only for quality brokers, and only when the footer is not
                // hidden.
                holder.selectCheckBox.setVisibility(UserSharedPref.getInstance().isQualityBroker() && !footerHidden ? View.VISIBLE : View.GONE);
                final String supplierEquipmentUrl=data.getEquipmentUrl();
                holder.supplierNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The name opens the equipment page only for user type "5" with a
                        // non-empty equipment URL; other taps do nothing.
                        if("5".equals(UserSharedPref.getInstance().getUserType())) {
                            if (!TextUtils.isEmpty(supplierEquipmentUrl)) {
                                WebBrowserActivity.start(mContext, supplierEquipmentUrl, data.getSupplierName());
                            }
                        }
                    }
                });
                // The machine view shows only for quality brokers with an equipment URL; its click
                // reads the URL again and returns early when it is empty.
                holder.viewMachineView.setVisibility(UserSharedPref.getInstance().isQualityBroker() && !TextUtils.isEmpty(data.getEquipmentUrl())?View.VISIBLE:View.GONE);
                holder.viewMachineView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = data.getEquipmentUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        WebBrowserActivity.start(mContext, url, data.getSupplierName());
                    }
                });
            } else {
                holder.supplierNameText.setText(data.getUnLoginSupplierName());
                // The listener is cleared here because a holder can be reused from a foreground
                // row whose click handler is still attached.
                holder.supplierNameText.setOnClickListener(null);
                holder.selectCheckBox.setVisibility(View.GONE);
                holder.viewMachineView.setVisibility(View.GONE);
            }

            AreaInfoBean areaBean = data.getArea();
            if (null != areaBean) {
                // Shown as city-district, for example city "Hangzhou" and district "Xihu" give
                // "Hangzhou-Xihu"; a missing area clears the text so a reused row keeps no old
                // value.
                String area = areaBean.getCity_name() + "-" + areaBean.getDistrict_name();
                holder.areaText.setText(area);
            } else {
                holder.areaText.setText("");
            }

            holder.specialPriceFlag.setVisibility(data.isPlatFavourable() ? View.VISIBLE : View.GONE);

            // Each index string is parsed to an int with 0 as the fallback argument, so a value of
            // "4" fills four stars.
            int ratingDevice = NumberFormatUtil.parseIntOr(data.getIndex_device(), 0);
            holder.deviceRating.setRating(ratingDevice);
            int ratingExpect = NumberFormatUtil.parseIntOr(data.getIndex_expect(), 0);
            holder.expectRating.setRating(ratingExpect);
            int ratingService = NumberFormatUtil.parseIntOr(data.getIndex_service(), 0);
            holder.serviceRating.setRating(ratingService);

            // Hidden by default and shown again only for a discounted row with a valid price,
            // since a reused holder could still show struck-through text.
            holder.originalPriceText.setVisibility(View.GONE);
            if (zhiMode) {
                String zhiPrice;
                if (data.isZhiDiscount()) {
                    zhiPrice = data.getActivity_zhi_price();
                } else {
                    zhiPrice = data.getZhi_price();
                }
                // In zhi mode, validity comes from the regular or activity price, not from the zhi
                // price that is displayed.
                double price = NumberFormatUtil.parseDoubleOr(data.isDiscount() ? data.getActivity_price() : data.getPrice(), 0);
                hasValidPrice = price > 0;
                if (data.isZhiDiscount() && hasValidPrice) {
                    holder.originalPriceText.setVisibility(View.VISIBLE);
                }
                // Example: zhiPrice "5800" with a positive price shows "¥5800" followed by the
                // ton_price_of_paper text; a price of 0 shows zeroPriceNotice instead.
                String priceText = hasValidPrice ? "¥" + zhiPrice + AppConfig.context.getString(R.string.ton_price_of_paper) : zeroPriceNotice;
                holder.priceText.setText(priceText);
                holder.originalPriceText.setText("¥" + data.getZhi_price() + AppConfig.context.getString(R.string.ton_price_of_paper));
                holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Paint.setFlags replaces the whole flag set, so after this call the paint has
                // strike-through plus anti-aliasing.
                holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                String priceStr;
                if (data.isDiscount()) {
                    priceStr = data.getActivity_price();
                } else {
                    priceStr = data.getPrice();
                }
                // Example: a discounted row with activity_price "12.5" parses to 12.5, so it shows
                // "¥12.5" with the plain price struck through beside it; "0" leaves hasValidPrice
                // false.
                double price = NumberFormatUtil.parseDoubleOr(priceStr, 0);
                hasValidPrice = price > 0;
                if (data.isDiscount() && hasValidPrice) {
                    holder.originalPriceText.setVisibility(View.VISIBLE);
                }
                String priceText = "¥" + priceStr;
                holder.priceText.setText(hasValidPrice ? priceText : zeroPriceNotice);
                String originalPriceStr = "¥" + data.getPrice();
                holder.originalPriceText.setText(originalPriceStr);
                holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }


            holder.selectCheckBox.setChecked(data.isSelected());

            // A row is the user's own when the user is a supplier and their id equals the bean's
            // supplier_uid; own rows show the custom button but neither the order button nor the
            // unsupported notice.
            final boolean mine = (UserSharedPref.getInstance().isSupplier() &&
                    UserSharedPref.getInstance().getUserId().equals(data.getSupplier_uid()));
            // The custom button is visible to quality brokers and on the user's own rows, and
            // hidden otherwise.
            holder.customButton.setVisibility(!UserSharedPref.getInstance().isQualityBroker() && !mine ? View.GONE : View.VISIBLE);
            holder.customButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onCustomClick(data);
                    }
                }
            });

            // Ordering needs isDownOrder, a positive price from above and a row that is not the
            // user's own. A row that cannot be ordered shows the unsupported view instead, while a
            // downOrder row without a valid price shows neither.
            holder.orderButton.setVisibility(data.isDownOrder() && hasValidPrice && !mine ? View.VISIBLE : View.GONE);
            holder.unsupportedOrderView.setVisibility(!data.isDownOrder() && !mine ? View.VISIBLE : View.GONE);
            holder.orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onOrderClick(data);
                    }
                }
            });
        }
        // The position equal to mItems.size() is the extra row added by getCount, so it shows the
        // suggestion view in place of the supplier info.
        if (position == mItems.size() && isFooterVisible()) {
            holder.infoView.setVisibility(View.GONE);
            holder.suggestView.setVisibility(View.VISIBLE);
        } else {
            holder.infoView.setVisibility(View.VISIBLE);
            holder.suggestView.setVisibility(View.GONE);
        }
        holder.contentView.setVisibility(footerHidden ? View.GONE : View.VISIBLE);


    }


    /**
     * Adds or subtracts one per item, then clamps the count to 0..size. Example: three items with
     * a count of 1 give 4 after selectAll(true), which clamps to 3; selectAll(false) from 3 gives
     * 0. An empty list returns without a refresh.
     */
    public void selectAll(boolean select) {
        if (ListUtils.isEmpty(mItems)) {
            return;
        }
        for (int i = 0; i < mItems.size(); i++) {
            SupplierPriceBean data = mItems.get(i);
            selectedCount = selectedCount + (select ? 1 : -1);
            data.setSelected(select);
        }
        if (selectedCount > mItems.size()) {
            selectedCount = mItems.size();
        }
        if (selectedCount < 0) {
            selectedCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Called for a single checkbox toggle; no clamping is applied here.
     */
    public void adjustSelectedCount(boolean plus) {
        selectedCount = selectedCount + (plus ? 1 : -1);
    }

    /**
     * True when the running count matches the item count, so an empty list with a count of 0 also
     * counts as all selected.
     */
    public boolean isAllSelected() {
        return selectedCount == mItems.size();
    }

    // one extra trailing row holds the suggestion view
    @Override
    public int getCount() {
        return super.getCount() + (isFooterVisible() ? 1 : 0);
    }

    private boolean isFooterVisible() {
        // The footer row exists when footerHidden is false and the user is either a quality broker
        // or isAppInForeground is false.
        return !footerHidden && (UserSharedPref.getInstance().isQualityBroker() || !AppConfig.isAppInForeground);
    }

    /**
     * Returns null for an empty item list, but an empty list when items exist and none is
     * selected; the order follows mItems.
     */
    public ArrayList<SupplierPriceBean> getSelectedItems() {
        if (ListUtils.isEmpty(mItems)) {
            return null;
        }
        ArrayList<SupplierPriceBean> selectedItems = new ArrayList<>();
        for (int i = 0; i < mItems.size(); i++) {
            SupplierPriceBean bean = mItems.get(i);
            if (bean.isSelected()) {
                selectedItems.add(bean);
            }
        }
        return selectedItems;
    }

    @Override
    public void replaceAll(List<SupplierPriceBean> data) {
        // The count is reset before the new data arrives, because the selected flags on the new
        // beans are not counted.
        selectedCount = 0;
        super.replaceAll(data);
    }

    class SupplierViewHolder extends ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox selectCheckBox;
        @BindView(R.id.text01)
        TextView supplierNameText;
        @BindView(R.id.text02)
        TextView areaText;
        @BindView(R.id.select_supplier_item_special_price_falg)
        View specialPriceFlag;
        @BindView(R.id.select_supplier_item_order_button)
        Button orderButton;
        @BindView(R.id.select_supplier_item_custom_button)
        Button customButton;
        @BindView(R.id.select_supplier_item_button_content_view)
        View contentView;
        @BindView(R.id.select_supplier_item_info_view)
        View infoView;
        @BindView(R.id.select_supplier_item_suggest_view)
        View suggestView;

        @BindView(R.id.ratingBar1)
        RatingBar deviceRating;
        @BindView(R.id.ratingBar2)
        RatingBar expectRating;
        @BindView(R.id.ratingBar3)
        RatingBar serviceRating;
        @BindView(R.id.text06)
        TextView priceText;
        @BindView(R.id.text07)
        TextView originalPriceText;
        @BindView(R.id.does_not_support_ordering)
        View unsupportedOrderView;
        @BindView(R.id.view_machine_view)
        View viewMachineView;

        public SupplierViewHolder(@NonNull LayoutInflater inflater, int layoutRes) {
            super(inflater, layoutRes);
        }
    }


}
