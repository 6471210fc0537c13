/*
 * Lists the user's bank cards for choosing a payment card and adds one extra row for adding a
 * card. getCount reports one more than the item count, and bindBankCard treats the position equal
 * to mItems.size() as that add row. The card id set through setBankCardId decides which card is
 * drawn checked and highlighted, so it must be set before binding for the mark to show. Clicks on
 * a card row or on the add row go to the OnBankCardSelectListener, if one is set.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表adapter
 */
public class BankCardAdapter extends BaseViewAdapter {
    /**
     * Receives card-row and add-row clicks; while null, those clicks do nothing.
     */
    private OnBankCardSelectListener listener;
    /**
     * Compared with each card's getId() during binding; an empty value leaves every card
     * unchecked.
     */
    private String bankCardId;

    public void setListener(OnBankCardSelectListener listener) {
        this.listener = listener;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public BankCardAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected BankCardViewHolder createViewHolder(LayoutInflater inflater) {
        return new BankCardViewHolder(inflater, R.layout.icon_payment_method);
    }

    protected void bindBankCard(@NonNull BankCardViewHolder holder, @Nullable final BankCardDataBean bankCard, final int position) {
        // Position 0 hides the view bound to R.id.view, and every later row shows it.
        if (position == 0) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }
        // This is the trailing add row: mItems.size() is one past the last card because getCount
        // adds one.
        if (position == mItems.size()) {
            holder.defaultCard.setVisibility(View.GONE);
            holder.addCard.setVisibility(View.VISIBLE);
            holder.addCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddCardClick();
                    }
                }
            });
        } else {
            // A missing card on a card row returns early, so the holder keeps whatever visibility,
            // text and listener an earlier bind gave it.
            if (bankCard == null) {
                return;
            }
            holder.defaultCard.setVisibility(View.VISIBLE);
            holder.addCard.setVisibility(View.GONE);
            // Builds two lines: for name "BankA", type "Debit" and digits "1234" this gives
            // "BankA\nDebit（1234）", of length 17 with the newline at index 5.
            String text = bankCard.getBankName() + "\n" + bankCard.getType() + "（" + bankCard.getLastCardNumber() + "）";
            Spannable spannable = new SpannableString(text);
            // The smaller size runs from the newline to the end, indices 5 to 17 in that example,
            // so only the type and digits line shrinks.
            spannable.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimension(R.dimen.bank_sub_text_size)),text.indexOf("\n"),text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A selected card gets a checked box and both lines in R.color.button; any other card
            // gets an unchecked box and only its second line in R.color.user_text1.
            if ((!TextUtils.isEmpty(bankCardId)
                    && bankCardId.equals(bankCard.getId()))) {
                holder.checkBox.setChecked(true);
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.button)),0,text.length(), Spannable.SPAN_MARK_MARK);
            } else {
                holder.checkBox.setChecked(false);
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.user_text1)),text.indexOf("\n"),text.length(), Spannable.SPAN_MARK_MARK);
            }

            holder.nameText.setText(spannable);
            // Glide loads the icon from the URL that RequestSender resolves and shows the same
            // default image while loading and on error.
            Glide.with(MyApplication.getAppContext()).load(RequestSender.resolveUrl(bankCard.getIcon())).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(holder.iconView);
            holder.defaultCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // A card that isBankCardEmpty reports as empty shows a toast instead of
                        // reaching the listener.
                        if (bankCard == null || bankCard.isBankCardEmpty()) {
                            ToastUtils.showLongResToast(mContext, R.string.bank_card_info_error);
                        } else {
                            listener.onBankCardSelected(position, bankCard);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getCount() {
        // The extra one is the add-card row, so even an empty list shows one row.
        return super.getCount() + 1;
    }

    @Override
    public void replaceAll(List list) {
        if (list == null) {
            list = new ArrayList();
        }
        super.replaceAll(list);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @Nullable Object item, int position) {
        // This cast holds because createViewHolder always returns a BankCardViewHolder.
        BankCardViewHolder itemHolder = (BankCardViewHolder) holder;
        // item may be null; the add-row branch never reads it.
        bindBankCard(itemHolder, (BankCardDataBean)item, position);
    }

    /**
     * The index passed to onBankCardSelected is the adapter position of the clicked card.
     */
    public interface OnBankCardSelectListener {
        void onBankCardSelected(int index, BankCardDataBean bankCard);
        void onAddCardClick();
    }

    static class BankCardViewHolder extends ViewHolder {
        @BindView(R.id.payment_method_name)
        private TextView nameText;
        @BindView(R.id.payment_method_icon)
        private ImageView iconView;
        @BindView(R.id.default_bank_card)
        private View defaultCard;
        @BindView(R.id.default_bank_card_new)
        private View addCard;
        @BindView(R.id.view)
        private View mView;
        @BindView(R.id.bank_card_check_box)
        private CheckBox checkBox;

        public BankCardViewHolder(@NonNull LayoutInflater inflater, int resource) {
            super(inflater, resource);
        }
    }
}
