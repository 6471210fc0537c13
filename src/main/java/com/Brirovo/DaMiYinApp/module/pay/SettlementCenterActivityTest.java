/*
 * Runs the checkout screen for an order or a recharge record. It loads the payment ways and the
 * user's bank cards through the presenter, and binds them only once both results are in. The user
 * picks one method; each selection first unchecks every other box, so payMethod names a single
 * choice. Paying validates that choice, may ask for the pay password, and then asks the presenter
 * to pay. Presenter callbacks and EventBus events then launch the third-party pay flows or leave
 * through navigateAfterPay. Most handlers share payMethod, bankCardId, defaultBankCardData and
 * firstLoad, so the order in which callbacks arrive changes what gets selected.
 */
package com.Brirovo.DaMiYinApp.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.DetailedActivity;
import com.Brirovo.DaMiYinApp.activity.GenerateOrderActivity;
import com.Brirovo.DaMiYinApp.activity.OutstandingOrderActivity;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.PayWithAliPayDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.WeChatPayResponseBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.CountEvent;
import com.Brirovo.DaMiYinApp.event.ResultEvent;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.http.AlipayHandler;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.BillHistoryActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.main.MainActivity;
import com.Brirovo.DaMiYinApp.module.pay.bean.PaymentWayResultBean;
import com.Brirovo.DaMiYinApp.module.pay.verifypassword.PayPasswordFragment;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.module.user.share.bean.ShareTypeInfoBean;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.countdown.CountdownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.ConfigSharedPref;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.view.ColorFontTextView;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.dialog.PayNoticeDialog;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's PayView, as the bank card list's selection listener, as the
 * pay-password fragment's result listener, and as the source of the countdown's TextView.
 */
@SuppressWarnings("unchecked")
@BindEventBus
public class SettlementCenterActivityTest extends BaseMvpActivity
        implements BankCardAdapter.OnBankCardSelectListener, PayContract.PayView, PayPasswordFragment.VerifyResultListener, CountdownHandler.TextViewSource {

    /**
     * Parsed from the "balance" payment way's user money, falling back to 0. validatePayMethod
     * compares it with orderAmount.
     */
    private double balanceAmount = 0;
    /**
     * Parsed from the payment-way result's order amount, with 0 when the text does not parse. It
     * is compared against balanceAmount and miBalance and is passed to the presenter's pay call.
     */
    private double orderAmount = 0;

    /**
     * Besides its own click binding, on first load this row is moved into payWayContentView in the
     * order bindPaymentWays computes.
     */
    @BindClick
    @BindView(R.id.balance_payment)
    private View balancePaymentView;
    @BindView(R.id.balance_selected_check_box)
    private CheckBox balanceSelectedCheckBox;
    @BindClick
    @BindView(R.id.balance_paid_icon)
    private TextView balancePaidIcon;

    @BindView(R.id.mi_zhirong_text)
    private TextView miZhirongText;

    @BindView(R.id.mi_zhirong_remainder)
    private TextView miZhirongRemainderText;

    /**
     * Checked either by the user or on first load when the mizhirong balance covers the order.
     * clearSelections unchecks it.
     */
    @BindView(R.id.mi_zhirong_check)
    private CheckBox miZhirongCheck;

    /**
     * Placed into payWayContentView on first load alongside balancePaymentView. It is hidden when
     * no mizhirong way is returned.
     */
    @BindClick
    @BindView(R.id.mi_zhirong_view)
    private View miZhirongView;

    @BindView(R.id.payment_method_icon)
    private ImageView bankCardIcon;

    @BindView(R.id.text_amount_payable)
    private ColorFontTextView amountPayableText;

    /**
     * Tapping this row toggles quick-card payment for defaultBankCardData. Its listener is
     * attached in initData.
     */
    @BindClick
    @BindView(R.id.default_bank_card)
    private View defaultBankCard;

    /**
     * Shown in place of bankCardLayout when there is no usable card id; tapping it opens the
     * bind-card screen.
     */
    @BindClick
    @BindView(R.id.default_bank_card_new)
    private View defaultBankCardNew;

    @BindView(R.id.bank_card_name)
    private TextView bankCardName;

    @BindClick
    @BindView(R.id.use_another_bank_card)
    private View useAnotherBankCard;

    @BindClick
    @BindView(R.id.bank_card_layout)
    private View bankCardLayout;

    /**
     * A single dialog that switches between two modes: the bank card list, and the SMS code entry
     * for quick-card payment. The two views are toggled with setVisibility in onClick and
     * startPay.
     */
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView alertView;

    /**
     * This field and the view fields below it are looked up inside the alert's user content view
     * in initView, not bound by annotation.
     */
    private ListView bankCardListView;
    private View telephoneSmsView;
    private ImageView paymentMethodIcon;
    private TextView paymentMethodName;
    private TextView smsSendButton;
    private EditText smsEdit;
    private Button alertPayButton;

    @BindView(R.id.allinpay_quick)
    private View allinpayQuickView;

    @BindView(R.id.third_party_payment_method)
    private LinearLayout thirdPartyPaymentLayout;

    @BindView(R.id.bank_card_check_box)
    private CheckBox bankCardCheckBox;

    @BindClick
    @BindView(R.id.pay_immediately)
    private Button payImmediatelyButton;

    private TextView availableBalanceText;

    /**
     * Read from the "mComeFrom" extra. It decides where the back button and navigateAfterPay lead.
     */
    private String comeFrom;
    private String orderid;
    private String ordersn;

    /**
     * Kept parallel to the children of thirdPartyPaymentLayout: child i was inflated for element
     * i. bindThirdPartyMethods relies on this by indexing with the child position.
     */
    private List<BankCardDataBean> thirdPartyCards = new ArrayList<>();

    private BankCardAdapter bankCardAdapter;
    /**
     * Holds the chosen pay code: "balance", "mizhirong", "allinpay_quick", or a third-party way's
     * pay code. Null or empty means nothing is chosen, and validatePayMethod rejects that.
     */
    private String payMethod;
    /**
     * The id of the card used for "allinpay_quick". It is sent with pay and confirmPay and cleared
     * when the card list comes back empty.
     */
    private String bankCardId;
    private List<BankCardDataBean> bankCardList;
    /**
     * The card shown in the default-card row. It is taken from the first quick-pay way, from a
     * newly bound card, from a list selection, or, as a fallback, from the first loaded card.
     */
    private BankCardDataBean defaultBankCardData;
    /**
     * A card returned by the bind-card screen through handleResult. refreshBankCards matches it
     * against the reloaded list by card number.
     */
    private BankCardDataBean newBankCardData;

    /**
     * Created lazily the first time request 7 succeeds, then restarted on later successes. It is
     * stopped in onDestroy.
     */
    private CountdownHandler progressTimer;
    /**
     * Set in every onPause, so each later onStart reruns initData.
     */
    private boolean resultReturned = false;
    private String allinpayParam = "";
    private IWXAPI wxApi;
    private String allinpayResponse;
    /**
     * True between the start of an APPayAssistEx payment and the result for request code 1356.
     * While it is true, onResume launches that payment again.
     */
    private boolean awaitingAllinpayResult;

    /**
     * Stays true until bindPaymentWays has seen a non-empty way list. While true, it enables the
     * automatic preselection and the one-time layout of payWayContentView.
     */
    private boolean firstLoad = true;
    /**
     * Set once any payment ways are bound. It keeps a later failure of request 0 from closing the
     * screen.
     */
    private boolean paymentWaysLoaded = false;
    private PayPasswordFragment payPasswordFragment;
    /**
     * The mizhirong balance, taken from getMiuserMoney. It is checked in validatePayMethod and
     * passed twice to the presenter's pay call.
     */
    private double miBalance = 0;

    @BindView(R.id.pay_way_content_view)
    private LinearLayout payWayContentView;
    private ShareTypeInfoBean shareInfo;
    private String rechargeRecId;

    @BindView(R.id.announcement_view)
    private View announcementView;

    @BindView(R.id.announcement)
    private TextView announcementText;

    @BindView(R.id.third_party)
    private TextView thirdPartyText;

    @BindView(R.id.pay_additionally)
    private ColorFontTextView payAdditionallyText;
    /**
     * True only when the quick-card way that was bound is "huifu" and AppConfig.isFirstLaunch is
     * set. It is passed to pay and confirmPay.
     */
    private boolean huifuPay;
    private String ext_order_id;
    /**
     * Buffers the payment-way result until the card list arrives as well. refreshPaymentWays
     * consumes and clears it.
     */
    private PaymentWayResultBean paymentWayResult;
    /**
     * Buffers the loaded card list until the payment-way result arrives as well.
     * refreshPaymentWays consumes and clears it.
     */
    private List<BankCardDataBean> pendingCardList;
    /**
     * Submits the SMS code without a button press once enough characters have been typed.
     */
    private TextWatcher smsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit that leaves six or more characters triggers confirmPay. Typing a seventh
            // character therefore sends a second confirmation with the longer code.
            if(s.toString().length() >= 6){
                hideKeyboard();
                ((PayPresenterImpl) mPresenter).confirmPay(ordersn, bankCardId, smsEdit.getText()
                        .toString(), rechargeRecId, huifuPay, ext_order_id);
            }

        }
    };

    @Override
    protected BasePresenter2 createPresenter() {
        return createPayPresenter();
    }

    /**
     * Opens this screen for a recharge record. The extras use the same keys initView reads;
     * "ordersn" and "orderid" are left unset on this path.
     */
    public static void  start(BaseActivity baseActivity,String rechargeRecId,String comeFrom){
        Intent intent = new Intent(baseActivity,SettlementCenterActivityTest.class);
        intent.putExtra("mComeFrom" ,comeFrom);
        intent.putExtra("recharge_recharge_rec_id_key",rechargeRecId);
        baseActivity.startActivityForLogin(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement_centertext;
    }

    protected PayPresenterImpl createPayPresenter() {
        return new PayPresenterImpl();
    }

    @BindView(R.id.pay_way_content_views)
    private View mView;

    /**
     * Announces this instance's hash code on EventBus. Any other instance of this screen that
     * receives the CountEvent finishes, so only the newest one stays open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(new CountEvent(hashCode()));
    }

    @Override
    protected void initView() {
        setTitleText("");
        // Passing a null app id here is allowed because showWeChatPayData registers the app id
        // from the server response just before paying.
        wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);

        Intent intent = getIntent();
        ordersn = intent.getStringExtra("ordersn");
        comeFrom = intent.getStringExtra("mComeFrom");
        // Copies the source into the inherited fromKey field, so base-class code sees the same
        // value.
        fromKey = comeFrom;
        orderid = intent.getStringExtra("orderid");
        rechargeRecId = intent.getStringExtra("recharge_recharge_rec_id_key");

        availableBalanceText = findViewById(R.id.available_balance);
        // The card-list layout becomes the alert's content. All lookups below search
        // getUserContentView(), so they must run after setContent.
        View dailogBanbCardsListView = View.inflate(this, R.layout.choose_bank_card_list, null);
        alertView.setContent(dailogBanbCardsListView, true);
        alertView.setTitle(getString(R.string.choose_bank_card));
        alertView.setBackButtonVisibility(true);
        alertView.setSaveButtonVisibility(false);
        alertView.setCloseButtonVisibility(true);
        alertView.setDividerLineVisibility(true);
        bankCardListView = alertView.getUserContentView().findViewById(R.id.choose_bank_card_list);
        telephoneSmsView = alertView.getUserContentView().findViewById(R.id.telephone_sms_view);
        paymentMethodIcon = alertView.getUserContentView().findViewById(R.id.payment_method_icon);
        paymentMethodName = alertView.getUserContentView().findViewById(R.id.payment_method_name);
        smsSendButton = alertView.getUserContentView().findViewById(R.id.telephone_sms_send_button);
        smsSendButton.setOnClickListener(this);
        smsEdit = alertView.getUserContentView().findViewById(R.id.telephone_sms_edit_view);
        smsEdit.addTextChangedListener(smsTextWatcher);

        alertPayButton = alertView.getUserContentView().findViewById(R.id.pay_immediately);
        // The alert's own pay button stays hidden, so codes are normally confirmed through
        // smsTextWatcher.
        alertPayButton.setVisibility(View.GONE);
        alertPayButton.setOnClickListener(this);

        // The alert starts in card-list mode; startPay switches it to SMS mode.
        bankCardListView.setVisibility(View.VISIBLE);
        telephoneSmsView.setVisibility(View.GONE);

        bankCardAdapter = new BankCardAdapter(this);
        bankCardAdapter.setListener(this);
        bankCardListView.setAdapter(bankCardAdapter);

        // The adapter receives its data through replaceAll in refreshBankCards. This list holds a
        // separate copy that hasSelectedCard and the new-card match search.
        bankCardList = new ArrayList<>();

    }

    /**
     * Runs at creation and again from onStart after any pause. Each run reattaches the listeners
     * and reloads both data sources.
     */
    @Override
    protected void initData() {
        payAdditionallyText.setVisibility(View.GONE);

        // A toggle shared by the balance row and the available-balance text. Tapping while checked
        // clears payMethod; tapping while unchecked makes balance the only selection.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balanceSelectedCheckBox.isChecked()) {
                    balanceSelectedCheckBox.setChecked(false);
                    payMethod = "";
                } else {
                    clearSelections();
                    balanceSelectedCheckBox.setChecked(true);
                    payMethod = "balance";
                }
            }
        };
        balancePaymentView.setOnClickListener(listener);
        availableBalanceText.setOnClickListener(listener);

        // A tap cannot select a card before one is known: with defaultBankCardData null and the
        // box unchecked, nothing changes.
        defaultBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankCardCheckBox.isChecked()) {
                    bankCardCheckBox.setChecked(false);
                    payMethod = "";
                    bankCardId = "";
                } else if (defaultBankCardData != null) {
                    clearSelections();
                    bankCardCheckBox.setChecked(true);
                    bankCardId = defaultBankCardData.getId();
                    payMethod = "allinpay_quick";
                }

            }
        });
        // Applies the same toggle rule to both the mizhirong row and its remainder text.
        View.OnClickListener onMiZhirongClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (miZhirongCheck.isChecked()) {
                    miZhirongCheck.setChecked(false);
                    payMethod = "";
                } else {
                    clearSelections();
                    miZhirongCheck.setChecked(true);
                    payMethod = "mizhirong";
                }
            }
        };
        miZhirongView.setOnClickListener(onMiZhirongClick);
        miZhirongRemainderText.setOnClickListener(onMiZhirongClick);

        loadSettlementData();
    }

    /**
     * The two loads complete independently, into showPaymentWays and onBankCardsLoaded. Each of
     * those calls refreshPaymentWays, which binds only when both are present.
     */
    private void loadSettlementData() {
        ((PayPresenterImpl) mPresenter).startMergedRequests();
        ((PayPresenterImpl) mPresenter).loadPaymentWays(ordersn, rechargeRecId);
        ((PayPresenterImpl) mPresenter).loadBankCards();
    }

    /**
     * The checks are separate ifs rather than else-ifs. Each compares the clicked view by
     * identity, so exactly one branch matches a given view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == useAnotherBankCard) {
            bankCardListView.setVisibility(View.VISIBLE);
            alertView.setTitle(getString(R.string.choose_bank_card));
            telephoneSmsView.setVisibility(View.GONE);
            alertView.setDividerLineVisibility(true);

            // The list marks the current card only when quick-card payment is the active choice;
            // otherwise no row is marked.
            if ("allinpay_quick".equals(payMethod)) {
                bankCardAdapter.setBankCardId(bankCardId);
            } else {
                bankCardAdapter.setBankCardId("");
            }
            bankCardAdapter.notifyDataSetChanged();
            alertView.show();
        }

        // The notice dialog has two actions. The content action opens the outstanding-order
        // screen. The cancel action opens the bill history or the detail screen, depending on
        // AppConfig.isFirstLaunch.
        if (v == balancePaidIcon) {

            final PayNoticeDialog dialog = PayNoticeDialog.newInstance();
            dialog.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(SettlementCenterActivityTest.this, OutstandingOrderActivity.class);
                    intent.putExtra("mComeFrom", comeFrom);
                    startActivity(intent);
                }
            }).setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (AppConfig.isFirstLaunch) {
                        BillHistoryActivity.start(SettlementCenterActivityTest.this);
                    } else {
                        startActivity(new Intent(SettlementCenterActivityTest.this, DetailedActivity.class));
                    }
                }
            }).show(getSupportFragmentManager(), "");
        }

        // The password gate is reached only after validatePayMethod accepts the current choice.
        if (v == payImmediatelyButton) {
            if (validatePayMethod())
                checkPayPassword(true);
        }

        // Disabled at once to stop repeated sends. setLoadComplete re-enables it when request 7
        // fails, or starts the countdown when it succeeds.
        if (v == smsSendButton) {
            smsSendButton.setEnabled(false);
            ((PayPresenterImpl) mPresenter).pay(ordersn, miBalance, payMethod, orderAmount, bankCardId, miBalance, rechargeRecId,huifuPay);
        }

        if (v == defaultBankCardNew) {
            onAddCardClick();
        }
        if (v == alertPayButton) {
            if (TextUtils.isEmpty(smsEdit.getText())) {
                showToast("");
                return;
            }

            // Codes shorter than six characters are rejected here. This matches the length at
            // which smsTextWatcher submits on its own.
            if (smsEdit.getText().length() < 6) {
                showToast("\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e");
                return;
            }

            ((PayPresenterImpl) mPresenter).confirmPay(ordersn, bankCardId, smsEdit.getText()
                    .toString(), rechargeRecId,huifuPay,ext_order_id);
        }
    }

    /**
     * Asks for the password only for a real payment that uses balance or mizhirong, and only when
     * no pay password is set or password checking is on. Without a password it sends the user to
     * set one. Otherwise it shows the password fragment, creating it once and reusing it later,
     * and onVerifyResult continues. Every other case, including every realPay=false call from
     * refreshBankCards, goes straight to startPay.
     */
    private void checkPayPassword(boolean realPay) {
        if (realPay && (!SettingSharedPref.getInstance().isSetPayPassword() || SettingSharedPref.getInstance().isPayPasswordOpen())
                && (balanceSelectedCheckBox.isChecked() || miZhirongCheck.isChecked())) {

            if (!SettingSharedPref.getInstance().isSetPayPassword()) {
                RegisterActivity.start(SettlementCenterActivityTest.this, "PayPasswordVerify");
            } else {
                if (payPasswordFragment == null) {
                    payPasswordFragment = new PayPasswordFragment();
                    payPasswordFragment.setResultListener(this);
                    payPasswordFragment.setVerifyType(5);
                    // Uses commitAllowingStateLoss, so showing the fragment does not throw when
                    // state has already been saved.
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_verify_password_content_view, payPasswordFragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().show(payPasswordFragment).commitAllowingStateLoss();
                }
            }

        } else {
            startPay();
        }
    }

    /**
     * Accepts only a complete, affordable choice. With orderAmount 80 and balanceAmount 50,
     * "balance" is rejected. For "mizhirong" with miBalance 30 and balance 40, the total of 70 is
     * short, so the toast reports the missing 10.
     */
    private boolean validatePayMethod() {
        if (TextUtils.isEmpty(payMethod)) {
            showLongToast("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
            return false;
        }

        // WeChat payment needs the app installed and a reported API level of at least
        // PAY_SUPPORTED_SDK_INT.
        if ("weixin".equals(payMethod) && (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT)) {
            showToast("");
            return false;
        }

        // A zero or negative mizhirong balance is rejected first. Otherwise the combined mizhirong
        // and account balance must reach the order amount.
        if ("mizhirong".equals(payMethod)) {
            if (miBalance <= 0) {
                showToast("\u7c73\u667a\u878d\u4e0d\u8db3\u62b5\u6263\u8ba2\u5355\u91d1\u989d\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u652f\u4ed8\u65b9\u5f0f");
                return false;
            }
            if (miBalance + balanceAmount < orderAmount) {
                showToast(String.format(getString(R.string.your_loan_balance_and_account_balance), InputUtils.formatAmountRounded(orderAmount - (miBalance + balanceAmount), false)));
                return false;
            }
        } else if ("balance".equals(payMethod)) {
            if (balanceAmount < orderAmount) {
                showLongToast("\u7528\u6237\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u65b9\u5f0f\u652f\u4ed8");
                return false;
            }
        }
        return true;
    }


    /**
     * Back closes the alert first, then the password fragment, returning false without calling
     * super. Only when neither is open does it post a SimpleEvent and fall through to the base
     * handling. For "orderpayment" it also opens the main screen on its home fragment.
     */
    @Override
    public boolean handleBackPressed() {
        if (alertView.isVisible()) {
            alertView.hide();
            return false;
        } else if (payPasswordFragment != null && !payPasswordFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(payPasswordFragment).commitAllowingStateLoss();
            return false;
        } else {
            EventBus.getDefault().post(new SimpleEvent());
        }

        if ("orderpayment".equals(comeFrom)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ShowFragment", "homeFragment");
            startActivity(intent);
        }
        return super.handleBackPressed();
    }

    /**
     * Quick-card payment with a known card puts the alert into SMS mode, showing that card and an
     * empty code field. Any other method hides the alert. In both cases the presenter's pay
     * request is sent afterwards with the current selection.
     */
    private void startPay() {
        if (payMethod.equals("allinpay_quick") && null != defaultBankCardData) {
            bankCardListView.setVisibility(View.GONE);
            alertView.setTitle("");
            telephoneSmsView.setVisibility(View.VISIBLE);
            alertView.setDividerLineVisibility(false);
            smsEdit.setText("");

            // Builds two lines: the bank name, then the card type followed by the last digits. The
            // spans run from the newline to the end, so only the second line gets the smaller size
            // and the secondary color.
            String str = defaultBankCardData.getBankName() + "\n" + defaultBankCardData.getType() + "" + defaultBankCardData.getLastCardNumber() + "";
            Spannable sp = new SpannableString(str);
            sp.setSpan(new AbsoluteSizeSpan(ResourceUtil
                    .getDimension(R.dimen.bank_sub_text_size)), str.indexOf("\n"), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), str.indexOf("\n"), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            paymentMethodName.setText(sp);

            Glide.with(MyApplication.getAppContext()).load(RequestSender.resolveUrl(defaultBankCardData.getIcon())).centerCrop()
                    .placeholder(R.mipmap.icon_default_circle)
                    .error(R.mipmap.icon_default_circle)
                    .into(paymentMethodIcon);
            // Stays disabled until setLoadComplete handles request 7.
            smsSendButton.setEnabled(false);
            alertView.show();
        } else {
            alertView.hide();
        }
        ((PayPresenterImpl) mPresenter).pay(ordersn, miBalance, payMethod, orderAmount, bankCardId, miBalance, rechargeRecId,huifuPay);
    }

    /**
     * Attaches a toggle to every current child of the third-party layout. Each listener captures
     * its child index and reads bankCards at that index, so the list must hold one entry per
     * child, in the same order. Tapping the way that is already selected clears payMethod.
     */
    private void bindThirdPartyMethods(final List<BankCardDataBean> bankCards) {

        for (int i = 0; i < thirdPartyPaymentLayout.getChildCount(); i++) {
            final int position = i;
            View childView = thirdPartyPaymentLayout.getChildAt(i);

            final CheckBox checkBox = childView.findViewById(R.id.bank_card_check_box);

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BankCardDataBean bankCardDataBean = bankCards.get(position);
                    if (payMethod != null && payMethod.equals(bankCardDataBean.getPayCode())) {
                        checkBox.setChecked(false);
                        payMethod = "";
                    } else {
                        clearSelections();
                        checkBox.setChecked(true);
                        payMethod = bankCardDataBean.getPayCode();
                    }
                }
            });
        }
    }

    /**
     * Unchecks every method's box but leaves payMethod and bankCardId alone. Every caller sets
     * those itself after calling this.
     */
    private void clearSelections() {
        for (int i = 0; i < thirdPartyPaymentLayout.getChildCount(); i++) {
            View childView = thirdPartyPaymentLayout.getChildAt(i);
            CheckBox checkBox = childView.findViewById(R.id.bank_card_check_box);
            checkBox.setChecked(false);
        }
        bankCardCheckBox.setChecked(false);
        miZhirongCheck.setChecked(false);
        balanceSelectedCheckBox.setChecked(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 200 result for request code 0 is passed on as this screen's own result.
        if (requestCode == 0 && resultCode == 200) {
            setResult(200);
        }
        // Handles request code 1356. It clears the waiting flag so onResume will not relaunch the
        // payment, then reads allinpay_pay_res from the JSON in the "result" extra.
        if (requestCode == 1356) {
            awaitingAllinpayResult = false;
            if (data != null) {
                String payRes = null;
                try {
                    JSONObject resObj = new JSONObject(data.getExtras().getString("result"));
                    // payRes is assigned before the other keys are read. If one of the later keys
                    // is missing, the JSONException is caught with payRes already set, and the
                    // success or failure branch still runs.
                    payRes = resObj.getString("allinpay_pay_res");
                    resObj.getString("payAmount");
                    resObj.getString("payTime");
                    resObj.getString("payOrderId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the success value leaves the screen. The fail value just shows a toast, and
                // any other value, or a parse failure before payRes is set, does nothing.
                if (null != payRes && payRes.equals("allinpay_pay_success")) {
                    navigateAfterPay();
                    ToastUtils.showLongToast(SettlementCenterActivityTest.this, "");
                } else if (null != payRes && payRes.equals("allinpay_pay_fail")) {
                    ToastUtils.showLongToast(SettlementCenterActivityTest.this, "");
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A successful ResultEvent leaves the screen the same way a direct success does. It does not
     * call setResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultEvent event) {
        if (event.isSuccess()) {
            navigateAfterPay();
        }
    }

    /**
     * For a recharge record, it finishes with action 1 when coming from "BillDetail", and with the
     * login result otherwise. For an order, it waits 500 ms, then opens GenerateOrderActivity with
     * state "1" and any share info, and finishes.
     */
    private void navigateAfterPay() {
        if (!TextUtils.isEmpty(rechargeRecId)) {
            if ("BillDetail".equals(comeFrom)) {
                finishWithAction(1);
            } else {
                finishWithLoginResult();
            }
        } else {
            payWayContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SettlementCenterActivityTest.this, GenerateOrderActivity.class);
                    // Starts the next screen with FLAG_ACTIVITY_NEW_TASK before this one finishes.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ordersn", ordersn);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("state", "1");
                    intent.putExtra("mComeFrom", comeFrom);
                    if (null != shareInfo)
                        intent.putExtra("pay_share_info_key", (Parcelable) shareInfo);
                    startActivity(intent);
                    finish();
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountEvent event) {
        // Compares the posted hash code with this instance's own. Because the sender also receives
        // its own event, it ignores that event and stays open.
        if (this.hashCode() != event.getCount()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resultReturned = true;
    }

    /**
     * After any pause, including a trip to the bind-card screen or a payment app, initData runs
     * again and reloads both data sources. Because firstLoad is already false, the reload neither
     * rebuilds payWayContentView nor repeats the automatic preselection.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (resultReturned) {
            initData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Relaunches the APPayAssistEx payment on return while its result is still awaited. This
        // needs a non-empty response and the assistant package installed.
        if (awaitingAllinpayResult && !TextUtils.isEmpty(allinpayResponse) && PackageUtil.isPackageInstalled("com.allinpay.appayassistex")) {
            com.allinpay.appayassistex.APPayAssistEx.startPay(SettlementCenterActivityTest.this, allinpayResponse, "", allinpayParam);
        }
    }

    /**
     * A failed verification leaves the password fragment on screen and does not pay.
     */
    @Override
    public void onVerifyResult(boolean success) {
        if (success) {
            getSupportFragmentManager().beginTransaction().hide(payPasswordFragment).commitAllowingStateLoss();
            startPay();
        }
    }

    /**
     * A null result shows the load error and closes the screen. Otherwise it stores the result,
     * shows the cashier notice only when the notice is non-empty, and prepares the share info for
     * the order-complete screen. It then tries to merge with the card list.
     */
    @Override
    public void showPaymentWays(PaymentWayResultBean paymentWayResultBean) {
        if (paymentWayResultBean == null) {
            showNoDataMessage(R.string.Thdata_format_is_wrong_please_reload);
            setNoDataVisibleClickable(true, true);
            finish();
            return;
        }

        paymentWayResult = paymentWayResultBean;

        announcementView.setVisibility(TextUtils.isEmpty(paymentWayResultBean
                .getCashierdesknotice()) ? View.GONE : View.VISIBLE);
        announcementText.setText(paymentWayResultBean.getCashierdesknotice());

        String title = paymentWayResult.getPayShareTitle();
        String content = paymentWayResult.getPayShareContent();
        String payShareUrl = paymentWayResult.getPayShareUrl();
        String payShareSms = paymentWayResult.getPayShareSms();

        // Share info is built only when a share URL is present. Otherwise it is reset to null, so
        // navigateAfterPay adds no share extra.
        if (!TextUtils.isEmpty(payShareUrl)) {
            shareInfo = new ShareTypeInfoBean();
            shareInfo.setTitle(title);
            shareInfo.setShareContent(content);
            shareInfo.setContent(paymentWayResult.getOfficial());
            shareInfo.setShareUrl(payShareUrl);
            shareInfo.setPayShareSms(payShareSms);
        } else {
            shareInfo = null;
        }

        refreshPaymentWays();
    }

    /**
     * Reads the order amount, then walks the payment ways. On the way it finds the balance and
     * mizhirong amounts, preselects a method on first load, and picks the first quick-card way as
     * the default card. Finally it formats the payable amount and rebuilds the third-party rows.
     */
    public void bindPaymentWays(PaymentWayResultBean paymentWayResultBean) {
        paymentWaysLoaded = true;

        String orderAmountString = paymentWayResultBean.getOrderAmount();
        orderAmount = NumberFormatUtil.parseDoubleOr(paymentWayResultBean.getOrderAmount(), 0.00);

        List<BankCardDataBean> methodsBeans = paymentWayResultBean.getPaymentWay();
        setNoDataVisible(false);

        // Hidden until a "balance" way is found in the list below.
        balancePaymentView.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(methodsBeans)) {
            // The order in which the balance and mizhirong rows are placed into payWayContentView
            // on first load.
            ArrayList<String> dailyPaymentMethods = new ArrayList<String>();
            boolean miZhironghas = false;
            boolean allinpayHas = false;
            for (int i = 0; i < methodsBeans.size(); i++) {
                BankCardDataBean bean = methodsBeans.get(i);
                if (bean != null) {
                    if ("balance".equals(bean.getPayCode())) {
                        balanceAmount = NumberFormatUtil.parseDoubleOr(bean.getUserMoney(), 0.00);
                        balancePaymentView.setVisibility(View.VISIBLE);
                        availableBalanceText.setHint(String.format(getString(R.string.available_balance), "" + InputUtils.parseAmount(bean
                                .getUserMoney(), true)));

                        // Scans all ways for a mizhirong balance that covers the order. For
                        // example, with an order of 100, a mizhirong balance of 120 sets this
                        // flag, while 50 does not.
                        boolean miCoversOrder = false;
                        for (int j = 0; j < methodsBeans.size(); j++) {
                            BankCardDataBean methodsBean2 = methodsBeans.get(j);
                            if ("mizhirong".equals(methodsBean2.getPayCode())) {
                                double miBalance = NumberFormatUtil.parseDoubleOr(methodsBean2.getMiusermoney(), 0.00);
                                if (miBalance >= orderAmount) {
                                    miCoversOrder = true;
                                }
                            }
                        }

                        // on first load, select balance unless the loan balance already covers the order
                        if (firstLoad && !miCoversOrder) {
                            balanceSelectedCheckBox.setChecked(true);
                            payMethod = "balance";
                            // With mizhirong 50 on a 100 order, balance is selected and the order
                            // list becomes "balance", "mizhirong". The emptiness check keeps a
                            // second balance entry from adding the pair again.
                            if (ListUtils.isEmpty(dailyPaymentMethods)) {
                                dailyPaymentMethods.add("balance");
                                dailyPaymentMethods.add("mizhirong");
                            }
                        }
                    }
                    if ("mizhirong".equals(bean.getPayCode())) {
                        miZhirongText.setText(bean.getPayName());
                        miZhirongRemainderText.setText(String.format(getString(R.string.loan_balance), NumberFormatUtil.formatStringAmount(bean
                                .getMiusermoney())));
                        // Sets the field, which is separate from the local of the same name parsed
                        // just below.
                        miBalance = bean.getMiuserMoney();
                        // Preselects mizhirong on first load when its balance covers the order. In
                        // that case the balance branch skipped its own preselection, because
                        // miCoversOrder was true.
                        if (firstLoad) {
                            double miBalance = NumberFormatUtil.parseDoubleOr(bean.getMiusermoney(), 0.00);
                            if (miBalance >= orderAmount) {
                                miZhirongCheck.setChecked(true);
                                payMethod = "mizhirong";
                            }
                        }
                        miZhironghas = true;
                    }
                    // A quick-card row is offered for "allinpay_quick", and for "huifu" only when
                    // AppConfig.isFirstLaunch is set. huifuPay ends up matching the last such way
                    // seen, but only the first one becomes the default card.
                    if ("allinpay_quick".equals(bean.getPayCode()) || (AppConfig.isFirstLaunch && "huifu".equals(bean
                            .getPayCode()))) {
                        huifuPay = AppConfig.isFirstLaunch && "huifu".equals(bean.getPayCode());
                        if (null == defaultBankCardData) {
                            defaultBankCardData = bean;
                            showDefaultBank(defaultBankCardData);
                        }
                        allinpayHas = true;
                    }

                }
            }
            if (firstLoad) {
                // When the balance branch did not fill the list, mizhirong, if offered, goes
                // before balance. With mizhirong 120 on a 100 order, the rows are placed as
                // mizhirong, then balance.
                if (ListUtils.isEmpty(dailyPaymentMethods)) {
                    if (miZhironghas) {
                        dailyPaymentMethods.add("mizhirong");
                    }
                    dailyPaymentMethods.add("balance");
                }
                // The rows are detached and re-added in the computed order. mView is inserted only
                // while the container has fewer than two children. For the order "balance",
                // "mizhirong" this gives balance, mView, mizhirong: after balance the count is 1,
                // so mView is added.
                payWayContentView.removeAllViews();

                for (String methodName : dailyPaymentMethods) {
                    if ("mizhirong".equals(methodName)) {
                        payWayContentView.addView(miZhirongView);
                        if (payWayContentView.getChildCount() < 2) {
                            payWayContentView.addView(mView);
                        }
                    } else if ("balance".equals(methodName)) {
                        payWayContentView.addView(balancePaymentView);
                        if (payWayContentView.getChildCount() < 2) {
                            payWayContentView.addView(mView);
                        }
                    }

                }

            }
            // Cleared only when the way list was non-empty. An empty first response therefore
            // leaves the first-load behaviour in place for the next bind.
            firstLoad = false;
            miZhirongView.setVisibility(miZhironghas ? View.VISIBLE : View.GONE);
            allinpayQuickView.setVisibility(allinpayHas ? View.VISIBLE : View.GONE);
        }
        if (!TextUtils.isEmpty(orderAmountString)) {
            String beUseAmount = String.format(getString(R.string.settlement_center_real_payment), orderAmountString);
            // Only formatted text that contains a dot gets styling. For "12.50", the size span
            // runs from index 2 to 4, which covers ".5" and leaves the last character at the
            // default size.
            String[] parts = beUseAmount.split("\\.", 2);
            if (parts.length > 1) {
                Spannable sp = new SpannableString(beUseAmount);
                sp.setSpan(new AbsoluteSizeSpan(25), beUseAmount.indexOf("."), beUseAmount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button)), beUseAmount.indexOf("") + 1, beUseAmount.length(), Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                amountPayableText.setText(sp);
            } else {
                amountPayableText.setText(beUseAmount);
            }
        }

        // The third-party heading is shown when at least one alipay or weixin way is offered.
        boolean isAliPayOrWeChatPay = false;
        for (BankCardDataBean bankCardDataBean : methodsBeans) {
            if ("alipay".equals(bankCardDataBean.getPayCode()) || "weixin".equals(bankCardDataBean.getPayCode())) {
                isAliPayOrWeChatPay = true;
                break;
            }
        }
        thirdPartyText.setVisibility(isAliPayOrWeChatPay ? View.VISIBLE : View.GONE);


        fillPaymentMethods(methodsBeans);
    }

    /**
     * An empty card id means the way carries no bound card, so the add-card row is shown instead.
     * Otherwise the row shows the bank name, the type with last digits, and the bank icon.
     */
    private void showDefaultBank(BankCardDataBean bankCardItemBean) {
        if (TextUtils.isEmpty(bankCardItemBean.getId())) {
            defaultBankCardNew.setVisibility(View.VISIBLE);
            bankCardLayout.setVisibility(View.GONE);
        } else {
            defaultBankCardNew.setVisibility(View.GONE);
            bankCardLayout.setVisibility(View.VISIBLE);

            String str = bankCardItemBean.getBankName() + "\n" + bankCardItemBean.getType() + "" + bankCardItemBean.getLastCardNumber() + "";
            Spannable sp = new SpannableString(str);
            sp.setSpan(new AbsoluteSizeSpan(ResourceUtil
                    .getDimension(R.dimen.bank_sub_text_size)), str.indexOf("\n"), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), str.indexOf("\n"), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            bankCardName.setText(sp);

            Glide.with(MyApplication.getAppContext()).load(RequestSender.resolveUrl(bankCardItemBean.getIcon())).centerCrop()
                    .placeholder(R.mipmap.icon_default_circle)
                    .error(R.mipmap.icon_default_circle)
                    .into(bankCardIcon);
        }
    }

    /**
     * Rebuilds the third-party rows from scratch, one row per alipay or weixin way. An empty or
     * null list returns before anything is cleared, so the previous rows stay. A row whose pay
     * code equals payMethod is shown checked again after a reload.
     */
    private void fillPaymentMethods(List<BankCardDataBean> methodsBeans) {
        int count = 0;

        if (ListUtils.isEmpty(methodsBeans)) return;

        thirdPartyPaymentLayout.removeAllViews();
        thirdPartyCards.clear();
        for (int i = 0; i < methodsBeans.size(); i++) {
            BankCardDataBean bankCardDataBean = methodsBeans.get(i);
            if (bankCardDataBean != null) {

                if ("alipay".equals(bankCardDataBean.getPayCode()) ||
                        "weixin".equals(bankCardDataBean.getPayCode())) {
                    count++;

                    View view = View.inflate(this, R.layout.icon_payment_methods, null);
                    TextView textView = view.findViewById(R.id.payment_method_name);
                    ImageView imageView = view.findViewById(R.id.payment_method_icon);
                    CheckBox checkBox = view.findViewById(R.id.bank_card_check_box);
                    View line = view.findViewById(R.id.view);

                    // The first row created hides its divider; count goes up only for the ways
                    // that actually get a row.
                    if (count == 1) {
                        line.setVisibility(View.GONE);
                    }
                    int payMethodIconRes = R.mipmap.address_yue;
                    if ("alipay".equals(bankCardDataBean.getPayCode())) {
                        payMethodIconRes = R.mipmap.icon_zhifubao3;
                    } else if ("weixin".equals(bankCardDataBean.getPayCode())) {
                        payMethodIconRes = R.mipmap.icon_wx;
                    } else if ("allinpay_app".equals(bankCardDataBean.getPayCode())) {
                        payMethodIconRes = R.mipmap.icon_tonglian_payment;
                    }
                    // Keeps the current third-party choice checked across reloads, because
                    // initData runs again after every pause.
                    if (bankCardDataBean.getPayCode().equals(payMethod)) {
                        checkBox.setChecked(true);
                    }
                    Glide.with(MyApplication.getAppContext()).load(payMethodIconRes).centerCrop()
                            .placeholder(R.mipmap.icon_default_circle)
                            .error(R.mipmap.icon_default_circle)
                            .into(imageView);


                    Spannable sp = new SpannableString(bankCardDataBean.getPayName());
                    String[] parts = bankCardDataBean.getPayName().split("\n", 2);
                    // A pay name containing a newline gets its second line shrunk and recolored,
                    // using the same spans as the card names.
                    if (parts.length > 1) {
                        sp.setSpan(new AbsoluteSizeSpan(ResourceUtil
                                .getDimension(R.dimen.bank_sub_text_size)), bankCardDataBean.getPayName().indexOf("\n"), bankCardDataBean.getPayName().length(), Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_text1)), bankCardDataBean.getPayName().indexOf("\n"), bankCardDataBean.getPayName().length(), Spanned
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(sp);

                    // This listener is replaced right away by bindThirdPartyMethods, because
                    // setOnClickListener keeps only the latest listener.
                    view.setOnClickListener(SettlementCenterActivityTest.this);
                    thirdPartyPaymentLayout.addView(view);
                    thirdPartyCards.add(bankCardDataBean);
                    // Runs after every row is added, binding all rows so far each time. After the
                    // last row, every child has a listener indexed into thirdPartyCards.
                    bindThirdPartyMethods(thirdPartyCards);
                }
            }
        }
    }

    /**
     * Closes the SMS dialog if it is open, marks the result as 200 and leaves through
     * navigateAfterPay.
     */
    @Override
    public void onPaySuccess() {
        if (alertView.isVisible()) {
            alertView.hide();
        }
        setResult(200);
        navigateAfterPay();
    }

    @Override
    public void showAliPayData(PayWithAliPayDataBean payWithAliPayDataBean, int method) {
        if (payWithAliPayDataBean != null) {
            // For method value 2, the response string goes to AlipayHandler. For value 5, it is
            // kept in allinpayResponse and handed to APPayAssistEx, with the waiting flag set so
            // onResume can relaunch it. Any other value is ignored.
            if (method == 2) {
                String orderInfo = payWithAliPayDataBean.getResponse();
                new AlipayHandler(SettlementCenterActivityTest.this, orderInfo, 1);
                setResult(200);
            } else if (method == 5) {
                allinpayResponse = payWithAliPayDataBean.getResponse();
                awaitingAllinpayResult = true;
                com.allinpay.appayassistex.APPayAssistEx.startPay(SettlementCenterActivityTest.this, allinpayResponse, "", allinpayParam);
                setResult(200);
            }
        }
    }

    /**
     * Builds the WeChat PayReq from the server response and sends it on a new thread. The app id
     * is registered and also saved in ConfigSharedPref. The screen's result is set to 200 as soon
     * as the request is dispatched.
     */
    @Override
    public void showWeChatPayData(WeChatPayResponseBean weChatPayResponseBean) {
        if (weChatPayResponseBean != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    wxApi.registerApp(weChatPayResponseBean.getAppid());
                    ConfigSharedPref.getInstance().setWeiXinPayAppid(weChatPayResponseBean.getAppid());
                    final PayReq req = new PayReq();

                    req.appId = weChatPayResponseBean.getAppid();
                    req.partnerId = weChatPayResponseBean.getPartnerid();
                    req.prepayId = weChatPayResponseBean.getPrepayid();
                    req.nonceStr = weChatPayResponseBean.getNoncestr();
                    req.timeStamp = weChatPayResponseBean.getTimestamp();
                    req.packageValue = weChatPayResponseBean.getPackageX();
                    req.sign = weChatPayResponseBean.getSign();

                    wxApi.sendReq(req);
                }
            };
            new Thread(r).start();
            setResult(200);
        }
    }

    /**
     * Parks the card list until the payment-way result is also present.
     */
    @Override
    public void onBankCardsLoaded(List<BankCardDataBean> bankCardDataBeans) {
        pendingCardList = bankCardDataBeans;

        refreshPaymentWays();
    }

    /**
     * Keeps the external order id for later confirmPay calls. It stays null until this callback
     * has run.
     */
    @Override
    public void onOrderIdReceived(String ext_order_id) {
        this.ext_order_id = ext_order_id;
    }

    /**
     * Replaces the cards in both the list and the adapter. An empty list clears the default card,
     * drops an "allinpay_quick" choice and shows the add-card row. Otherwise a freshly bound card
     * is selected and paid with, or the default falls back to the first card.
     */
    public void refreshBankCards(List<BankCardDataBean> bankCardDataBeans) {
        bankCardList.clear();
        bankCardList.addAll(bankCardDataBeans);
        bankCardAdapter.replaceAll(bankCardDataBeans);

        if (ListUtils.isEmpty(bankCardDataBeans)) {
            defaultBankCardData = null;
            bankCardId = "";
            if ("allinpay_quick".equals(payMethod)) {
                bankCardCheckBox.setChecked(false);
                payMethod = "";
            }
            defaultBankCardNew.setVisibility(View.VISIBLE);
            bankCardLayout.setVisibility(View.GONE);
            return;
        }

        // Only a bound card that has no id yet but does have a card number is looked up. The match
        // is by card number, and the last match wins.
        if (newBankCardData != null && TextUtils.isEmpty(newBankCardData.getId())
                && !TextUtils.isEmpty(newBankCardData.getCardNumber())) {
            boolean selected = false;
            for (BankCardDataBean cardDataBean : bankCardList) {
                if (cardDataBean.getCardNumber().equals(newBankCardData.getCardNumber())) {
                    defaultBankCardData = cardDataBean;
                    selected = true;
                }
            }
            // With no match, the method returns before newBankCardData is cleared, so the card is
            // looked up again on the next refresh.
            if (!selected) return;

            clearSelections();
            bankCardCheckBox.setChecked(true);

            bankCardId = defaultBankCardData.getId();
            payMethod = "allinpay_quick";
            showDefaultBank(defaultBankCardData);
            // realPay=false skips the password gate, so binding a card moves straight into
            // startPay and the SMS step.
            checkPayPassword(false);
        }
        newBankCardData = null;

        // refreshPaymentWays runs bindPaymentWays first, so firstLoad is already false here
        // whenever payment ways were returned. The fallback also replaces a default card that is
        // missing from the reloaded list.
        if (!firstLoad && !hasSelectedCard()) {
            defaultBankCardData = bankCardList.get(0);
            bankCardId = defaultBankCardData.getId();
            if ("allinpay_quick".equals(payMethod)) {
                bankCardCheckBox.setChecked(true);
            }
            showDefaultBank(defaultBankCardData);
        }
    }

    /**
     * Reports whether defaultBankCardData's id appears in bankCardList. A null default counts as
     * not found.
     */
    public boolean hasSelectedCard() {
        if (defaultBankCardData == null) return false;
        for (int i = 0; i < bankCardList.size(); i++) {
            BankCardDataBean bankCardDataBean = bankCardList.get(i);
            if (bankCardDataBean.getId().equals(defaultBankCardData.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Choosing a card from the list makes quick-card payment the only selection, shows that card
     * in the default row and closes the dialog.
     */
    @Override
    public void onBankCardSelected(int position, BankCardDataBean itemBean) {
        payMethod = "allinpay_quick";
        bankCardId = itemBean.getId();
        clearSelections();
        bankCardCheckBox.setChecked(true);
        defaultBankCardData = itemBean;
        showDefaultBank(itemBean);
        alertView.hide();
    }

    @Override
    public void onAddCardClick() {
        BindBankCardActivity.startWithFrom(this, BindBankCardActivity.class,"SettlementCenter");
    }

    /**
     * Stores any card returned by the bind screen, closes the dialog and reloads both sources.
     * refreshBankCards then selects the stored card.
     */
    @Override
    protected void handleResult(int resultCode, Intent intent) {
        super.handleResult(resultCode, intent);
        BankCardDataBean bankCardDataBean = BindBankCardActivity.getBankCardFromIntent(intent);
        if (bankCardDataBean != null) {
            newBankCardData = bankCardDataBean;
        }
        alertView.hide();
        loadSettlementData();
    }

    /**
     * Gives CountdownHandler the SMS send button as the text view it counts down on.
     */
    @Override
    public TextView getCodeView() {
        return smsSendButton;
    }

    @Override
    public void onRequestFinished(int requestId) {
        super.onRequestFinished(requestId);
        // Sets the network-error message for every finished request, whatever its id.
        showNoDataMessage(R.string.net_error);
    }

    @Override
    public void setLoadComplete(int requestId, boolean success) {
        super.setLoadComplete(requestId, success);
        switch (requestId) {
            case 0:
                // A failed request 0 closes the screen only when no payment ways have been bound
                // yet.
                if (!success && !paymentWaysLoaded) {
                    showNoDataMessage(R.string.Thdata_format_is_wrong_please_reload);
                    setNoDataVisibleClickable(true, true);
                    finish();
                }
                break;
            case 7:
                // A failed request 7 makes the send button usable again. A success starts the
                // countdown on it, creating the handler the first time.
                if (!success) {
                    smsSendButton.setEnabled(true);
                } else {
                    if (progressTimer == null)
                        progressTimer = new CountdownHandler(this);
                    progressTimer.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep running after the screen is destroyed.
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }

    // binds only once both the payment ways and the bank card list have arrived
    private void refreshPaymentWays() {
        // Binding the ways before the cards matters: it sets defaultBankCardData and clears
        // firstLoad, which refreshBankCards relies on. Nulling both buffers afterwards makes the
        // next merge wait for a fresh pair.
        if (paymentWayResult != null && pendingCardList != null) {
            bindPaymentWays(paymentWayResult);
            refreshBankCards(pendingCardList);
            paymentWayResult = null;
            pendingCardList = null;
        }
    }
}
