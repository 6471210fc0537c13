/*
 * Runs the checkout screen for one order. It loads the order amount, the offered payment ways and
 * the bound bank cards through the presenter, and lets the user split the amount between account
 * balance and one other method: bank-card quick pay or a third-party row. Shared fields carry the
 * choice between callbacks: PaymentMethodUsed holds the chosen pay code, mUseTheAmountOf the
 * balance part, mDisbursements the order amount and mBankCarid the selected card. Paying goes
 * onTermsOfPayments, then onPayImmediately (password step when balance is used), then onPayment
 * and generateOrders. Outcomes arrive in BalanceOrderSuccess, AlipayOrderSuccess,
 * WEChATOrderSuccess, onActivityResult or a ResultEvent, and each success opens
 * GenerateOrderActivity.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.activity.OutstandingOrderActivity;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayResponseBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.PayPageCloseEvent;
import com.Brirovo.DaMiYinApp.event.ResultEvent;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.http.AlipayHandler;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.VerifyPayPasswordFragment;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.MoneyUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.SmsCountDown.SmsCountDownHandler;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.view.ColorFontTextView;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.PayNoticeDialog;
import com.allinpay.appayassistex.APPayAssistEx;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:  "结算中心" 页面
 */
@BindEventBus
public class SettlementCenterActivity extends BaseMvpActivity<SettlementCenterPresenter> implements SettlementCenterContract.IView, VerifyPayPasswordFragment.VerifyPayPasswordListener , SettlementBankCardDataAdapter.BankCardListener, SmsCountDownHandler.ISmsCountDown {
    /**
     * Row for the default bound card; the listener set in initData toggles bank-card quick pay on
     * it.
     */
    @BindClick
    @BindView(R.id.default_bank_card)
    private View mDefaultBankVard;
    /**
     * Shown only when the card passed to showBankCard has a non-empty id.
     */
    @BindClick
    @BindView(R.id.bank_card_layout)
    private View mDefaultBankVardLayot;
    /**
     * Shown instead of the card row when no real card is known; clicking it opens the bind-card
     * screen.
     */
    @BindClick
    @BindView(R.id.default_bank_card_new)
    private View mDefaultBankCardNew;
    /**
     * Checked exactly when quick pay is the chosen method; clearPaymentMethodChecks unchecks it
     * along with the third-party boxes.
     */
    @BindView(R.id.bank_card_check_box)
    private CheckBox mBankCardCheckBox;
    @BindView(R.id.bank_card_name)
    private TextView mBankCardName;
    @BindView(R.id.bank_card_name_new)
    private TextView mBankCardNameNew;

    /**
     * Card shown in the quick-pay row and used for the SMS dialog text; null when no card is
     * bound.
     */
    private BankCardDataBean mCardDataBean;
    /**
     * Card handed back by the bind-card screen; InitializeTheBankCardList matches it by card
     * number in the refreshed list, then resets it to null.
     */
    private BankCardDataBean mAddCardDataBean;

    /**
     * Filled by addViewItem with one row per third-party pay way; child index i matches
     * mPaymentWay index i.
     */
    @BindView(R.id.third_party_payment_method)
    private LinearLayout mThirdPartyPaymentMethodLinear;

    @BindView(R.id.text_amount_payable)
    private ColorFontTextView mRealPaymentText;
    @BindView(R.id.payment_method_icon)
    private ImageView mPaymentMethodIcon;

    @BindClick
    @BindView(R.id.use_another_bank_card)
    private TextView mUseAnotherBankCard;

    @BindClick
    @BindView(R.id.balance_paid_icon)
    private TextView mBalancePaidIcon;

    @BindView(R.id.pay_additionally)
    private ColorFontTextView mPayAdditionallyText;

    @BindClick
    @BindView(R.id.balance_selected_check_box)
    private CheckBox mBalanceSelectedCheckBox;

    @BindClick
    @BindView(R.id.pay_immediately)
    private Button mPayImmediately;

    @BindView(R.id.balance_payment)
    private View mBalancePayment;
    /**
     * Editable amount of balance to spend; textWatcher feeds every edit into onTheOtherToPay.
     */
    private EditText available_balance;

    /**
     * Quick-pay section, visible only when the payment way list contains an "allinpay_quick"
     * entry.
     */
    @BindView(R.id.allinpay_quick)
    private View mAllinpayQuick;
    private VerifyPayPasswordFragment mVerifyPayPasswordFragment;
    /**
     * WeChat API handle created in initView; it is registered with an app id only when a WeChat
     * order comes back.
     */
    private IWXAPI msgApi;
    /**
     * Chosen pay code: "allinpay_quick", the getPayCode of a third-party row, or "" after
     * deselection; null until something is chosen.
     */
    private String PaymentMethodUsed;
    /**
     * Balance reported by the "balance" pay way; onTheOtherToPay never lets the balance part
     * exceed it.
     */
    private double mAvailableBalance = 0.0;
    /**
     * Order amount from the payment way result; the balance part is capped at it and the remainder
     * is computed from it.
     */
    private double mDisbursements = 0.0;
    //使用余额金额
    private double mUseTheAmountOf = 0.0;
    /**
     * Third-party pay ways in the same order as the rows in mThirdPartyPaymentMethodLinear.
     */
    private List<BankCardDataBean> mPaymentWay = new ArrayList<>();
    /**
     * Bound cards from the latest InitializeTheBankCardList call.
     */
    private List<BankCardDataBean> mBackCardDateBean;
    private double pay_additionally = 0.0;
    /**
     * Passed on to the next screens; the value "orderpayment" also makes back navigation open
     * MainActivity.
     */
    private String mComeFrom;
    private String ordersn;
    private String orderid;
    private boolean isBalanceChecked = true; //余额是否勾选
    /**
     * Set in onPause so that the next onStart reloads everything through initData.
     */
    private boolean isNeedRefresh = false;
    private boolean Selected = false;
    private boolean BalanceTheRefresh = false;
   //通联支付回调
    private String mSuthorities = "com.Brirovo.DaMiYinApp";
    /**
     * True once an Allinpay app payment was started; while true onResume relaunches the payment,
     * and result code 1356 clears it.
     */
    private boolean isUnionPay;
    /**
     * True until the first non-empty payment way list is handled; it controls the default balance
     * choice and the initial card handling.
     */
    private boolean isitTheFirst = true;
    /**
     * Payment parameters from the Allinpay order, kept so onResume can start the payment again.
     */
    private String mUnionPayParams;


    @Override
    protected SettlementCenterPresenter createPresenter() {
        // Presenter that runs all requests of this screen and reports back through the
        // SettlementCenterContract.IView callbacks.
        return new SettlementCenterPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通知之前打开的收银台页面关闭
        EventBus.getDefault().post(new PayPageCloseEvent(hashCode()));
    }


    @Override
    @SuppressWarnings("ConstantConditions")
    protected void initView() {
        setTitleText("收银台");
        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);

        Intent intent = getIntent();
        // Order number sent with every presenter request and passed on to the success screen with
        // orderid.
        ordersn = intent.getStringExtra("ordersn");
        mComeFrom = intent.getStringExtra("mComeFrom");
        orderid = intent.getStringExtra("orderid");
        // Builds the two-line "new card" label; from the newline to the end the text gets a
        // smaller size and a secondary color.
        String bankAddress = getString(R.string.bank_card_name_new) + "\n" + getString(R.string.bank_card_new);
        Spannable address1Txt = new SpannableString(bankAddress);
        address1Txt.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimension(R.dimen.bank_sub_text_size)), bankAddress.indexOf("\n"), bankAddress.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        address1Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), bankAddress.indexOf("\n"), bankAddress.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBankCardNameNew.setText(address1Txt);

        // Sets the error text in advance, so a failed first load can show it through the no-data
        // view.
        showNoDataMessage(R.string.Thdata_format_is_wrong_please_reload);

        available_balance = findViewById(R.id.available_balance);
        available_balance.addTextChangedListener(textWatcher);

        // One dialog serves two steps: the bank card list and the SMS code entry; the visibility
        // of the two content views picks the step.
        View contentView = View.inflate(this, R.layout.choose_bank_card_list, null);
        mCommonAlertEditTextView.setContent(contentView, true);
        mCommonAlertEditTextView.setTitle(getString(R.string.choose_bank_card));
        mCommonAlertEditTextView.setBackButtonVisibility(true);
        mCommonAlertEditTextView.setSaveButtonVisibility(false);
        mCommonAlertEditTextView.setCloseButtonVisibility(true);
        mCommonAlertEditTextView.setDividerLineVisibility(true);

        mCommonAlertChooseBankCardList = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.choose_bank_card_list);
        mCommonAlertTelephoneSmsView = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.telephone_sms_view);
        mCommonAlertPaymentMethodIcon = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.payment_method_icon);
        mCommonAlertPaymentMethodName = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.payment_method_name);
        mTelephoneSmsSendButton = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.telephone_sms_send_button);
        mTelephoneSmsSendButton.setOnClickListener(this);
        mTelephoneSmsEditView = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.telephone_sms_edit_view);
        mCommonAlertPayImmediately = mCommonAlertEditTextView.getUserContentView().findViewById(R.id.pay_immediately);
        mCommonAlertPayImmediately.setOnClickListener(this);
        // The dialog starts on the card list step; onPayment switches it to the SMS step.
        mCommonAlertChooseBankCardList.setVisibility(View.VISIBLE);
        mCommonAlertTelephoneSmsView.setVisibility(View.GONE);
        // The adapter reports picks back through onBankCardClick and add-card taps through
        // onAddBankCardClick.
        mAdapter = new SettlementBankCardDataAdapter(this);
        mAdapter.setListener(this);
        mCommonAlertChooseBankCardList.setAdapter(mAdapter);
        mBackCardDateBean = new ArrayList<>();
    }

    @Override
    protected void initData() {

        // Toggling balance reruns the split with the typed amount, or with 0 when unchecked;
        // updateText is false so the field keeps its text. Example: order 100, field 30: checked
        // leaves 70 due, unchecked leaves 100.
        mBalanceSelectedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Remembered so that onPaymentWayResult restores the same choice after a reload.
                mBalanceSelected = isChecked;
                double available_balance1 = mBalanceSelectedCheckBox.isChecked() && !TextUtils.isEmpty(available_balance.getText().toString()) ? ConvertUtil.convertToDouble(available_balance.getText().toString(), 0.00) : 0;
                onTheOtherToPay(available_balance1, false);

            }
        });


        //选择银行卡
        mDefaultBankVard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking toggles bank-card quick pay. Selecting it clears every third-party box
                // first. With no bound card (mCardDataBean null) there is nothing to select.
                if (mBankCardCheckBox.isChecked()) {
                    mBankCardCheckBox.setChecked(false);
                    PaymentMethodUsed = "";
                    mBankCarid = "";
                } else if (mCardDataBean != null) {
                    // Clears every third-party box so quick pay is the only selected method.
                    clearPaymentMethodChecks();
                    mBankCardCheckBox.setChecked(true);
                    mBankCarid = mCardDataBean.getId();
                    PaymentMethodUsed = "allinpay_quick";
                }
            }
        });

        updateData();
    }
    private void updateData() {
        // The three requests answer independently through onPaymentWayResult,
        // InitializeTheBankCardList and onRequestFinish.
        mPresenter.prepareMergeRequest();
        mPresenter.getPaymentWay(ordersn);
        mPresenter.getBankCardListData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == mUseAnotherBankCard) {   //选择其他银行卡
            // Opens the card list step of the dialog; the current card is preselected only when
            // quick pay is the chosen method.
            mCommonAlertChooseBankCardList.setVisibility(View.VISIBLE);
            mCommonAlertTelephoneSmsView.setVisibility(View.GONE);
            mCommonAlertEditTextView.setDividerLineVisibility(true);

            if ("allinpay_quick".equals(PaymentMethodUsed)) {
                mAdapter.setSelectedItemData(mBankCarid);
            } else {
                mAdapter.setSelectedItemData("");
            }
            mAdapter.notifyDataSetChanged();
            mCommonAlertEditTextView.show();
        }
        if (view == mBalancePaidIcon) {    //余额支付详细说明页面

            // Explains balance payment; tapping the dialog content closes it and opens
            // OutstandingOrderActivity with the same mComeFrom.
            final PayNoticeDialog payNoticeDialog = PayNoticeDialog.newInstance();
            payNoticeDialog.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payNoticeDialog.dismiss();
                    Intent intent = new Intent(SettlementCenterActivity.this, OutstandingOrderActivity.class);
                    intent.putExtra("mComeFrom", mComeFrom);
                    startActivity(intent);
                }
            }).show(getSupportFragmentManager(), "");

        }

        if (view == mPayImmediately) {         // 立即支付
            if (onTermsOfPayments()) {
                onPayImmediately();
            }
        }
        // The send button disables itself and asks the presenter to create the order again with
        // the current values; onRequestFinish with id 7 re-enables it on failure or starts the
        // countdown on success.
        if (view == mTelephoneSmsSendButton) {
            mTelephoneSmsSendButton.setEnabled(false);
            mPresenter.generateOrders(ordersn, mUseTheAmountOf, PaymentMethodUsed, mDisbursements, mBankCarid);
        }
        if (view == mDefaultBankCardNew) {
            onAddBankCardClick();
        }
        if (view == mCommonAlertPayImmediately) {
            // The code must be non-empty and at least six characters long before it goes to
            // VerificationVerificationCode with the order number and card id.
            if (TextUtils.isEmpty(mTelephoneSmsEditView.getText())) {
                showToast("请输入验证码");
                return;
            }
            if (mTelephoneSmsEditView.getText().length() < 6) {
                showToast("验证码不正确");
                return;
            }
            mPresenter.VerificationVerificationCode(ordersn, mBankCarid, mTelephoneSmsEditView.getText().toString());
        }
    }


    private void onPayImmediately() {
        // The password step runs only when the balance box is checked, the pay password is on in
        // settings and some balance is used. The fragment is created once and only re-shown later;
        // onVerifyResult continues with onPayment.
        if (mBalanceSelectedCheckBox.isChecked() && SettingSharedPref.getInstance().isPayPasswordOpen() && mUseTheAmountOf > 0.0) {
            if (mVerifyPayPasswordFragment == null) {
                mVerifyPayPasswordFragment = new VerifyPayPasswordFragment();
                mVerifyPayPasswordFragment.setListener(this);
                mVerifyPayPasswordFragment.setVerityPayType(5);
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_verify_password_content_view, mVerifyPayPasswordFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().show(mVerifyPayPasswordFragment).commitAllowingStateLoss();
            }
        } else {
           onPayment();
        }
    }
    private boolean onTermsOfPayments() {
        // The WeChat install check applies only when balance leaves something to pay. Example:
        // order 80, balance part 80: no check is made even with "weixin" chosen.
        if ((mUseTheAmountOf < mDisbursements) && "weixin".equals(PaymentMethodUsed)) {
            if (!(msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT)) {  //判断是否安装微信SDK
                showToast("请安装最新版微信");
                return false;
            }
        }
        // Any chosen method passes here; otherwise balance must be checked and cover the whole
        // order. Example: order 50, balance part 20, no method: the shortfall toast appears and
        // false is returned.
        if (!TextUtils.isEmpty(PaymentMethodUsed)) {
            return true;
        }
        if (!mBalanceSelectedCheckBox.isChecked()) {
            showLongToast("请选择支付方式");
            return false;
        }
        if (mUseTheAmountOf < mDisbursements) {
            showLongToast("余额支付不足抵扣订单金额，请选择其他支付方式");
            return false;
        }
        return true;
    }
    @Override
    public boolean handleBackPressed() {
        // Each back press closes one layer: first the dialog, then the password fragment. Only
        // when neither is open does it post a list refresh, open the home tab for "orderpayment",
        // and defer to the base handling.
        if (mCommonAlertEditTextView.isVisible()) {
            mCommonAlertEditTextView.hide();
            return false;
        }
        if (mVerifyPayPasswordFragment != null && !mVerifyPayPasswordFragment.isHidden()) {    //返回关闭输入密码框
            getSupportFragmentManager().beginTransaction().hide(mVerifyPayPasswordFragment).commitAllowingStateLoss();
            return false;
        }

        EventBus.getDefault().post(new RefreshOrderListEvent());
        if ("orderpayment".equals(mComeFrom)) {
            Intent intent = new Intent(SettlementCenterActivity.this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
        }
        return super.handleBackPressed();
    }
    /**
     * 发起支付；银行卡快捷支付时先弹出短信验证码框
     */
    private void onPayment() {
        // The SMS step opens only when a remainder is due, quick pay is chosen and a card is
        // known. Its send button starts disabled until onRequestFinish with id 7 enables it or
        // starts the countdown.
        if ((mUseTheAmountOf < mDisbursements) && (PaymentMethodUsed.equals("allinpay_quick")) && (mCardDataBean != null)) {
            mCommonAlertChooseBankCardList.setVisibility(View.GONE);
            mCommonAlertTelephoneSmsView.setVisibility(View.VISIBLE);
            mCommonAlertEditTextView.setDividerLineVisibility(false);
            mTelephoneSmsEditView.setText("");

            // Card label reads bank name, a newline, then the card type and last digits in
            // full-width parentheses; the second line gets the smaller secondary style.
            String paymentMethodNameTxt = mCardDataBean.getBankName() + "\n" + mCardDataBean.getType() + "\uff08" + mCardDataBean.getLastCardNumber() + "\uff09";
            Spannable address1Txt = new SpannableString(paymentMethodNameTxt);
            address1Txt.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimension(R.dimen.bank_sub_text_size)), paymentMethodNameTxt.indexOf("\n"), paymentMethodNameTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            address1Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), paymentMethodNameTxt.indexOf("\n"), paymentMethodNameTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mCommonAlertPaymentMethodName.setText(address1Txt);
            Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(mCardDataBean.getIcon())).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(mCommonAlertPaymentMethodIcon);

            mTelephoneSmsSendButton.setEnabled(false);
            mCommonAlertEditTextView.show();

        }else {
            mCommonAlertEditTextView.hide();
        }
        // Every payment path goes through this one call; the presenter's callbacks decide what
        // follows from the chosen method.
        mPresenter.generateOrders(ordersn, mUseTheAmountOf, PaymentMethodUsed, mDisbursements, mBankCarid);
    }

    /**
     * Index i is valid for payment_way because addViewItem adds a row and its list item together.
     * Tapping the selected row deselects it; tapping another clears all boxes, including the bank
     * card one, and selects this row's code.
     */
    private void bindPaymentMethodClicks(final List<BankCardDataBean> payment_way) {
        for (int i = 0; i < mThirdPartyPaymentMethodLinear.getChildCount(); i++) {
            View paymentMethodsView = mThirdPartyPaymentMethodLinear.getChildAt(i);
            final CheckBox bank_card_check_box = paymentMethodsView.findViewById(R.id.bank_card_check_box);
            final int finalI = i;
            paymentMethodsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BankCardDataBean mBankCardDataBean = payment_way.get(finalI);
                    if (PaymentMethodUsed != null && PaymentMethodUsed.equals(mBankCardDataBean.getPayCode())) {
                        bank_card_check_box.setChecked(false);
                        PaymentMethodUsed = "";
                    } else {
                        //重置radio 按钮
                        clearPaymentMethodChecks();
                        bank_card_check_box.setChecked(true);
                        PaymentMethodUsed = mBankCardDataBean.getPayCode();

                    }
                }
            });
        }
    }

    /**
     * The bank card box is unchecked inside the loop, so it is cleared only when at least one
     * third-party row exists.
     */
    private void clearPaymentMethodChecks() {
        for (int i = 0; i < mThirdPartyPaymentMethodLinear.getChildCount(); i++) {
            View paymentMethodsView = mThirdPartyPaymentMethodLinear.getChildAt(i);
            CheckBox bank_card_check_box = paymentMethodsView.findViewById(R.id.bank_card_check_box);
            bank_card_check_box.setChecked(false);
            mBankCardCheckBox.setChecked(false);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A 200 from request 0 is passed on to this screen's caller.
                if (resultCode == 200) {
                    setResult(200);
                }
                break;
            // Result from the Allinpay app. The "result" extra is parsed as JSON and its
            // "allinpay_pay_res" field decides the outcome. Success opens the success screen and
            // finishes; failure shows a toast; a parse error or any other value does nothing.
            case 1356:
                isUnionPay = false;
                // 按照如下方式获取支付返回的信息:
                if (data != null) {
                    String result = null;

                    try {
                        JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
                        result = resultJson.getString("allinpay_pay_res");//通联支付结果
                        resultJson.getString("payAmount");
                        resultJson.getString("payTime");
                        resultJson.getString("payOrderId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 通联支付成功
                    if (result != null && result.equals("allinpay_pay_success")) {
                        Intent intent2 = new Intent(this, GenerateOrderActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("ordersn", ordersn);
                        intent2.putExtra("orderid", orderid);
                        intent2.putExtra("state", "1");
                        intent2.putExtra("mComeFrom", mComeFrom);
                        startActivity(intent2);
                        finish();
                        ToastUtils.showLongToast(this, "支付成功！");
                        // 通联支付失败
                    } else if (result != null && result.equals("allinpay_pay_fail")) {
                        ToastUtils.showLongToast(this, "支付失败！");
                    }
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        // A successful ResultEvent posted anywhere on the bus leads to the same success screen as
        // the other payment paths, then this page finishes.
        if (event.isSuccess()) {
            Intent intent = new Intent(this, GenerateOrderActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ordersn", ordersn);
            intent.putExtra("orderid", orderid);
            intent.putExtra("state", "1");
            intent.putExtra("mComeFrom", mComeFrom);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 新的收银台页面打开时，关闭之前打开的收银台页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayPageCloseEvent event) {
        // Events carrying this instance's own hashCode come from its own onCreate and are ignored.
        if (hashCode() != event.getCurrentLiveActivity()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isNeedRefresh = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNeedRefresh) {
            // After returning from another screen or app, amounts, pay ways and cards are fetched
            // again.
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While isUnionPay stays true, every resume with saved parameters and the assistant app
        // installed starts the payment again; only result code 1356 clears the flag.
        if (isUnionPay && !TextUtils.isEmpty(mUnionPayParams)&& PackageUtil.isAppInstalled("com.allinpay.appayassistex")) {
            APPayAssistEx.startPay(this, mUnionPayParams, "00", mSuthorities);
        }
    }

    /**
     * 验证密码成功
     *
     * @param success
     */
    @Override
    public void onVerifyResult(boolean success) {
        // On failure nothing happens and the password fragment stays visible.
        if (success) {
            getSupportFragmentManager().beginTransaction().hide(mVerifyPayPasswordFragment).commitAllowingStateLoss();
            onPayment();
        }
    }

    @Override
    public void onPaymentWayResult(PaymentWayResultBean paymentWayResultBean) {
        // A null result shows the error view and makes it clickable.
        if (paymentWayResultBean == null) {
            showNoDataMessage(R.string.Thdata_format_is_wrong_please_reload);
            setNoDataVisibleClickable(true, true);
            return;
        }

        // Once set, later failures of request 0 no longer replace the page with the error view.
        isPageLoaded = true;
        //返回订单金额、也是即将支付的金额
        String OrderAmount = paymentWayResultBean.getOrderAmount();
        // An unparsable amount becomes 0.00.
        mDisbursements = ConvertUtil.convertToDouble(OrderAmount, 0.00);
        //返回支付方式信息
        List<BankCardDataBean> payment_way = paymentWayResultBean.getPaymentWay();
        setNoDataVisible(false);
        if (!ListUtils.isEmpty(payment_way)) {
            boolean isDisplay = false;
            for (int i = 0; i < payment_way.size(); i++) {
                BankCardDataBean mBankCardDataBean = payment_way.get(i);
                if ((mBankCardDataBean) != null) {
                    if ("balance".equals(mBankCardDataBean.getPayCode())) {
                        String UserMoney = mBankCardDataBean.getUserMoney();
                        mAvailableBalance = ConvertUtil.convertToDouble(UserMoney, 0.00);
                        //显示余额布局
                        mBalancePayment.setVisibility(View.VISIBLE);
                        available_balance.setHint(String.format(getString(R.string.available_balance), mBankCardDataBean.getUserMoney()));

                        //当用户没有余额（因page第一次初始化），默认不选用余额
                        if (isitTheFirst){
                            if (mAvailableBalance <= 0){
                                mBalanceSelected = false;
                            }
                        }
                        // Changing the check state fires the listener from initData, which already
                        // reruns the split.
                        mBalanceSelectedCheckBox.setChecked(mBalanceSelected);
                        //自动使用可用余额抵扣
                        if (isitTheFirst || (mBalanceSelected && mAvailableBalance < ConvertUtil.convertToDouble(available_balance.getText().toString(), 0.00))) {
                            // Only a first load with no balance leaves the field untouched, so its
                            // hint keeps showing the available amount.
                            boolean updateText = !(isitTheFirst && mAvailableBalance <= 0);
                            onTheOtherToPay(mAvailableBalance, updateText);
                        }
                    }
                    if ("allinpay_quick".equals(mBankCardDataBean.getPayCode())) {
                        // A card already chosen is kept; only the first quick-pay entry fills
                        // mCardDataBean.
                        if (mCardDataBean == null){
                            mCardDataBean = mBankCardDataBean;
                            showBankCard(mCardDataBean);
                        }
                        isDisplay = true;
                    }
                }
            }
            mAllinpayQuick.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
            isitTheFirst = false;
        }

        if (!TextUtils.isEmpty(OrderAmount)) {
            String realPayment = String.format(getString(R.string.settlement_center_real_payment), OrderAmount);
            // Only an amount containing "." gets the size span, which runs from the first "." to
            // one character before the end. The color span runs from after the full-width colon to
            // the end.
            String[] split = realPayment.split("\\.", 2);
            if (split.length > 1) {
                Spannable address = new SpannableString(realPayment);
                address.setSpan(new AbsoluteSizeSpan(25), realPayment.indexOf("."), realPayment.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                address.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button)), realPayment.indexOf("\uff1a") + 1, realPayment.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mRealPaymentText.setText(address);
            } else {
                mRealPaymentText.setText(realPayment);
            }
        }
        // Third-party rows are rebuilt after the balance and quick-pay parts are handled.
        addViewItem(payment_way);
    }

    /***
     * 使用余额抵扣后，订单还需支付多少钱
     */
    private void onTheOtherToPay(double available_balance1, boolean updateText) {
        // The amount is capped at the available balance, and the field is rewritten with the cap.
        // Example: balance 30, typed 50: 30 is used and shown.
        if (available_balance1 > mAvailableBalance) {
            available_balance1 = mAvailableBalance;
            updateText = true;
        }
        String AvailableBalance = "";
        // 使用余额抵扣的金额大于待支付（订单金额）金额
        if (available_balance1 > mDisbursements) {
            AvailableBalance = ConvertUtil.formatDouble(mDisbursements);
            this.mUseTheAmountOf = mDisbursements;
            updateText = true;
        } else {
            AvailableBalance = ConvertUtil.formatDouble(available_balance1);
            this.mUseTheAmountOf = available_balance1;
        }
        if (updateText) {
            available_balance.setText(AvailableBalance);
            available_balance.setSelection(AvailableBalance.length());
        }
        // If the balance box is unchecked, the whole order amount is still due and no balance
        // is used, even though the field keeps the typed value.
        if (mBalanceSelectedCheckBox.isChecked()) {
            pay_additionally = mDisbursements - mUseTheAmountOf;
        } else {
            pay_additionally = mDisbursements;
            this.mUseTheAmountOf = 0.0;
        }
        // The color span starts at the yen sign and stops two characters before the end of the
        // formatted text.
        String PaymentMethodsAdd = String.format(getString(R.string.settlement_center_also_pay), ConvertUtil.formatDouble(pay_additionally));
        Spannable days = new SpannableString(PaymentMethodsAdd);
        days.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button)), PaymentMethodsAdd.indexOf("\u00a5"), PaymentMethodsAdd.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mPayAdditionallyText.setText(days);
    }

    private void showBankCard(BankCardDataBean mBankCardDataBean) {
        // An entry without an id stands for "no bound card", so the add-card row is shown instead.
        if (TextUtils.isEmpty(mBankCardDataBean.getId())) {
            mDefaultBankCardNew.setVisibility(View.VISIBLE);
            mDefaultBankVardLayot.setVisibility(View.GONE);
        } else {

            mDefaultBankCardNew.setVisibility(View.GONE);
            mDefaultBankVardLayot.setVisibility(View.VISIBLE);
            String addressTxt = mBankCardDataBean.getBankName() + "\n" + mBankCardDataBean.getType() + "\uff08" + mBankCardDataBean.getLastCardNumber() + "\uff09";
            Spannable address1Txt = new SpannableString(addressTxt);
            address1Txt.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimension(R.dimen.bank_sub_text_size)), addressTxt.indexOf("\n"), addressTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            address1Txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), addressTxt.indexOf("\n"), addressTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mBankCardName.setText(address1Txt);
            Glide.with(MyApplication.getApplication()).load(Okhttp.JudgmentURL(mBankCardDataBean.getIcon())).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(mPaymentMethodIcon);
        }
    }

    private void addViewItem(List<BankCardDataBean> payment_way) {
        // An empty list returns early and leaves the previous rows in place.
        if (ListUtils.isEmpty(payment_way)) {
            return;
        }
        int j = 0;
        // Rows and mPaymentWay are rebuilt together, so their indexes stay aligned for
        // bindPaymentMethodClicks.
        mThirdPartyPaymentMethodLinear.removeAllViews();
        mPaymentWay.clear();
        for (int i = 0; i < payment_way.size(); i++) {

            final BankCardDataBean mBankCardDataBean = payment_way.get(i);
            if ((mBankCardDataBean == null)) {
                continue;
            }
            // Balance and quick pay have their own sections and get no row here.
            if ("balance".equals(mBankCardDataBean.getPayCode()) || "allinpay_quick".equals(mBankCardDataBean.getPayCode())) {
                continue;
            }
            j++;
            View paymentMethodsView = View.inflate(SettlementCenterActivity.this, R.layout.icon_payment_methods, null);
            TextView payment_method_name = paymentMethodsView.findViewById(R.id.payment_method_name);
            ImageView payment_method_icon = paymentMethodsView.findViewById(R.id.payment_method_icon);
            CheckBox bank_card_check_box = paymentMethodsView.findViewById(R.id.bank_card_check_box);
            View dividerLine = paymentMethodsView.findViewById(R.id.view);
            // The first added row hides its divider.
            if (j == 1) {
                dividerLine.setVisibility(View.GONE);
            }
            // Codes other than "alipay", "weixin" and "allinpay_app" keep this default icon.
            int paymentId = R.mipmap.address_yue;
            if ("alipay".equals(mBankCardDataBean.getPayCode())) {
                paymentId = R.mipmap.icon_zhifubao3;
            } else if ("weixin".equals(mBankCardDataBean.getPayCode())) {
                paymentId = R.mipmap.icon_wx;
            } else if ("allinpay_app".equals(mBankCardDataBean.getPayCode())) {
                paymentId = R.mipmap.icon_tonglian_payment;
            }

            // A method chosen before a reload stays checked on its new row.
            if (mBankCardDataBean.getPayCode().equals(PaymentMethodUsed)) {
                bank_card_check_box.setChecked(true);
            }
            Glide.with(MyApplication.getApplication()).load(paymentId).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(payment_method_icon);
            Spannable payment_method_txt = new SpannableString(mBankCardDataBean.getPayName());
            // Names with a newline get the smaller secondary style on the second line.
            String[] split = mBankCardDataBean.getPayName().split("\n", 2);
            if (split.length > 1) {
                payment_method_txt.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimension(R.dimen.bank_sub_text_size)), mBankCardDataBean.getPayName().indexOf("\n"), mBankCardDataBean.getPayName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                payment_method_txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), mBankCardDataBean.getPayName().indexOf("\n"), mBankCardDataBean.getPayName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            payment_method_name.setText(payment_method_txt);

            // This listener is replaced when bindPaymentMethodClicks runs right after over all
            // rows added so far.
            paymentMethodsView.setOnClickListener(this);
            mThirdPartyPaymentMethodLinear.addView(paymentMethodsView);
            mPaymentWay.add(mBankCardDataBean);
            bindPaymentMethodClicks(mPaymentWay);
        }
    }


    /**
     * 余额支付成功!
     */
    @Override
    public void BalanceOrderSuccess() {
        // Balance payment covered the order: the dialog closes, 200 is set as the result and the
        // success screen opens.
        if (mCommonAlertEditTextView.isVisible()) {
            mCommonAlertEditTextView.hide();
        }
        setResult(200);
        Intent intent = new Intent(this, GenerateOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ordersn", ordersn);
        intent.putExtra("orderid", orderid);
        intent.putExtra("state", "1");
        intent.putExtra("mComeFrom", mComeFrom);
        startActivity(intent);
        finish();
    }

    /***
     * 第三方下单成功，调起第三方支付
     */
    @Override
    public void AlipayOrderSuccess(PayWithAliPayDataBean payWithAliPayDataBean, int PayCode) {
        if (payWithAliPayDataBean != null) {

            // Code 2 hands the server response to AlipayHandler. Code 5 starts the Allinpay app
            // and saves the parameters so onResume can relaunch it. Any other code is ignored.
            // Result 200 is set before the payment outcome is known.
            if (PayCode == 2) {
                final String response = payWithAliPayDataBean.getResponse();
                new AlipayHandler(this, response, 1);
                setResult(200);
            } else if (PayCode == 5) {           //通联支付
                mUnionPayParams = payWithAliPayDataBean.getResponse();
                isUnionPay = true;
                APPayAssistEx.startPay(this, mUnionPayParams, "00", mSuthorities);
                setResult(200);
            }

        }
    }


    @Override
    public void WEChATOrderSuccess(final WeChatPayResponseBean weChatPayResponseBean) {  //微信下单成功，调起微信支付
        if (weChatPayResponseBean != null) {
            // The PayReq is filled from the server fields and sent from a new thread; the app id
            // is also saved in ConfigSharedPref.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    msgApi.registerApp(weChatPayResponseBean.getAppid());
                    ConfigSharedPref.getInstance().setWeiXinPayAppid(weChatPayResponseBean.getAppid());
                    PayReq req = new PayReq();
                    req.appId = weChatPayResponseBean.getAppid();
                    req.partnerId = weChatPayResponseBean.getPartnerid();
                    req.prepayId = weChatPayResponseBean.getPrepayid();
                    req.nonceStr = weChatPayResponseBean.getNoncestr();
                    req.timeStamp = weChatPayResponseBean.getTimestamp();
                    req.packageValue = weChatPayResponseBean.getPackageX();
                    req.sign = weChatPayResponseBean.getSign();
                    msgApi.sendReq(req);
                }
            };
            new Thread(payRunnable).start();
            setResult(200);
        }
    }

    @Override
    public void InitializeTheBankCardList(List<BankCardDataBean> dataBean) {
        // The adapter gets the same list that is kept in mBackCardDateBean.
        mBackCardDateBean.clear();
        mBackCardDateBean.addAll(dataBean);
        mAdapter.initDatas(dataBean);

        //解绑银行卡
        if (ListUtils.isEmpty(dataBean)) {
            mCardDataBean = null;
            mBankCarid = "";
            if ("allinpay_quick".equals(PaymentMethodUsed)) {
                mBankCardCheckBox.setChecked(false);
                PaymentMethodUsed = "";
            }
            mDefaultBankCardNew.setVisibility(View.VISIBLE);
            mDefaultBankVardLayot.setVisibility(View.GONE);
            return;
        }
        //添加银行卡后，显示银行卡
        if (mAddCardDataBean != null && TextUtils.isEmpty(mAddCardDataBean.getId())
                && !TextUtils.isEmpty(mAddCardDataBean.getCardNumber())) {
            for (BankCardDataBean bankCard : mBackCardDateBean) {
                if (bankCard.getCardNumber().equals(mAddCardDataBean.getCardNumber())) {
                    mCardDataBean = bankCard;
                }
            }
            clearPaymentMethodChecks();
            mBankCardCheckBox.setChecked(true);
            mBankCarid = mCardDataBean.getId();
            PaymentMethodUsed = "allinpay_quick";
            showBankCard(mCardDataBean);
        }
        // Reset so a later reload does not select the new card again.
        mAddCardDataBean = null;

        //首次打开收银台页面，不显示银行卡账号
        if (isitTheFirst) {
        } else {
            //当前银行卡仍在已绑定列表中时，不切换
            if (isBalanceChecked()) {
            } else {
                //显示第一个银行卡组件
                mCardDataBean = mBackCardDateBean.get(0);
                mBankCarid = mCardDataBean.getId();
                // 如果快捷支付显示钩中   (解绑后，不再钩中)
                if ("allinpay_quick".equals(PaymentMethodUsed)){
                    mBankCardCheckBox.setChecked(true);
                }
                showBankCard(mCardDataBean);
            }
        }
    }

    /***
     * 判断当前银行卡是否仍在已绑定的银行卡列表中（未解绑）
     * @return
     */
    public boolean isBalanceChecked() {

        // Returns true only when a card is set and its id appears in the latest bound list.
        if (mCardDataBean == null){
            return false;
        }

        for (int i = 0; i < mBackCardDateBean.size(); i++) {
            if (mBackCardDateBean.get(i).getId().equals(mCardDataBean.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBankCardClick(int pos, BankCardDataBean bankCardDataBean) {
        // Picking a card in the dialog selects quick pay with that card, clears the other boxes
        // and closes the dialog.
        PaymentMethodUsed = "allinpay_quick";
        mBankCarid = bankCardDataBean.getId();
        clearPaymentMethodChecks();
        mBankCardCheckBox.setChecked(true);
        mCardDataBean = bankCardDataBean;
        showBankCard(mCardDataBean);
        mCommonAlertEditTextView.hide();
    }

    @Override
    public void onAddBankCardClick() {
        BindBankCardActivity.startWithFrom(this, BindBankCardActivity.class, "SettlementCenter");
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);

        // When the bind screen returns a card it is kept for InitializeTheBankCardList; all three
        // requests are then sent again.
        BankCardDataBean bankCardDataBean = BindBankCardActivity.getBankCardFromIntent(data);
        if (bankCardDataBean != null) {
            mAddCardDataBean = bankCardDataBean;
        }
        mCommonAlertEditTextView.hide();
        updateData();
    }

    @Override
    public TextView getSmsCodeButton() {
        return mTelephoneSmsSendButton;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Last amount passed to onTheOtherToPay; it ends the loop when the field is rewritten from
        // inside the watcher.
        double available_balance_double;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = s.toString();
            MoneyUtil.MoneyHolder moneyHolder = MoneyUtil.handlerInputException(new MoneyUtil.MoneyHolder(string));
            boolean dataChange = moneyHolder.isDataChange();
            String inputString = moneyHolder.getInputString();
            // No rewrite for a single-character insert or delete, or when the value matches the
            // last one. Any other edit, or input that MoneyUtil changed, is rewritten with the
            // formatted value. Example: "1" to "15" keeps the text; pasting "12" rewrites it.
            boolean updateText = ConvertUtil.convertToDouble(inputString, 0.00) == available_balance_double || count == 1 || before == 1;
            if (dataChange) {
                updateText = false;
            }

            if (!TextUtils.isEmpty(inputString)) {
                // Rounded to two decimals with ROUND_HALF_DOWN; example: 1.235 becomes 1.23 and
                // 1.236 becomes 1.24.
                available_balance_double = new BigDecimal(inputString).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            } else {
                available_balance_double = 0.0;
            }

            onTheOtherToPay(available_balance_double, !updateText);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputString = s.toString();
            int i = inputString.indexOf(".");
            // Returns when there is no "." or it is the first character.
            if (i <= 0) {
                return;
            }
            int inputLength = inputString.length() - i - 1;
            // Only one character after the second decimal is deleted per call; the edit calls the
            // watcher again. Example: "1.234" has "." at 1, three decimals, so index 4 is removed
            // to give "1.23".
            if (inputLength > 2) {
                s.delete(i + 3, i + 4);
            }
        }

    };


    /**
     * Card id sent with generateOrders and code verification; "" when no card is selected.
     */
    private String mBankCarid;
    // "使用其他银行卡"一项中的部分 Array
    private SettlementBankCardDataAdapter mAdapter;
    private ListView mCommonAlertChooseBankCardList;
    private View mCommonAlertTelephoneSmsView;
    private ImageView mCommonAlertPaymentMethodIcon;
    private TextView mCommonAlertPaymentMethodName;
    private TextView mTelephoneSmsSendButton;
    private EditText mTelephoneSmsEditView;
    private Button mCommonAlertPayImmediately;
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView mCommonAlertEditTextView;


    private SmsCountDownHandler mCountDownHandler;
    /**
     * Balance choice kept across reloads; true by default and turned off on the first load when
     * the balance is zero.
     */
    private boolean mBalanceSelected = true;
    private boolean isPageLoaded = false;


    @Override
    public void onRequestFinish(int url, boolean success) {
        super.onRequestFinish(url, success);
        switch (url) {
            // Request 0 loads the payment ways; its failure shows the error view only while
            // nothing has loaded yet.
            case 0:
                //支付方式页面
                if (!success && !isPageLoaded) {
                    showNoDataMessage(R.string.Thdata_format_is_wrong_please_reload);
                    setNoDataVisibleClickable(true, true);
                }

                break;
            // Request 7 re-enables the SMS button on failure; on success it starts the countdown,
            // whose handler is created once and reused.
            case 7:
                if (!success) {
                    mTelephoneSmsSendButton.setEnabled(true);
                } else {
                    if (mCountDownHandler == null) {
                        mCountDownHandler = new SmsCountDownHandler(this);
                    }
                    mCountDownHandler.start();
                }
                break;
        }
    }


    public void onRequestNetError(int url) {
        // Any network error replaces the message with the network error text.
        showNoDataMessage(R.string.net_error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown handler exists only after a successful request 7, hence the null check.
        if (mCountDownHandler != null) {
            mCountDownHandler.stop();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement_center;
    }
}
