/*
 * Renders a list of bank cards followed by one extra add-card row, and forwards taps to a
 * BankCardListener. getCount reports one more row than the base adapter, and onBindViewHolder
 * turns the row at index mDataBeans.size() into the add-card entry, while every other row shows a
 * card. Two modes share one layout. With isSelect set, rows show a check box, ticked when the
 * card's id matches mSelectedItemData, plus province/city prompts. Otherwise rows show
 * quick-payment status. The setters only store state, so changes take effect the next time rows
 * are bound.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppParams;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseListAdapter;
import com.bumptech.glide.Glide;

public class BankCardDataAdapter extends BaseListAdapter<BankCardDataBean, BankCardDataAdapter.ViewHolder> {

    /**
     * Receives every click from the rows. Each call site checks it for null, so the adapter still
     * works with no listener set.
     */
    private BankCardListener mListener;
    /**
     * Selection mode flag. It switches on the check box, the address prompt and the
     * withdrawal-limit text, and switches off the quick-payment flags.
     */
    private boolean isSelect;
    /**
     * Card whose check box is drawn ticked. It is compared by id, so a different object with the
     * same id still matches.
     */
    private BankCardDataBean mSelectedItemData;

    public void setListener(BankCardListener listener) {
        mListener = listener;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSelectedItemData(BankCardDataBean mSelectedItemData) {
        this.mSelectedItemData = mSelectedItemData;
    }

    public BankCardDataAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater) {
        return new ViewHolder(inflater, R.layout.bank_card_item_view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @Nullable final BankCardDataBean data, final int position) {
        // Last row: with getCount adding one, three cards give rows 0 to 2 for cards and row 3
        // here, provided the base count equals the list size. Only the card view and add content
        // are switched, so other views in this holder keep whatever an earlier bind left.
        if (position == mDataBeans.size()) {
            holder.BankCardItemView.setVisibility(View.GONE);
            holder.AddBankContentView.setVisibility(View.VISIBLE);
            holder.AddBankCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAddBankCardClick();
                    }
                }
            });
            return;
        }
        // A card row without data is left as it was last bound.
        if (data == null) {
            return;
        }
        // Reset every view that the branches below may hide or show, since a reused holder still
        // carries the previous row's visibility.
        holder.BindBankCardByOtherView.setVisibility(View.GONE);
        holder.BankCardNumberView.setVisibility(View.VISIBLE);
        holder.BankNameView.setVisibility(View.VISIBLE);
        holder.BankCardItemView.setVisibility(View.VISIBLE);
        holder.AddBankContentView.setVisibility(View.GONE);
        // In selection mode, a card whose address needs attention opens the city picker instead of
        // being selected. The flag TextView is passed so the listener can change its text.
        holder.BankCardItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if(isSelect && data.isAddressDisplay()){
                        mListener.onSelectCityClick(data,holder.BankCardUnAuthorisationFlag);
                        return;
                    }
                    mListener.onBankCardClick(position, data);
                }
            }
        });
        // Returning true consumes the long press, so the normal click listener does not also fire.
        holder.BankCardItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onBankCardLongClick(data);
                }
                return true;
            }
        });
        holder.CheckBox.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        holder.CheckBox.setChecked(mSelectedItemData != null && data.getId().equals(mSelectedItemData.getId()));
        holder.BankCardTypeView.setText(data.getType());
        // INVISIBLE keeps the space of the name and icon, so the layout does not shift for cards
        // of an unknown bank.
        if (data.isUnKnowBank()) {
            holder.BankNameView.setVisibility(View.INVISIBLE);
            holder.BankCardIconView.setVisibility(View.INVISIBLE);
            holder.UnKnowBankNameView.setVisibility(View.VISIBLE);
        } else {
            holder.UnKnowBankNameView.setVisibility(View.GONE);
            holder.BankNameView.setVisibility(View.VISIBLE);
            holder.BankCardTypeView.setVisibility(View.VISIBLE);
            holder.BankCardIconView.setVisibility(View.VISIBLE);
            holder.BankNameView.setText(data.getBankName());
            // Placeholder and error image are the same default circle, shown while loading and
            // when the icon fails to load.
            Glide.with(mContext).load(data.getIcon()).centerCrop()
                    .placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(holder.BankCardIconView);
        }
        holder.BankAccountNameView.setText(data.getAccountName());
        holder.BankCardNumberView.setText(data.getFormatCardNumber());
        // Shown only outside selection mode and when quick opening isn't hidden. The block at the
        // end may hide it again for unauthorised cards.
        holder.BankCardAuthorisationFlag.setVisibility(isSelect || data.isHideQuickOpening() ? View.GONE : View.VISIBLE);

        // Hidden by default. Only a selectable card with a usable address shows its same-day
        // withdrawal limit, formatted into the string resource.
        holder.SelectBankCardMessageContentView.setVisibility(View.GONE);
        // Address problems take priority: an empty province/city is checked before a wrong one,
        // and only when neither applies is the limit shown.
        if (isSelect) {//选中银行卡
            if (data.isAddressEmpty()) {//开户省市为空
                holder.BankCardUnAuthorisationFlag.setText("请完善开户省市 >");
            } else if (data.isAddressError()) {//开户省市有误
                holder.BankCardUnAuthorisationFlag.setText("开户省市有误，请重选 >");
            } else {
                holder.SelectBankCardMessageContentView.setVisibility(View.VISIBLE);
                holder.mCardAmountLimitView.setText(String.format(AppParams.context.getString(R.string.can_also_withdraw_cash_on_the_same_day), data.getFormatcardamount()));
            }
        } else {
            // This text becomes visible only through the final block, for an unauthorised,
            // non-failed card whose quick opening isn't hidden.
            holder.BankCardUnAuthorisationFlag.setText("开通快捷支付 >");
        }
        // In selection mode the flag shows only for cards needing an address fix. Outside it, the
        // flag starts hidden and the block below decides.
        holder.BankCardUnAuthorisationFlag.setVisibility(isSelect && data.isAddressDisplay() ? View.VISIBLE  : View.GONE);
        // Same routing as the row click: the address fix in selection mode, otherwise
        // onBindBankCardClick for the card.
        holder.BankCardUnAuthorisationFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    if(isSelect && data.isAddressDisplay()){
                        mListener.onSelectCityClick(data,holder.BankCardUnAuthorisationFlag);
                        return;
                    }
                    mListener.onBindBankCardClick(data);
                }
            }
        });
        // Failed cards get a grey number, others dark text.
        holder.BankCardNumberView.setTextColor(Color.parseColor(data.isCardFailure() ? "#999999" : "#333333"));
        // Runs last so it overrides the flag visibility set above. Outside selection mode, an
        // unauthorised card hides the authorised flag and shows either the bound-by-other message
        // (failed card) or the quick-payment prompt.
        if (!isSelect && !data.isAuthoritation()) {
            holder.BankCardAuthorisationFlag.setVisibility(View.GONE);
            if (data.isCardFailure()) {
                holder.BindBankCardByOtherView.setVisibility(View.VISIBLE);
            } else if(!data.isHideQuickOpening()){
                holder.BankCardUnAuthorisationFlag.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // One extra row for the add-card entry, so an empty list still shows it.
        return super.getCount() + 1;
    }

    /**
     * Each field carries the layout id of the view it refers to. The adapter reads these private
     * fields directly because the class is nested in it.
     */
    static class ViewHolder extends BaseListAdapter.BaseViewHolder {
        public ViewHolder(@NonNull LayoutInflater inflater, int layoutId) {
            super(inflater, layoutId);
        }

        @BindView(R.id.bank_card_item_icon_view)
        private ImageView BankCardIconView;
        @BindView(R.id.bank_card_item_account_name)
        private TextView BankAccountNameView;
        @BindView(R.id.bank_card_item_add_content_view)
        private View AddBankContentView;
        @BindView(R.id.bank_card_item_add_view)
        private View AddBankCardView;
        @BindView(R.id.bank_card_item_card_number)
        private TextView BankCardNumberView;
        @BindView(R.id.bank_card_item_bank_name)
        private TextView BankNameView;
        @BindView(R.id.select_bank_card_check_box)
        private CheckBox CheckBox;
        @BindView(R.id.bank_card_item_view)
        private View BankCardItemView;
        @BindView(R.id.bank_card_item_un_know_bank_name)
        private View UnKnowBankNameView;
        @BindView(R.id.bank_card_status_ub_authorisation)
        private TextView BankCardUnAuthorisationFlag;
        @BindView(R.id.bank_card_status_authorisation)
        private View BankCardAuthorisationFlag;
        @BindView(R.id.bank_card_item_card_type)
        private TextView BankCardTypeView;
        @BindView(R.id.bank_card_bind_by_other_message)
        private View BindBankCardByOtherView;
        @BindView(R.id.select_bank_card_message_limit)
        private TextView mCardAmountLimitView;
        @BindView(R.id.select_bank_card_message_content)
        private View SelectBankCardMessageContentView;
    }

    /**
     * Callbacks for the add row, card taps, long presses, the quick-payment flag and the address
     * prompt. The adapter calls them from its view click listeners.
     */
    public interface BankCardListener {
        void onAddBankCardClick();

        void onBankCardClick(int position, BankCardDataBean data);

        void onBankCardLongClick(BankCardDataBean data);

        void onBindBankCardClick(BankCardDataBean data);

        void onSelectCityClick(BankCardDataBean data,TextView contentView);
    }
}
