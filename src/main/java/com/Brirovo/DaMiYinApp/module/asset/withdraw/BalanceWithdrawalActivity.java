/*
 * Runs the balance or credit withdrawal screen: the user picks a bank card, enters an amount,
 * confirms with an SMS code, and the presenter sends the withdrawal. loadData starts the presenter
 * requests, and the results come back through showWithdrawInfo, showBankCardList,
 * showBalanceWithdraw, showBankCardDetail and setLoadComplete. Those callbacks fill shared fields
 * such as withdrawBean, availableAmount, cardAmountLimit and selectedBankCard, and amountWatcher,
 * validateWithdraw and updateFeeNotice read them. Credit mode is chosen once, in readFromBundle,
 * from the launch source key, and it changes which balance applies and which card list is opened.
 * A submit only reaches the presenter after validateWithdraw writes the amount and fee onto
 * selectedBankCard and the SMS dialog collects a code.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.privilege.PrivilegeActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.WebBrowserActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.MaxPriceInputFilter;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.countdown.CountdownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.CommonProgressView;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialogFactory;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */

public class BalanceWithdrawalActivity extends BaseMvpActivity<WithdrawPresenter> implements
        WithdrawContract.WithdrawView, CountdownHandler.TextViewSource, AddressSelectFragment.Callback {

    /**
     * Pulling from the top calls loadData, and setLoadComplete ends the refresh indicator whenever
     * any request finishes.
     */
    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView refreshScrollView;

    @BindView(R.id.bank_card_item_icon_view)
    private ImageView bankCardIconView;

    @BindView(R.id.bank_card_item_bank_name)
    private TextView bankCardBankName;

    @BindView(R.id.bank_card_item_account_name)
    private TextView bankCardAccountName;

    @BindView(R.id.bank_card_item_card_number)
    private TextView bankCardNumber;

    @BindView(R.id.bank_card_item_un_know_bank_name)
    private TextView bankCardUnknownName;

    @BindView(R.id.cash_withdrawal_prompt)
    private TextView cashWithdrawalPrompt;

    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView commonAlertView;

    /**
     * Opens PrivilegeActivity only when showWithdrawInfo has supplied a non-empty privilegeUrl.
     */
    @BindClick
    @BindView(R.id.balance_withdrawal_special_button)
    private View privilegeView;

    @BindView(R.id.balance_withdrawal_left_withdraw)
    private TextView leftWithdrawText;

    @BindClick
    @BindView(R.id.my_cash_privilege)
    private TextView cashPrivilegeText;

    @BindView(R.id.loan_title)
    private TextView loanTitle;

    @BindView(R.id.mWithdrawFeeNoticeView)
    private TextView withdrawFeeNoticeView;

    @BindView(R.id.balance_withdraw_fee_server_content)
    private View withdrawFeeServerContent;

    @BindView(R.id.balance_withdraw_fee_server_title)
    private TextView withdrawFeeServerTitle;

    @BindView(R.id.balance_withdraw_fee_server_switch)
    private Switch withdrawFeeSwitch;

    /**
     * Hidden when the server gives no deposit_place text; a tap opens inTransitH5Url if one is
     * set.
     */
    @BindClick
    @BindView(R.id.in_transit_balance)
    private TextView inTransitBalanceText;

    private String inTransitH5Url;

    private String privilegeUrl;

    /**
     * Latest server data from showWithdrawInfo. It stays null until the first response, and
     * updateFeeNotice hides the fee notice while it is null.
     */
    private WithdrawBean withdrawBean;

    private FrameLayout smsContentView;

    private TextView telephoneNumView;
    // 短信验证码
    private EditText smsCodeEdit;
    // 发送验证码按钮
    private TextView sendSmsButton;

    @Override
    protected WithdrawPresenter createPresenter() {
        // Delegates to the protected newPresenter, so a subclass can supply its own presenter by
        // overriding that method.
        return newPresenter();
    }

    @BindView(R.id.bank_card_item_card_type)
    private TextView bankCardTypeText;

    @BindView(R.id.can_also_withdraw_cash_on_the_same_day)
    private TextView sameDayWithdrawText;

    @BindClick
    @BindView(R.id.bank_card_item_view)
    private ConstraintLayout bankCardItemView;

    @BindClick
    @BindView(R.id.bank_card_noll_item_view)
    private TextView bankCardNullItemView;

    @BindView(R.id.user_opening_an_account_please_choose_view)
    private TextView openingAccountPromptText;

    @BindClick
    @BindView(R.id.user_card__opening_an_account_content_view)
    private FrameLayout openingAccountContentView;

    @BindView(R.id.bank_card_charge_money_num)
    private ClearEditText amountEdit;

    @BindClick
    @BindView(R.id.bank_card_full_amount)
    private TextView fullAmountButton;

    @BindView(R.id.cash_withdrawal_balance)
    private TextView cashBalanceText;

    @BindClick
    @BindView(R.id.bank_card_charge_submit_button)
    private Button chargeSubmitButton;

    @BindClick
    @BindView(R.id.continue_to_withdraw_cash_finish_button)
    private Button continueWithdrawButton;

    @BindClick
    @BindView(R.id.back_to_home_finish_button)
    private Button backToHomeButton;

    @BindView(R.id.bind_bank_card_success_content_view)
    private View bindSuccessContentView;

    /**
     * Rebuilt in setBankCard and again on each tap of openingAccountContentView, both times seeded
     * with the shared address.
     */
    private AddressSelectFragment addressPicker;

    /**
     * Province and city of the selected card, given to the picker as its starting choice and
     * updated by onAddressSelected.
     */
    private AddressDataBean address = new AddressDataBean();

    /**
     * Filled by showWithdrawInfo and opened by the title bar's finish button; it is null before
     * the first response.
     */
    private String depositUrl;

    /**
     * Taken from the dialog layout in showVerificationDialog and hidden there, so a code normally
     * goes in through smsCodeWatcher rather than this button.
     */
    @BindClick
    private Button smsOkButton;

    /**
     * Created on the first successful SMS send and reused after that; it counts down on the view
     * returned by getCodeView and is stopped in onDestroy.
     */
    private CountdownHandler countdownTimer;

    @BindView(R.id.bank_card_item_success_cardmessage_view)
    private TextView bankCardSuccessMessage;
    @BindView(R.id.bank_card_item_icon_success_view)
    private ImageView bankCardSuccessIcon;
    @BindView(R.id.bank_card_item_bank_success_name)
    private TextView bankCardSuccessBankName;
    @BindView(R.id.bank_card_item_card_success_number)
    private TextView bankCardSuccessNumber;

    @BindView(R.id.balance_withdrawal_progress)
    private CommonProgressView withdrawProgress;

    /**
     * Upper bound for the typed amount. It comes from miusermoney in credit mode and from
     * withusermoney otherwise, and is replaced by withservicemoney while the in-transit service is
     * open.
     */
    private double availableAmount = 0;
    /**
     * Per-card limit parsed from the card's cardamount. Zero means no known limit, because every
     * check requires it to be above 0.
     */
    private double cardAmountLimit = 0;
    private boolean isCreditMode = false;

    /**
     * A private copy of the last list from the presenter, used to find the server's version of
     * pendingBankCard.
     */
    private List<BankCardDataBean> bankCardList;
    /**
     * Card that withdrawals go to. It is null until setBankCard runs, and showBalanceWithdraw sets
     * it back to null when the server asks for a refresh.
     */
    private BankCardDataBean selectedBankCard;
    /**
     * Card returned by another screen. showBankCardList swaps it for the list entry with the same
     * card number and then clears it.
     */
    private BankCardDataBean pendingBankCard;
    /**
     * validateWithdraw refuses to submit while this is true; handleResult clears it when a card
     * comes back.
     */
    private boolean bankCardError;

    /**
     * 金额输入监听
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        // Kept across calls: the last amount after rounding and clamping. Each new parse is
        // compared with it to decide whether the field must be rewritten.
        double clampedAmount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Each edit refreshes the fee notice, then normalizes the text, rounds it to cents, and
        // clamps it to availableAmount and to the card limit. The field is rewritten only when
        // that changed the value or the normalizer added a prefix.
        @Override
        public void onTextChanged(final CharSequence editableStr, int start, int before, int count) {
            String editableStrTemp = editableStr.toString();
            updateFeeNotice();
            InputUtils.AmountInput input = InputUtils.normalizeAmountInput(new InputUtils.AmountInput(editableStrTemp));
            boolean prefixAdded = input.isPrefixAdded();
            double amount = NumberFormatUtil.parseDoubleOr(input.getText(), 0.0);
            // Single-character typing or deleting (count or before equal to 1) does not by itself
            // force a rewrite, so ordinary typing keeps the cursor. A paste or setText that
            // changes the value does force one.
            boolean needRefreshText = amount != clampedAmount && count != 1 && before != 1;

            needRefreshText = prefixAdded || needRefreshText;

            if (!TextUtils.isEmpty(input.getText())) {
                BigDecimal bigDecimal = new BigDecimal(input.getText());
                // Rounds half-down to 2 places, e.g. "3.125" gives 3.12 and "3.126" gives 3.13.
                clampedAmount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            } else {
                clampedAmount = 0;
            }

            // E.g. 900 typed with 500 available clamps to 500 and rewrites the field.
            if (clampedAmount > availableAmount) {
                clampedAmount = availableAmount;
                needRefreshText = true;
            }

            // The card limit applies only to a card that has an id and a positive limit, e.g. 800
            // typed with a 500 limit becomes 500, shows a toast and closes the keyboard.
            if (selectedBankCard != null &&
                    selectedBankCard.getId() != null &&
                    cardAmountLimit > 0 &&
                    clampedAmount > cardAmountLimit) {
                clampedAmount = cardAmountLimit;
                needRefreshText = true;
                ToastUtils.showLongToast(BalanceWithdrawalActivity.this, "本次提现已超额，请更改金额或换其他银行卡");
                BalanceWithdrawalActivity.this.hideKeyboard();
            }

            // A clamped value of 0 writes empty text. setText re-enters this watcher, and the
            // nested pass stops rewriting once the parsed value equals clampedAmount and no clamp
            // applies.
            String s = clampedAmount == 0 ? "" : NumberFormatUtil.formatMoney(clampedAmount);
            if (needRefreshText) {
                amountEdit.setText(s);
                // Moves the cursor to the end, because setText would otherwise leave it at the
                // start.
                amountEdit.setSelection(amountEdit.getText().toString().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            int position = temp.indexOf(".");
            if (position <= 0) {
                return;
            }

            if (temp.length() - position - 1 > 2) {
                // Removes only one character, but the deletion fires the watchers again, so a
                // longer tail is trimmed one digit per pass.
                s.delete(position + 3, position + 4);
            }
        }
    };

    /**
     * 短信验证码监听
     */
    private TextWatcher smsCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String smsCode = s.toString();
            if (smsCode.length() >= 6) {
                selectedBankCard.setSmscode(smsCodeEdit.getText().toString());
                mPresenter.withdrawToBankCard(selectedBankCard, isCreditMode);
            }
        }
    };

    public static void launch(Activity activity) {
        // Passing this source key is what makes readFromBundle turn on credit mode, so every
        // launch through this method opens in credit mode.
        startWithFrom(activity, BalanceWithdrawalActivity.class, "MiZhirong");
    }

    protected WithdrawPresenter newPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void readFromBundle(Bundle savedInstanceState) {
        super.readFromBundle(savedInstanceState);
        // Read before initView, which uses the flag for the title and the balance fields.
        isCreditMode = isFromKey("MiZhirong");
    }

    /**
     * Nothing more to load here: initView starts the page requests.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitleRes(isCreditMode ? R.string.withdraws : R.string.balance_withdrawa);
        setFinishTextColor(Color.parseColor("#333333"));
        setFinishText(getString(R.string.cash_withdrawal_instructions));
        showFinishButton();

        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData();
            }
        });

        loadData();
        showVerificationDialog();

        amountEdit.addTextChangedListener(amountWatcher);
        amountEdit.setFilters(new InputFilter[]{new MaxPriceInputFilter()});
    }

    /**
     * 页面数据加载
     */
    private void loadData() {
        // Fires three presenter requests whose results arrive through the view callbacks, in no
        // order the shown code fixes.
        mPresenter.startMergedRequests();
        mPresenter.exchangeGold(isCreditMode);
        mPresenter.withdrawBalance(true);
    }

    @Override
    protected void onFinishButtonClick() {
        // Opens the deposit instructions; depositUrl is null until showWithdrawInfo has run.
        super.onFinishButtonClick();
        WebBrowserActivity.start(this, depositUrl, "提现说明");
    }

    /**
     * 提现验证码弹框
     */
    protected void showVerificationDialog() {
        View inflateView = View.inflate(BalanceWithdrawalActivity.this, R.layout.icon_cashout_verification_code, null);
        telephoneNumView = inflateView.findViewById(R.id.telephone_num);
        smsCodeEdit = inflateView.findViewById(R.id.telephone_sms_edit_view);
        smsCodeEdit.addTextChangedListener(smsCodeWatcher);

        sendSmsButton = inflateView.findViewById(R.id.telephone_sms_send_button);
        sendSmsButton.setOnClickListener(this);

        smsContentView = inflateView.findViewById(R.id.telephone_sms_content_view);

        smsOkButton = inflateView.findViewById(R.id.supplier_discuss_price_order_list_button_ok);
        telephoneNumView.setText(UserSharedPref.getInstance().getAccountName());
        smsOkButton.setOnClickListener(this);
        smsOkButton.setVisibility(View.GONE);
        commonAlertView.setContent(inflateView, true);
        commonAlertView.setTitle(getString(R.string.cash_withdrawal_verification));
        commonAlertView.setCancelButtonVisibility(false);
        commonAlertView.setSaveButtonVisibility(false);
        commonAlertView.setCloseButtonVisibility(true);
        commonAlertView.setDividerLineVisibility(true);
        commonAlertView.setBackButtonVisibilityOnly(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == cashPrivilegeText) {
            // Unlike privilegeView, this opens the browser without checking privilegeUrl for
            // empty.
            WebBrowserActivity.start(this, privilegeUrl, getString(R.string.privilege_activity_title));
        }

        if (view == privilegeView) {
            if (TextUtils.isEmpty(privilegeUrl)) {
                return;
            }
            PrivilegeActivity.start(this, privilegeUrl);
        }
        //选择银行卡
        if (view == bankCardItemView) {
            // Passes the current card so the list can mark it; the chosen card comes back through
            // handleResult.
            if (isCreditMode) {
                BankCardListActivity.startWithCardAndSource(BalanceWithdrawalActivity.this, true, selectedBankCard, "MiZhirong");
            } else {
                BankCardListActivity.startWithCard(BalanceWithdrawalActivity.this, true, selectedBankCard);
            }
        }

        // A fresh picker is built on each tap, seeded with the current address; the result comes
        // back through onAddressSelected.
        if (view == openingAccountContentView) {
            addressPicker = AddressSelectFragment.newInstance(openingAccountPromptText, address);
            addressPicker.setTwoLevel(true);
            addressPicker.setCallback(this);
            addressPicker.show(getSupportFragmentManager());
        }

        if (view == continueWithdrawButton) {
            // Restarts a clean copy of the screen in the same mode and closes this one.
            if (isCreditMode) {
                launch(this);
                finish();
            } else {
                Intent intent = new Intent(BalanceWithdrawalActivity.this, BalanceWithdrawalActivity.class);
                startActivity(intent);
                finish();
            }
        }

        if (view == bankCardNullItemView) {
            if (isCreditMode) {
                BankCardListActivity.startWithCardAndSource(this, true, selectedBankCard, "MiZhirong");
            } else {
                BankCardListActivity.startWithCard(this, true, selectedBankCard);
            }
        }


        // Only a valid form opens the dialog. The old code is cleared and the send button stays
        // disabled until setLoadComplete request 2 re-enables it or starts the countdown.
        if (view == chargeSubmitButton) {
            if (validateWithdraw()) {
                smsCodeEdit.setText("");
                commonAlertView.show();
                sendSmsButton.setEnabled(false);
                mPresenter.sendSmsCode();
            }
        }

        //全额提现
        if (view == fullAmountButton) {
            // A missing card stops here, but bad card data only shows a toast and the fill still
            // runs.
            if (selectedBankCard == null) {
                showToast("请选择银行卡");
                return;
            }
            if (TextUtils.isEmpty(selectedBankCard.getId()) || TextUtils.isEmpty(selectedBankCard.getFormatcardamount())) {
                showToast("银行卡卡信息异常,请重新选择银行卡");
            }
            // Takes min(availableAmount, cardAmountLimit), e.g. 800 and 500 give 500. A limit of 0
            // means none is known and gives availableAmount. The toast above does not stop this.
            double maxAmount = cardAmountLimit > 0 && availableAmount >= cardAmountLimit ? cardAmountLimit : availableAmount;
            // Guards against a negative balance from the server, so the field never gets a
            // negative amount.
            if (maxAmount < 0) {
                maxAmount = 0;
            }
            // The text runs through amountWatcher, which rounds and clamps it again.
            amountEdit.setText(NumberFormatUtil.formatMoney(maxAmount));
            amountEdit.setSelection(amountEdit.getText().length());
        }

        //发送验证码按钮
        if (view == sendSmsButton) {
            // Disabled first so repeated taps cannot send several codes; setLoadComplete request 2
            // handles the outcome.
            sendSmsButton.setEnabled(false);
            mPresenter.sendSmsCode();
        }
        //验证码确定
        if (view == smsOkButton) {
            // Same 6-character rule that smsCodeWatcher uses for its automatic submit.
            if (TextUtils.isEmpty(smsCodeEdit.getText())) {
                showToast("请输入验证码");
                return;
            } else {
                if (smsCodeEdit.getText().length() < 6) {
                    showToast("验证码不正确");
                    return;
                }
            }
            selectedBankCard.setSmscode(smsCodeEdit.getText().toString());
            mPresenter.withdrawToBankCard(selectedBankCard, isCreditMode);
        }

        //返回首页
        if (view == backToHomeButton) {
            // Opens the main screen on its home tab and closes this one.
            MainActivity.start(this, "homeFragment");
            finish();
        }

        //在途余额
        if (view == inTransitBalanceText) {
            // Does nothing until showWithdrawInfo supplies the in-transit link.
            if (TextUtils.isEmpty(inTransitH5Url)) {
                return;
            }
            WebBrowserActivity.start(this, inTransitH5Url, getString(R.string.in_transit_balance));
        }
    }


    /**
     * 提现信息验证
     */
    private boolean validateWithdraw() {
        if (bankCardError) {
            showToast("银行卡信息异常");
            return false;
        }
        // 银行卡校验
        if (selectedBankCard != null && !TextUtils.isEmpty(selectedBankCard.getId())) {
            // 开户地校验
            if (selectedBankCard.isAddressEmpty() && !selectedBankCard.isCreditCard()) {
                showToast("请完善开户省市");
                return false;
            }

            // 开户地校验
            if (selectedBankCard.isAddressError() && !selectedBankCard.isCreditCard()) {
                showToast("开户省市有误，请重选");
                return false;
            }
        } else {
            showToast("请选择银行卡");
            return false;
        }

        // Empty text parses to 0, but the empty check below comes first, so it gets its own
        // message.
        double amount = NumberFormatUtil.parseDoubleOr(amountEdit.getText().toString(), 0);
        // 提现金额判空
        if (TextUtils.isEmpty(amountEdit.getText().toString())) {
            showToastRes(R.string.please_enter_the_amount_of_cash);
            return false;
        }

        // 提现金额不能为0
        if (amount == 0) {
            showToastRes(R.string.the_amount_of_cash_raised_cannot_be_0);
            return false;
        }

        // 超过最大可提现金额
        if (amount > availableAmount) {
            showToastRes(R.string.cannot_be_greater_than_the_amount_of_cash_available);
            return false;
        }

        double fees = calculateFee();
        // E.g. with 5 available, a fee of 5 or more is refused.
        if (fees >= availableAmount) {
            showToastRes(R.string.balance_amount_not_enough);
            return false;
        }

        if (fees > 0) {
            // Written as a string, e.g. a fee of 2.5 gives "2.5"; a fee of zero or less clears it
            // to null.
            selectedBankCard.setWithdrawFee("" + fees);
        } else {
            selectedBankCard.setWithdrawFee(null);
        }

        // String concatenation of a double, e.g. 100 gives "100.0".
        selectedBankCard.setAmount("" + amount);

        return true;
    }

    /**
     * 在途提现开通后的费用
     *
     * @return 手续费
     */
    private double calculateFee() {
        handleWithdrawFee();
        if (withdrawBean != null && withdrawBean.isOnWayServerOpen()) {
            double settlementMoney = NumberFormatUtil.parseDoubleOr(amountEdit.getText().toString(), 0)
                    - NumberFormatUtil.parseDoubleOr(withdrawBean.getWithusermoney(), 0);
            return withdrawBean.getWithdrawFee(String.valueOf(settlementMoney));
        }
        return 0;
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        // Request 11011 only reloads. Any other result is read as a returned card and is used only
        // if it has a card number.
        if (requestCode == 11011) {
            loadData();
        } else {
            BankCardDataBean bankCardDataBean = BindBankCardActivity.getBankCardFromIntent(data);
            if (bankCardDataBean != null && !TextUtils.isEmpty(bankCardDataBean.getCardNumber())) {
                bankCardError = false;
                pendingBankCard = new BankCardDataBean();
                pendingBankCard = bankCardDataBean;
                // Shows the returned card at once; loadData then fetches the list, and
                // showBankCardList swaps in the server's entry with the same number.
                setBankCard(pendingBankCard);
                loadData();
            }
        }
    }

    @Override
    public void showBankCardList(List<BankCardDataBean> bankcards) {
        bankCardList = new ArrayList<>();
        bankCardList.addAll(bankcards);

        if (!ListUtils.isEmpty(bankCardList)
                && pendingBankCard != null
                && !TextUtils.isEmpty(pendingBankCard.getCardNumber())) {
            for (BankCardDataBean bankCardDataBean : bankCardList) {
                if (bankCardDataBean.getCardNumber().equals(pendingBankCard.getCardNumber())) {
                    setBankCard(bankCardDataBean);
                }
            }
        }

        pendingBankCard = null;

    }

    @Override
    public void setLoadComplete(int requestId, boolean isSuccess) {
        super.setLoadComplete(requestId, isSuccess);

        if (refreshScrollView != null) {
            refreshScrollView.onRefreshComplete();
        }

        switch (requestId) {
            case 2:
                // 发送验证码
                if (!isSuccess) {
                    sendSmsButton.setEnabled(true);
                } else {
                    if (countdownTimer == null) {
                        countdownTimer = new CountdownHandler(this);
                    }
                    // The countdown takes over sendSmsButton through getCodeView; a failed send
                    // only re-enables the button.
                    countdownTimer.start();
                }
                break;
            case 3:
                if (!isSuccess) {
                    finish();
                }
                break;
            case 4:
                // 开通/取消在途提现服务
                if (isSuccess) {
                    loadData();
                } else {
                    // Reverting the switch fires the checkedChanges subscriber again, but the
                    // value now equals the server state, so no dialog appears and only the title
                    // updates.
                    withdrawFeeSwitch.setChecked(!withdrawFeeSwitch.isChecked());
                }
                break;
            case 8:
                //数据重拉
                loadData();
                break;
            default:
                break;
        }
    }

    public void handleWithdrawFee() {
        // Lets the server data adjust its fee setup for the card; selectedBankCard may be null
        // here.
        if (withdrawBean != null) {
            withdrawBean.handlerWithdrawFeeWithBankCard(selectedBankCard);
        }
    }

    @Override
    public void showWithdrawInfo(WithdrawBean withdrawBean) {
        if (withdrawBean == null) {
            return;
        }

        this.withdrawBean = withdrawBean;
        cashWithdrawalPrompt.setText(withdrawBean.getDeposit_explain());
        this.depositUrl = withdrawBean.getDeposit_url();
        availableAmount = NumberFormatUtil.parseDoubleOr(isCreditMode ?
                withdrawBean.getMiusermoney() : withdrawBean.getWithusermoney(), 0);

        if (!isCreditMode) {
            withdrawFeeServerContent.setVisibility(this.withdrawBean.isWithdrawFeeArrayNull() ? View.GONE : View.VISIBLE);
            withdrawFeeSwitch.setChecked(this.withdrawBean.isOnWayServerOpen());
            // checkedChanges emits the current state on subscribe, so the title is set at once. A
            // dialog appears only when the user's choice differs from the server state.
            addDisposable(RxCompoundButton.checkedChanges(withdrawFeeSwitch).subscribe(checked -> {
                if (checked != this.withdrawBean.isOnWayServerOpen()) {
                    CommonDialog.Builder builder = CommonDialogFactory.create(0, getSupportFragmentManager())
                            .setMessage2(checked ? this.withdrawBean.getYofficial() : this.withdrawBean.getNofficial());
                    String buttonStr = checked ? "确认开通" : "确认取消";
                    // The dialog text depends on the direction of the switch. Confirming asks the
                    // presenter to open or close the service, and the outcome arrives in
                    // setLoadComplete request 4.
                    builder.setPositiveButton(buttonStr, view -> {
                        mPresenter.openWithdrawService(checked);
                    })
                            .setCloseListener(isClickOk -> {
                                // Closing without confirming sets the switch back; that emission
                                // matches the server state, so no second dialog follows.
                                if (!isClickOk) {
                                    // 关闭弹窗
                                    withdrawFeeSwitch.setChecked(!checked);
                                }
                            })
                            .buildAndShow();
                }
                withdrawFeeServerTitle.setText(checked ? "已开通提现服务" : "未开通提现服务");
                withdrawFeeServerTitle.setBackgroundResource(checked ? R.drawable.balance_withdraw_fee_open : R.drawable.balance_withdraw_fee_close);
            }));
            if (this.withdrawBean.isOnWayServerOpen()) {
                // While the service is open, this replaces the withusermoney bound set above.
                availableAmount = NumberFormatUtil.parseDoubleOr(this.withdrawBean.getWithservicemoney(), 0);
            }

        }
        // 当前可提现金额
        String textFmt = getString(isCreditMode ? R.string.credit_balance : R.string.cash_withdrawal_balance);
        // The shown balance uses depositmoney in non-credit mode, which can differ from
        // availableAmount.
        cashBalanceText.setText(String.format(textFmt,
                NumberFormatUtil.formatStringAmount(isCreditMode ? withdrawBean.getMiusermoney() : withdrawBean.getDepositmoney())));

        inTransitBalanceText.setVisibility(TextUtils.isEmpty(withdrawBean.getDeposit_place()) ? View.GONE : View.VISIBLE);
        inTransitBalanceText.setText(withdrawBean.getDeposit_place());
        inTransitH5Url = withdrawBean.getDeposit_h5_url();

        privilegeUrl = withdrawBean.getWithdraw_privilege_url();

        loanTitle.setVisibility(isCreditMode ? View.VISIBLE : View.GONE);
        loanTitle.setText(withdrawBean.getWithdrawrate());

        // Server text filled into the format string as it is.
        leftWithdrawText.setText(String.format(getString(R.string.balance_left_withdraw), withdrawBean.getLeft_withdraw()));

        // A middle-point label marks the used amount only when it parses above zero.
        withdrawProgress.setMaxValue(withdrawBean.getTotal_withdraw());
        withdrawProgress.setCurrentProgress(InputUtils.parseAmount(withdrawBean.getUsed_withdraw(), false));
        if (InputUtils.parseAmount(withdrawBean.getUsed_withdraw(), false) > 0) {
            List<String> pointDescList = new ArrayList<>();
            pointDescList.add(withdrawBean.getUsed_withdraw());
            withdrawProgress.setMiddlePoints(pointDescList);
        }

        // With no card, the empty card row is shown so a tap leads to the card list.
        if (selectedBankCard == null) {
            bankCardItemView.setVisibility(View.GONE);
            bankCardNullItemView.setVisibility(View.VISIBLE);
        } else {
            // Caps the typed amount to min(availableAmount, a positive cardAmountLimit). E.g. with 300 typed,
            // 800 available and a 200 limit, the field becomes 200.
            double settlementMon = NumberFormatUtil.parseDoubleOr(amountEdit.getText().toString(), 0);
            settlementMon = settlementMon > availableAmount ? availableAmount : settlementMon;
            settlementMon = cardAmountLimit > 0 && settlementMon > cardAmountLimit ? cardAmountLimit : settlementMon;
            // Rewrites the field only when capping changed it, which avoids an extra pass through
            // amountWatcher.
            if (settlementMon != NumberFormatUtil.parseDoubleOr(amountEdit.getText().toString(), 0)) {
                amountEdit.setText(NumberFormatUtil.formatMoney(settlementMon));
            }
        }
        // Runs last, so the fee uses the new availableAmount and the capped amount.
        updateFeeNotice();
    }

    @Override
    public void showBalanceWithdraw(BalanceWithdrawServerResult result) {
        // A result without card data closes the code dialog and reloads the page.
        BankCardDataBean bankCardDataBean = result.getData();

        if (bankCardDataBean == null) {
            commonAlertView.hide();
            loadData();
            return;
        }
        final boolean refreshData = bankCardDataBean.isRefresh();

        // 无需刷新清单list
        if (!refreshData) {
            // With no refresh flag the method leaves the dialog and the selection unchanged.
            return;
        }
        // 清除界面银行卡引用
        selectedBankCard = null;

        new CommonDialog.Builder(getSupportFragmentManager())
                .setTitle2("错误提示")
                .setMessage2(result.getMessage())
                .setGravity(Gravity.CENTER)
                .setPositiveButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonAlertView.hide();
                        loadData();
                        // Both the button and the close listener reload the page and, when the
                        // returned card has an id, reselect it with its own limit.
                        if (TextUtils.isEmpty(bankCardDataBean.getId())) {
                            return;
                        }
                        cardAmountLimit = NumberFormatUtil.parseDoubleOr(bankCardDataBean.getCardamount(), 0);
                        setBankCard(bankCardDataBean);
                    }
                })
                .setCloseListener(isClickOk -> {
                    commonAlertView.hide();
                    loadData();
                    if (TextUtils.isEmpty(bankCardDataBean.getId())) {
                        return;
                    }
                    cardAmountLimit = NumberFormatUtil.parseDoubleOr(bankCardDataBean.getCardamount(), 0);
                    setBankCard(bankCardDataBean);
                })
                .buildAndShow();
    }

    @Override
    public void showBankCardDetail(BankCardDataBean bankCardDataBean) {
        hideFinishButton();
        bindSuccessContentView.setVisibility(View.VISIBLE);
        chargeSubmitButton.setVisibility(View.GONE);
        commonAlertView.hide();
        KeyboardUtil.hideKeyboard(commonAlertView);
        String msg = bankCardDataBean.getCardmessage();
        if (!TextUtils.isEmpty(msg)) {
            bankCardSuccessMessage.setText(bankCardDataBean.getCardmessage());
            bankCardSuccessNumber.setText(selectedBankCard.getFormatCardNumber());
            bankCardSuccessBankName.setText(selectedBankCard.getBankName());
            Glide.with(BalanceWithdrawalActivity.this).load(selectedBankCard.getIcon()).centerCrop()
                    .placeholder(R.mipmap.icon_default_circle)
                    .error(R.mipmap.icon_default_circle)
                    .into(bankCardSuccessIcon);
        }
    }

    private void setBankCard(BankCardDataBean bankCardDataBean) {
        // Every way a card gets selected ends here. It sets the limit, labels, icon and opening
        // address row, and it redraws the fee notice because fees can depend on the card.
        selectedBankCard = bankCardDataBean;
        cardAmountLimit = NumberFormatUtil.parseDoubleOr(selectedBankCard.getCardamount(), 0);
        sameDayWithdrawText.setText(String.format(getString(R.string.can_also_withdraw_cash_on_the_same_day),
                selectedBankCard.getFormatcardamount()));

        bankCardItemView.setVisibility(View.VISIBLE);
        bankCardNullItemView.setVisibility(View.GONE);
        bankCardBankName.setText(selectedBankCard.getBankName());
        bankCardNumber.setText(selectedBankCard.getFormatCardNumber());
        bankCardAccountName.setText(selectedBankCard.getAccountName());
        bankCardTypeText.setText(selectedBankCard.getType());
        // For an unknown bank the icon and bank name are hidden and a placeholder label is shown;
        // the type label's visibility is not changed in that branch.
        if (selectedBankCard.isUnKnowBank()) {
            bankCardIconView.setVisibility(View.INVISIBLE);
            bankCardBankName.setVisibility(View.INVISIBLE);
            bankCardUnknownName.setVisibility(View.VISIBLE);
        } else {
            bankCardUnknownName.setVisibility(View.GONE);
            bankCardTypeText.setVisibility(View.VISIBLE);
            bankCardIconView.setVisibility(View.VISIBLE);
            bankCardBankName.setVisibility(View.VISIBLE);
        }
        Glide.with(BalanceWithdrawalActivity.this).load(selectedBankCard.getIcon()).centerCrop()
                .placeholder(R.mipmap.icon_default_circle)
                .error(R.mipmap.icon_default_circle)
                .into(bankCardIconView);

        address.setProvince(selectedBankCard.getProvinceId());
        address.setCity(selectedBankCard.getCityId());
        openingAccountContentView.setVisibility(selectedBankCard.isAddressDisplay() &&
                !selectedBankCard.isCreditCard() ? View.VISIBLE : View.GONE);
        // Uses the same two messages as validateWithdraw, so the row asks for the exact fix the
        // submit check will require.
        openingAccountPromptText.setText(selectedBankCard.isAddressError() ? "开户省市有误，请重选" : "请完善开户省市");
        // Rebuilt so a later tap starts from this card's province and city.
        addressPicker = AddressSelectFragment.newInstance(openingAccountPromptText, address);
        addressPicker.setTwoLevel(true);
        addressPicker.setCallback(this);

        updateFeeNotice();
    }

    @Override
    public void onAddressSelected(String provinceId, String cityId, String districtId) {
        address.setProvince(provinceId);
        address.setCity(cityId);
        selectedBankCard.setProvinceId(provinceId);
        selectedBankCard.setCityId(cityId);
        mPresenter.addBankCard(selectedBankCard);
    }

    /**
     * 显示提现手续费（在途提现开通时显示）
     */
    private void updateFeeNotice() {
        if (withdrawBean == null) {
            withdrawFeeNoticeView.setVisibility(View.GONE);
            return;
        }

        double transferAmount = NumberFormatUtil.parseDoubleOr(amountEdit.getText().toString(), 0)
                - NumberFormatUtil.parseDoubleOr(withdrawBean.getWithusermoney(), 0);
        double fee = calculateFee();

        if (fee > 0) {
            String feeText = InputUtils.formatAmountRounded(fee, false);
            String content = getString(R.string.withdraw_fee_notice,
                    InputUtils.formatAmountRounded(transferAmount, false),
                    feeText);
            withdrawFeeNoticeView.setText(content);

            SpannableStringBuilder ssb = new SpannableStringBuilder(withdrawFeeNoticeView.getText().toString());
            // lastIndexOf takes the final match, so when the transfer and fee format to the same
            // text, the later one, the fee, is the one colored.
            int start = content.lastIndexOf(feeText);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0066ff")),
                    start,
                    start + feeText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            withdrawFeeNoticeView.setText(ssb);
            withdrawFeeNoticeView.setVisibility(View.VISIBLE);
        } else {
            withdrawFeeNoticeView.setVisibility(View.GONE);
        }
    }

    @Override
    public TextView getCodeView() {
        // The countdown writes its text onto the send button returned here.
        return sendSmsButton;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_withdrawal;
    }
}
