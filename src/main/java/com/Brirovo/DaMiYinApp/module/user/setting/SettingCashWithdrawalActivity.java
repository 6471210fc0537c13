/*
 * Shows the withdrawal settings: a switch choosing settlement to the balance, and a row showing
 * the bank card used otherwise. Account info loads through SettingPresenter on start and on
 * pull-to-refresh. showAccountInfo syncs the switch and card text, and setLoadComplete reacts to
 * each request type's outcome. Tapping the card row opens a dialog listing cards; picking one
 * switches to an SMS panel and sends a code, and confirming binds the card with that code. The
 * flags operational and skipNextCheck gate the switch listener, so changes made by code send no
 * update request.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.pay.BankCardAdapter;
import com.Brirovo.DaMiYinApp.module.setting.SettingActivity;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.countdown.CountdownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现设置
 */
public class SettingCashWithdrawalActivity extends BaseMvpActivity implements BankCardAdapter.OnBankCardSelectListener,
        SettingContract.SettingView, CountdownHandler.TextViewSource {

    @BindView(R.id.pull_to_refresh_view)
    private PullToRefreshScrollView refreshView;
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView bankCardAlertView;
    @BindView(R.id.setting_to_the_balance_switch)
    private Switch balanceSwitch;
    @BindView(R.id.setting_to_bank_card_open_notice)
    private TextView bankCardNoticeView;
    @BindView(R.id.setting_to_bank_card_layout1)
    @BindClick
    private ConstraintLayout bankCardLayout;

    @BindView(R.id.empty_pull_down_view)
    private PullToRefreshScrollView emptyRefreshView;

    /**
     * While false, the switch listener undoes any change. It becomes true only when server data
     * arrives, and stays false if the account is marked not operational.
     */
    private boolean operational;
    /**
     * When false, the next switch callback only resets it to true and returns. This lets code flip
     * the switch without sending a request.
     */
    private boolean skipNextCheck=true;
    private MyTabInfoDataBean accountInfo;
    private ListView bankCardListView;
    private BankCardAdapter bankCardAdapter;
    private List<BankCardDataBean> bankCardList;
    private BankCardDataBean selectedBankCard;
    private View smsLayout;
    private TextView sendSmsButton, accountNameView;
    private EditText smsCodeEditText;
    private Button confirmButton;
    private CountdownHandler countdownTimer;
    /**
     * Id of the card shown as the settlement target, or an empty string when none is shown. It
     * preselects a card in the list and is the fallback id on confirm.
     */
    private String selectedBankId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_cash_withdrawal;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return createSettingPresenter();
    }

    public static void start(SettingActivity activity, String requestCode) {
        activity.startActivity(new Intent(activity, SettingCashWithdrawalActivity.class));
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.cash_withdrawal_setting);
        showNoDataMessage(R.string.Thdata_format_is_wrong_please_reload);

        // The dialog content holds both the card list and the SMS panel; only one is visible at a
        // time, starting with the list.
        View smsView = View.inflate(this, R.layout.choose_bank_card_list, null);
        bankCardAlertView.setContent(smsView, true);
        bankCardAlertView.setTitle(getString(R.string.choose_bank_card));
        bankCardAlertView.setBackButtonVisibility(true);
        bankCardAlertView.setSaveButtonVisibility(false);
        bankCardAlertView.setCloseButtonVisibility(true);
        bankCardAlertView.setDividerLineVisibility(true);

        bankCardListView = bankCardAlertView.getUserContentView().findViewById(R.id.choose_bank_card_list);
        smsLayout = bankCardAlertView.getUserContentView().findViewById(R.id.telephone_sms_view);
        accountNameView = bankCardAlertView.getUserContentView().findViewById(R.id.payment_method_name);
        ImageView iconView = bankCardAlertView.getUserContentView().findViewById(R.id.payment_method_icon);
        iconView.setVisibility(View.GONE);
        accountNameView.setGravity(Gravity.CENTER);
        accountNameView.setText(UserSharedPref.getInstance().getAccountName());
        sendSmsButton = bankCardAlertView.getUserContentView().findViewById(R.id.telephone_sms_send_button);
        sendSmsButton.setOnClickListener(this);
        smsCodeEditText = bankCardAlertView.getUserContentView().findViewById(R.id.telephone_sms_edit_view);
        confirmButton = bankCardAlertView.getUserContentView().findViewById(R.id.pay_immediately);
        confirmButton.setOnClickListener(this);
        confirmButton.setText("确定");

        bankCardListView.setVisibility(View.VISIBLE);
        smsLayout.setVisibility(View.GONE);
        bankCardAdapter = new BankCardAdapter(this);
        bankCardAdapter.setListener(this);
        bankCardListView.setAdapter(bankCardAdapter);

        bankCardList = new ArrayList<>();
        // An empty bean until the server reply replaces it, so the listener and click handler have
        // an object to read before any reply.
        accountInfo = new MyTabInfoDataBean();
        operational = false;
        // Both scroll views share one listener, so pulling either the normal view or the empty
        // view reloads account info.
        PullToRefreshBase.OnRefreshListener<ScrollView> listener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ((SettingPresenter) presenter).loadAccountInfo();
            }
        };
        emptyRefreshView.setOnRefreshListener(listener);
        refreshView.setOnRefreshListener(listener);
    }

    @Override
    protected void initData() {
        ((SettingPresenter) presenter).loadAccountInfo();
        balanceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Before account info arrives, or when it marks the account not operational, the
                // change is undone at once.
                if (!operational) {
                    balanceSwitch.setChecked(!b);
                    return;
                }
                if (!skipNextCheck) {
                    skipNextCheck = true;
                    return;
                }
                // Checking the switch sends updateCheckout(3). Unchecking sends 4 only when a bank
                // card exists; otherwise the switch is set back to checked and a toast explains
                // why.
                if (b) {
                    ((SettingPresenter) presenter).updateCheckout(3);
                } else if (!accountInfo.isBankCardEmpty()) {
                    ((SettingPresenter) presenter).updateCheckout(4);
                } else {
                    balanceSwitch.setChecked(true);
                    showToast("未指定收款银行卡，无法关闭");
                }
            }
        });
    }

    protected SettingPresenter createSettingPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void showAccountInfo(MyTabInfoDataBean data) {
        accountInfo = data;
        // Example: the server says checkout is true and the switch is off, so the flag becomes
        // false. The setChecked call below then fires the listener once, and the listener only
        // resets the flag. If both are true, setChecked changes nothing, no callback fires, and
        // the flag stays true.
        skipNextCheck = accountInfo.isCheckout() == balanceSwitch.isChecked();
        // Set true before setChecked so the listener does not undo this change.
        operational = true;
        balanceSwitch.setChecked(accountInfo.isCheckout());
        operational = !accountInfo.isNoOperational();
        String cardText = getString(R.string.mobile_shop_order_settlement_to_bank_card);
        // A card is shown only if the default card has information and the account settles to the
        // card. Otherwise the generic text stays and selectedBankId is cleared.
        if (hasBankCardInfo(accountInfo.getBank_default()) && accountInfo.isCashToBankCard()) {
            cardText = accountInfo.getBank_default().getBankName() + "（" + accountInfo.getBank_default().getLastCardNumber() + "）";
            selectedBankId =accountInfo.getBank_default().getId();
        }else {
            selectedBankId ="";
        }
        bankCardNoticeView.setText(cardText);
    }

    @Override
    public void showBankCardList(List<BankCardDataBean> cardList) {
        // An empty list opens the add-card screen, but the code below still shows the dialog, with
        // no items.
        if (ListUtils.isEmpty(cardList)) {
            onAddCardClick();
        }
        if (bankCardList != cardList) {
            bankCardList = cardList;
        }
        bankCardAdapter.replaceAll(bankCardList);
        bankCardListView.setVisibility(View.VISIBLE);
        smsLayout.setVisibility(View.GONE);
        bankCardAlertView.setDividerLineVisibility(true);
        // Preselects the card now in use, matched by selectedBankId.
        bankCardAdapter.setBankCardId(selectedBankId);
        bankCardAdapter.notifyDataSetChanged();
        smsCodeEditText.setText("");
        bankCardAlertView.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bankCardLayout) {
            // Ignores taps until account info with a checkout value has arrived, and while the
            // account is not operational.
            if (accountInfo == null || accountInfo.getCheckout() == null ||accountInfo.isNoOperational()) {
                return;
            }
            // A cached list is reused; the server is asked only when none is cached.
            if (ListUtils.isEmpty(bankCardList)) {
                ((SettingPresenter) presenter).loadBankCards();
            } else {
                showBankCardList(bankCardList);
            }
        }
        if (v == sendSmsButton) {
            // Stays disabled until the reply: failure enables it again, and success starts the
            // countdown on it.
            sendSmsButton.setEnabled(false);
            ((SettingPresenter) presenter).sendSmsCode();
        }
        if (v == confirmButton) {
            // Codes shorter than six characters are rejected with no request. The card bound is
            // the one just picked, or the shown default if none was picked.
            if (TextUtils.isEmpty(smsCodeEditText.getText())) {
                showToast("请输入验证码");
                return;
            } else if (smsCodeEditText.getText().length() < 6) {
                showToast("验证码不正确");
                return;
            } else {
                // 绑定刚选中的银行卡
                String bankId = selectedBankCard != null ? selectedBankCard.getId() : selectedBankId;
                ((SettingPresenter) presenter).bindAccountNumber(bankId, smsCodeEditText.getText().toString());
                return;
            }
        }

    }

    @Override
    public boolean handleBackPressed() {
        // While the dialog is open, Back only hides it and returns false without calling the base
        // handler.
        if (bankCardAlertView.isVisible()) {
            bankCardAlertView.hide();
            return false;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onBankCardSelected(int position, BankCardDataBean bankCardDataBean) {
        // Remembered so that confirm binds this card and, on success, it becomes the shown
        // default.
        selectedBankCard = bankCardDataBean;
        bankCardListView.setVisibility(View.GONE);
        smsLayout.setVisibility(View.VISIBLE);
        bankCardAlertView.setDividerLineVisibility(true);
        bankCardAlertView.show();
        sendSmsButton.setEnabled(false);
        ((SettingPresenter) presenter).sendSmsCode();
    }

    @Override
    public void onAddCardClick() {
        BindBankCardActivity.startWithFrom(this, BindBankCardActivity.class, "SettingWithdrawal");
    }

    /**
     * Reloads the card list when a result comes back. The reply reaches showBankCardList, which
     * shows the dialog again.
     */
    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        ((SettingPresenter) presenter).loadBankCards();
    }

    @Override
    public TextView getCodeView() {
        return sendSmsButton;
    }

    @Override
    public void setLoadComplete(int requestType, boolean success) {
        super.setLoadComplete(requestType, success);
        if (emptyRefreshView != null) {
            emptyRefreshView.onRefreshComplete();
        }
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        // 请求标识见 SettingRequest
        switch (requestType) {
            case SettingCashWithdrawalConstract.RequestType.GetMyTabInfo:
                // The no-data view and the empty refresh view show only when loading account info
                // failed.
                setNoDataVisibleClickable(!success, !success);
                emptyRefreshView.setVisibility(success ? View.GONE : View.VISIBLE);
                break;
            case SettingCashWithdrawalConstract.RequestType.UpBalanceBilling:
                if (success) {
                    refreshSelectedBankCard();
                } else {
                    // On failure the switch flips back. Clearing the flag first makes that flip's
                    // callback return early, so no new request is sent.
                    skipNextCheck = false;
                    balanceSwitch.setChecked(!balanceSwitch.isChecked());
                }
                break;
            case SettingCashWithdrawalConstract.RequestType.VerificationCode:
                if (success) {
                    // Created once and reused; onDestroy stops it.
                    if (countdownTimer == null) {
                        countdownTimer = new CountdownHandler(this);
                    }
                    countdownTimer.start();
                } else {
                    sendSmsButton.setEnabled(true);
                }
                break;
            case SettingCashWithdrawalConstract.RequestType.UpBankCardBilling:
                if (success) {
                    bankCardAlertView.hide();
                    // Stores the picked card as the local default, then refreshes the row text
                    // without reloading account info.
                    accountInfo.setBank_default(selectedBankCard);
                    refreshSelectedBankCard();
                }
                break;
        }
    }

    private void refreshSelectedBankCard() {
        BankCardDataBean selectedCard = accountInfo.getBank_default();
        String cardText = getString(R.string.mobile_shop_order_settlement_to_bank_card);
        // Unlike showAccountInfo, this decides from the switch. A checked switch means settlement
        // to the balance, so the generic text shows and selectedBankId is cleared.
        if (hasBankCardInfo(selectedCard) && !balanceSwitch.isChecked()) {
            cardText = selectedCard.getBankName()+ "（" + selectedCard.getLastCardNumber() + "）";
            selectedBankId =selectedCard.getId();
        }else {
            selectedBankId ="";
        }
        bankCardNoticeView.setText(cardText);
    }

    private boolean hasBankCardInfo(BankCardDataBean selectedCard) {
        if (selectedCard == null) {
            return false;
        }
        // A card counts as having info if it is not empty or at least has a bank name.
        return !selectedCard.isBankCardEmpty() || !TextUtils.isEmpty(selectedCard.getBankName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown when the screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }


}
