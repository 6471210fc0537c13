/*
 * Shows a list of bank cards followed by one extra "add card" row, and passes taps on the rows to
 * a BankCardItemListener. getCount reports one more row than the data holds, and bindCardItem
 * treats the position equal to mItems.size() as that add row. The select mode flag, the selected
 * card, the listener and the source are stored through setters. They are read when a row is bound
 * and again inside the click handlers when a row is tapped. In select mode, tapping a debit card
 * that needs its province and city goes to the address picker instead of selecting it. The
 * "MiZhirong" source only lets public accounts be selected, and only when the account name matches
 * the stored real name.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseViewAdapter;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.bumptech.glide.Glide;

public class BankCardAdapter extends BaseViewAdapter {

    /**
     * May stay null; every click handler checks it first, so taps do nothing until a listener is
     * set.
     */
    private BankCardItemListener listener;

    //银行卡的选择模式
    private boolean selectMode;

    //当前已选择的银行卡
    private BankCardDataBean selectedCard;

    //保存来源
    private String source = "Other";


    public BankCardAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Only stores the value; rows bound earlier keep their background until they are bound again.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 银行卡列表的相应事件侦听器
     */
    public interface BankCardItemListener {
        /**
         * 当选择了银行卡
         */
        void onCardSelected(int index, BankCardDataBean item);

        /**
         * 选择长按了银行卡
         */
        void onCardLongClick(BankCardDataBean item);

        /**
         * 重新绑定该银行卡
         */
        void onRebindCard(BankCardDataBean card);

        /**
         * 添加银行卡
         */
        void openBindCard();


        void onShowAddressPicker(BankCardDataBean editingCard, TextView statusView);
    }

    public void setListener(BankCardItemListener listener) {
        this.listener = listener;
    }

    /**
     * Checkbox, texts and visibility use the flag when a row is bound, while the click handlers
     * read it at the moment of the tap.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Rows compare their card id with this card's id when bound; null leaves every checkbox
     * unchecked.
     */
    public void setSelectedCard(@Nullable BankCardDataBean selectedCard) {
        this.selectedCard = selectedCard;
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder vh, @Nullable Object item, int position) {
        // The holder cast holds because every holder comes from createItemViewHolder; the add row
        // may receive an item that is not a card, and bindCardItem checks the index before using
        // it.
        bindCardItem((CardItemViewHolder) vh, (BankCardDataBean) item, position);
    }

    @NonNull
    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater) {
        return createItemViewHolder(inflater);
    }

    /**
     * Subclasses may override this, but the result must still be a CardItemViewHolder because
     * bindViewHolder casts to it.
     */
    @NonNull
    protected CardItemViewHolder createItemViewHolder(LayoutInflater inflater) {
        return new CardItemViewHolder(inflater, R.layout.bank_card_item_view);
    }

    protected void bindCardItem(@NonNull CardItemViewHolder holder, @Nullable final BankCardDataBean item, final int index) {
        // The trailing row added by getCount. For example, with three cards getCount is 4, and
        // position 3 becomes the add-card entry.
        if (index == mItems.size()) {
            //设置界面显示效果
            holder.addCardText.setText(selectMode ? AppConfig.context.getString(R.string.use_new_card_to_withdraw_cash) : AppConfig.context.getString(R.string.bind_bank_card_activity_title));
            holder.cardItemView.setVisibility(View.GONE);
            holder.addContentView.setVisibility(View.VISIBLE);
            //添加银行卡的点击事件
            holder.addCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.openBindCard();
                    }
                }
            });
        } else if (item != null) {
            // Public accounts get a white background and the others grey, which matches the click
            // rule below that ignores non-public accounts.
            if ("MiZhirong".equals(source)) {
                //对公账号改变样式
                holder.cardItemView.setBackgroundColor(Color.parseColor(item.isPublicAccounts() ? "#ffffff" : "#dcdcdc"));
                holder.addCardText.setText("添加新卡提现");
            }

            // Holders are reused, so every view that other branches hide or show is reset here
            // before it is set for this card.
            holder.bindByOtherView.setVisibility(View.GONE);
            holder.cardNumberText.setVisibility(View.VISIBLE);
            holder.bankNameText.setVisibility(View.VISIBLE);
            holder.cardItemView.setVisibility(View.VISIBLE);
            holder.addContentView.setVisibility(View.GONE);
            // Checks run in order: the source filter first, then the address picker in select
            // mode, and only then plain selection.
            holder.cardItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if ("MiZhirong".equals(source)) {
                            //该来源只允许对公账号，且账户名需与用户名称一致
                            if (!item.isPublicAccounts()) {
                                return;
                            }
                            // An empty account name, or one that differs from the stored real
                            // name, shows a toast and stops the selection.
                            if (TextUtils.isEmpty(item.getAccountName()) ||
                                    !item.getAccountName().equals(UserSharedPref.getInstance().getRealName())) {
                                ToastUtils.showShortToast(mContext, "银行账户与企业名称不一致");
                                return;
                            }
                        }
                        // Same condition that makes statusText visible, so a card showing the
                        // address prompt opens the picker wherever it is tapped.
                        if (selectMode && item.isAddressDisplay() && !item.isCreditCard()) {
                            listener.onShowAddressPicker(item, holder.statusText);
                            return;
                        }
                        listener.onCardSelected(index, item);
                    }
                }
            });
            // Returns true even without a listener, so a long press never also fires the click
            // handler.
            holder.cardItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onCardLongClick(item);
                    }
                    return true;
                }
            });

            holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // The card's id must be non-null because equals is called on it; the box is checked
            // only when the ids match.
            holder.checkBox.setChecked(selectedCard != null && item.getId().equals(selectedCard.getId()));
            holder.cardTypeText.setText(item.getType());

            // INVISIBLE rather than GONE keeps the space of the name and icon while the
            // unknown-bank view is shown.
            if (item.isUnKnowBank()) {
                holder.bankNameText.setVisibility(View.INVISIBLE);
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.unknownBankView.setVisibility(View.VISIBLE);
            } else {
                holder.unknownBankView.setVisibility(View.GONE);
                holder.bankNameText.setVisibility(View.VISIBLE);
                holder.cardTypeText.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.bankNameText.setText(item.getBankName());
                //加载显示内容
                Glide.with(mContext)
                        .load(item.getIcon())
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_circle)
                        .error(R.mipmap.icon_default_circle)
                        .into(holder.iconView);
            }

            holder.accountNameText.setText(item.getAccountName());
            holder.cardNumberText.setText(item.getFormatCardNumber());
            // Shown only outside select mode when quick opening is not hidden; it can be hidden
            // again further down for unauthorised cards.
            holder.authView.setVisibility(!selectMode && !item.isHideQuickOpening() ? View.VISIBLE : View.GONE);

            //设置当前状态文字
            holder.messageContentView.setVisibility(View.GONE);

            // In select mode, debit cards first get an address prompt when the address is empty,
            // then a reselect prompt when it is wrong. Otherwise the same-day limit message
            // appears with the formatted amount, and statusText keeps whatever text it had.
            // Outside select mode the text is the quick-pay prompt.
            if (selectMode) {
                if (!item.isCreditCard() && item.isAddressEmpty()) {
                    holder.statusText.setText("请完善开户省市 >");
                } else if (!item.isCreditCard() && item.isAddressError()) {
                    holder.statusText.setText("开户省市有误，请重选 >");
                } else {
                    holder.messageContentView.setVisibility(View.VISIBLE);
                    holder.limitMessage.setText(
                            String.format(AppConfig.context.getString(R.string.can_also_withdraw_cash_on_the_same_day),
                                    item.getFormatcardamount()));
                }
            } else {
                holder.statusText.setText("开通快捷支付 >");
            }
            // Visible in select mode only for debit cards that need the address; outside select
            // mode the unauthorised branch below may show it instead.
            holder.statusText.setVisibility(selectMode && item.isAddressDisplay() && !item.isCreditCard() ? View.VISIBLE : View.GONE);
            // A tap on the status text opens the address picker under the same condition as a card
            // tap; any other tap asks the listener to rebind the card.
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (selectMode && item.isAddressDisplay() && !item.isCreditCard()) {
                            listener.onShowAddressPicker(item, holder.statusText);
                            return;
                        }
                        listener.onRebindCard(item);
                    }
                }
            });

            //失效的卡号显示为灰色
            holder.cardNumberText.setTextColor(Color.parseColor(item.isCardFailure() ? "#999999" : "#333333"));
            // Outside select mode an unauthorised card loses authView. A failed card shows the
            // bound-elsewhere message instead. Otherwise statusText appears with "开通快捷支付 >" unless
            // quick opening is hidden, and tapping it then calls onRebindCard.
            if (!selectMode && !item.isAuthoritation()) {
                holder.authView.setVisibility(View.GONE);

                if (item.isCardFailure()) {
                    holder.bindByOtherView.setVisibility(View.VISIBLE);
                } else {
                    if (!item.isHideQuickOpening()) {
                        holder.statusText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        // The extra row means an empty list still has a count of 1, so the add row is always
        // offered.
        return super.getCount() + 1;
    }

    static class CardItemViewHolder extends ViewHolder {

        @BindView(R.id.select_bank_card_check_box)
        private CheckBox checkBox;

        @BindView(R.id.select_bank_card_message_limit)
        private TextView limitMessage;

        @BindView(R.id.add_a_bank_card)
        private TextView addCardText;

        @BindView(R.id.bank_card_item_view)
        private View cardItemView;

        @BindView(R.id.bank_card_item_add_view)
        private View addCardView;

        @BindView(R.id.bank_card_item_add_content_view)
        private View addContentView;

        @BindView(R.id.bank_card_item_bank_name)
        private TextView bankNameText;

        @BindView(R.id.bank_card_item_account_name)
        private TextView accountNameText;

        @BindView(R.id.bank_card_item_card_number)
        private TextView cardNumberText;

        @BindView(R.id.bank_card_status_ub_authorisation)
        private TextView statusText;

        @BindView(R.id.bank_card_status_authorisation)
        private View authView;

        @BindView(R.id.bank_card_item_icon_view)
        private ImageView iconView;

        @BindView(R.id.bank_card_item_un_know_bank_name)
        private View unknownBankView;

        @BindView(R.id.bank_card_item_card_type)
        private TextView cardTypeText;

        @BindView(R.id.bank_card_bind_by_other_message)
        private View bindByOtherView;

        @BindView(R.id.select_bank_card_message_content)
        private View messageContentView;

        public CardItemViewHolder(@NonNull LayoutInflater inflater, int layoutResId) {
            super(inflater, layoutResId);
        }
    }
}
