/*
 * Shows the user's bank cards as selectable payment options, followed by one extra row that starts
 * adding a card. getCount reports one more row than the data holds, and onBindViewHolder treats
 * the position equal to the data size as that add-card row. Selection is tracked only by the id
 * given to setSelectedItemData, which is compared with each card's id during binding to tick its
 * check box and recolour its label. Taps on a card or on the add row go to the BankCardListener
 * set through setListener.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SettlementBankCardDataAdapter extends BaseListAdapter<BankCardDataBean, SettlementBankCardDataAdapter.ViewHolder> {

    /**
     * Id of the card shown as selected; null or empty ticks no row. It is only read while binding,
     * so a change shows once rows are bound again.
     */
    private String bid;
    /**
     * While this is null, taps do nothing, not even the invalid-card toast.
     */
    private BankCardListener mListener;

    public void setListener(BankCardListener mListener) {
        this.mListener = mListener;
    }


    public void setSelectedItemData(String bid) {
        this.bid = bid;
    }

    public SettlementBankCardDataAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.icon_payment_method);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @Nullable final BankCardDataBean data, final int position) {
        // The first row hides its divider so the list does not open with a line.
        if (position == 0) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }

        // With n cards getCount is n + 1, so position n is the add-card row; it swaps layouts and
        // returns before any card data is read.
        if(position == mDataBeans.size()){
            holder.mDefaultBankCard.setVisibility(View.GONE);
            holder.mDefaultBankCardNew.setVisibility(View.VISIBLE);
            holder.mDefaultBankCardNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddBankCardClick();
                    }
                }
            });
            return;
        }

        if (data == null) {
            return;
        }
        holder.mDefaultBankCard.setVisibility(View.VISIBLE);
        holder.mDefaultBankCardNew.setVisibility(View.GONE);
        // Two-line label: the bank name, then the type with the last digits in full-width brackets
        // such as "（1234）".
        String text = data.getBankName() + "\n" + data.getType() + "（" + data.getLastCardNumber() + "）";
        Spannable span = new SpannableString(text);
        // The smaller size starts at the line break, so only the second line shrinks.
        span.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimension(R.dimen.bank_sub_text_size)), text.indexOf("\n"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       //选中
        if (!TextUtils.isEmpty(bid) && bid.equals(data.getId())) {
            holder.mBankCardCheckBox.setChecked(true);
            // A selected card gets the highlight colour over the whole label, bank name included.
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.button)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {//未选中
            holder.mBankCardCheckBox.setChecked(false);
            // An unselected card colours only the second line.
            span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.user_text1)), text.indexOf("\n"), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.mPaymentMethodName.setText(span);

        Glide.with(MyApplication.getApplication())
                .load(Okhttp.JudgmentURL(data.getIcon()))
                .centerCrop()
                .placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle)
                .into(holder.mPaymentMethodIcon);
        holder.mDefaultBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // A card whose data reports itself empty gets a toast and is not passed to the
                    // listener.
                    if (data == null || data.isBankCardEmpty()) {
                        ToastUtils.showToast(mContext, R.string.bank_card_info_error);
                        return;
                    }
                    mListener.onBankCardClick(position, data);
                }
            }
        });
    }

    /**
     * 最后一项为添加银行卡条目
     */
    @Override
    public int getCount() {
        // Adds the add-card row, so even an empty card list shows one row.
        return super.getCount() + 1;
    }

    @Override
    public void initDatas(List<BankCardDataBean> list) {
        // Null becomes an empty list so the size check in binding still works and only the add row
        // shows.
        super.initDatas(list == null ? new ArrayList<BankCardDataBean>() : list);
    }

    /**
     * Each row holds both the card layout and the add-card layout; binding shows one and hides the
     * other.
     */
    static class ViewHolder extends BaseViewHolder {

        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }

        /**
         * 支付方式图标
         */
        @BindView(R.id.payment_method_icon)
        private ImageView mPaymentMethodIcon;

        @BindView(R.id.payment_method_name)
        private TextView mPaymentMethodName;

        /**
         * 支付方式单选框
         */
        @BindView(R.id.bank_card_check_box)
        private CheckBox mBankCardCheckBox;

        /**
         * 支付方式条目（包括图标和名称）
         */
        @BindView(R.id.default_bank_card)
        private View mDefaultBankCard;

        /**
         * 添加新银行卡
         */
        @BindView(R.id.default_bank_card_new)
        private View mDefaultBankCardNew;

        /**
         * 分割线，第一个条目隐藏
         */
        @BindView(R.id.view)
        private View mView;
    }

    public  interface BankCardListener {
        void onBankCardClick(int position,BankCardDataBean data);
        void onAddBankCardClick();
    }
}
