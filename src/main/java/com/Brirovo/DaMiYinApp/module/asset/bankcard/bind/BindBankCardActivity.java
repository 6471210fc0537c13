/*
 * Runs the bank-card binding screen: the user enters holder name and card number, and for personal
 * accounts the presenter checks the card before the ID number, phone, SMS code and, for credit
 * cards, expiry and CVV2 fields are shown. The SMS button calls sign, submit calls confirmSign,
 * and company accounts skip the check and go straight to saveCard with a bank name and a province
 * and city from the area picker. Results come back through onCheckResult, onError, onHuifuOrderId
 * and setLoadComplete, which share the cardData bean and the flags cardChecked, querying, hasBound
 * and resultReturned. The screen's origin key sets bindSource in readFromBundle, and close() uses
 * it to decide whether the card is returned to the caller.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.SelectBankActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.countdown.CountdownHandler;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.InputValidator;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.bumptech.glide.Glide;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class BindBankCardActivity extends BaseMvpActivity<BankCardBindContract.BindPresenter> implements BankCardBindContract.BindView2, CountdownHandler.TextViewSource, KeyboardLayout.KeyboardListener, AddressSelectFragment.Callback {

    @BindClick
    @BindView(R.id.bank_card_bank_name_select_view)
    private TextView bankNameSelect;
    @BindView(R.id.bank_card_bank_name_select_content_view)
    private View bankNameSelectContent;
    @BindView(R.id.withdrawal_top_view)
    private View withdrawalTopView;
    @BindView(R.id.bind_card_top_view)
    private View bindCardTopView;
    @BindView(R.id.bank_card_info_content_view)
    private LinearLayout cardInfoContent;
    @BindClick
    @BindView(R.id.bank_card_number_camera_view)
    private ImageView cameraButton;
    @BindClick
    @BindView(R.id.telephone_sms_send_button)
    private TextView smsSendButton;
    @BindView(R.id.telephone_sms_content_view)
    private FrameLayout smsContent;
    @BindClick
    @BindView(R.id.bind_bank_card_submit_button)
    private Button submitButton;
    @BindClick
    @BindView(R.id.bind_fail_back_button)
    private Button failBackButton;
    @BindView(R.id.bind_bank_card_error_content_view)
    private FrameLayout errorContent;
    @BindClick
    @BindView(R.id.continue_bind_bank_card_button)
    private TextView continueBindButton;
    @BindClick
    @BindView(R.id.bind_success_finish_button)
    private Button successFinishButton;
    @BindView(R.id.bind_bank_card_success_content_view)
    private FrameLayout successContent;
    @BindView(R.id.bank_card_info_icon_view)
    private ImageView cardIconView;
    @BindView(R.id.bank_card_info_name_view)
    private TextView cardNameView;
    @BindView(R.id.bank_card_info_type_view)
    private TextView cardTypeView;
    @BindView(R.id.bind_bank_card_step_content_view)
    private View stepContent;
    @BindView(R.id.main_content_view)
    private View mainContent;
    @BindClick
    @BindView(R.id.bind_bank_card_check_button)
    private View checkButton;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    @BindClick
    @BindView(R.id.user_card__opening_an_account_content_view)
    private View openAccountContent;
    @BindView(R.id.user_opening_an_account_please_choose_view)
    private TextView openAccountHint;
    @BindClick
    @BindView(R.id.button_save_finish_button)
    private Button saveFinishButton;

    @BindView(R.id.bank_card_account_name_edit_view)
    private EditText accountNameEdit;
    @BindView(R.id.bank_card_number_edit_view)
    private EditText cardNumberEdit;
    @BindView(R.id.user_card_number_edit_view)
    private EditText userCardNumberEdit;
    @BindView(R.id.user_card_number_content_view)
    private FrameLayout userCardNumberContent;
    @BindView(R.id.bank_card_end_time_edit_view)
    private EditText endTimeEdit;
    @BindView(R.id.bank_card_end_time_content_view)
    private FrameLayout endTimeContent;
    @BindView(R.id.bank_card_cvv2_edit_view)
    private EditText cvv2Edit;
    @BindView(R.id.bank_card_cvv2_content_view)
    private FrameLayout cvv2Content;
    @BindView(R.id.telephone_edit_view)
    private EditText phoneEdit;
    @BindView(R.id.telephone_content_view)
    private FrameLayout phoneContent;
    @BindView(R.id.telephone_sms_edit_view)
    private EditText smsEdit;
    @BindClick
    @BindView(R.id.company_account)
    private TextView companyAccountTab;
    @BindClick
    @BindView(R.id.personal_account)
    private TextView personalAccountTab;
    @BindView(R.id.personal_account_tap_layout)
    private View personalAccountTapLayout;
    @BindView(R.id.account_attribute_layout)
    private View accountAttributeLayout;


    /**
     * Minimum gap in milliseconds between accepted card queries in queryCardInfo; for example, a
     * second query 800 ms after the last accepted one is dropped.
     */
    private final int clickInterval = 1000;
    /**
     * Time of the last query that passed the throttle, updated even when the later field checks
     * fail, so a failed attempt also starts a new one-second wait.
     */
    private long lastClickTime;

    /**
     * Bean shared by every step: filled from the inputs, enriched by onCheckResult, and handed to
     * the presenter; it is replaced with a fresh instance whenever the company tab is selected.
     */
    private BankCardDataBean cardData;
    /**
     * Created lazily on the first successful SMS send (request code 6) and bound to smsSendButton
     * through getCodeView; stopped by showCardInfo and onDestroy.
     */
    private CountdownHandler progressTimer;
    /**
     * True once a card check succeeds; any edit of the card number or a switch to the company tab
     * sets it back to false, and submit runs a check instead of confirming while it is false.
     */
    private boolean cardChecked;
    //是否绑定过卡
    private boolean hasBound;
    /**
     * Set on success of request codes 4, 5 or 8; when no card is returned, close() then finishes
     * with action 1 instead of a plain finish.
     */
    private boolean resultReturned;
    /**
     * Kept in a field so the watcher can unregister itself while it rewrites the text it is
     * watching.
     */
    private TextWatcher numberWatcher;
    /**
     * Two-level province and city picker created in initData; its getProvince and getCity values
     * are read by validateInput and onAddressSelected.
     */
    private AddressSelectFragment areaPicker;

    /**
     * Origin code computed in readFromBundle and passed to checkAccount and saveCard; it stays 0
     * when no known origin matches.
     */
    private int bindSource;

    //2 个人账户 1公司账户
    private int accountType = 2;

    /**
     * bankCard is optional; when it is given, initData fills in and locks the name and number
     * fields. The result comes back to the caller with request code 0.
     */
    public static void start(@NonNull Activity activity, BankCardDataBean bankCard, @NonNull String from) {
        Intent intent = createIntent(activity, BindBankCardActivity.class, from);
        if (bankCard != null) {
            intent.putExtra("bank_card_info_key", (Parcelable) bankCard);
        }
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Restores a passed card and derives bindSource from the origin key; a null bundle returns
     * before either step, leaving bindSource at 0.
     */
    @Override
    protected void readFromBundle(Bundle state) {
        super.readFromBundle(state);
        if (state == null) {
            return;
        }
        if (state.containsKey("bank_card_info_key")) {
            cardData = (BankCardDataBean) state.getParcelable("bank_card_info_key");
        }
        //设置绑卡来源
        if (isFromKey("BankCardList") || isFromKey("BankCardDetail") || isBalanceWithdrawal()) {
            // Default for list, detail and withdrawal origins: 1 for a quality broker, otherwise
            // 2; e.g. a first-launch entry from BankCardList ends at 13, while BankCardDetail
            // keeps 1 or 2.
            bindSource = UserSharedPref.getInstance().isQualityBroker() ? 1 : 2;
            if (AppConfig.isFirstLaunch) {
                if (isFromKey("BankCardList")) {
                    bindSource = 13;
                } else if (isBalanceWithdrawal()) {
                    bindSource = 12;
                }
            }
        } else if (isFromKey("SettlementCenter")) {
            bindSource = AppConfig.isFirstLaunch ? 11 : 8;
        } else if (isFromKey("BankCardCharge")) {
            bindSource = 4;
        } else if (isFromKey("MiZhirong")) {
            bindSource = 14;
        }
    }

    /**
     * Runs for every returned result; the name field changes only when getSelectedBank yields a
     * bank.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BankInfoDataBean bankInfo = SelectBankActivity.getSelectedBank(data);
        if (bankInfo != null) {
            bankNameSelect.setText(bankInfo.getName());
        }
    }

    /**
     * Only the first chosen photo is sent for recognition; the recognised number arrives later in
     * onOcrResult.
     */
    @Override
    protected void onPhotosSelected(ArrayList photoPaths) {
        super.onPhotosSelected(photoPaths);
        if (ListUtils.isEmpty(photoPaths)) {
            return;
        }
        mPresenter.recognizeBankCard((String) photoPaths.get(0));
    }


    @Override
    protected BankCardBindContract.BindPresenter createPresenter() {
        return new BankCardBindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_bank_card_layout;
    }


    /**
     * Picks the top banner for withdrawal or plain binding and hides every second-step field until
     * a card check passes.
     */
    @Override
    protected void initView() {
        setTitleRes(R.string.bind_bank_card_title);
        if (isBalanceWithdrawal()) {
            bindCardTopView.setVisibility(View.GONE);
            withdrawalTopView.setVisibility(View.VISIBLE);
        } else {
            bindCardTopView.setVisibility(View.VISIBLE);
            withdrawalTopView.setVisibility(View.GONE);
        }
        cardInfoContent.setVisibility(View.GONE);
        userCardNumberContent.setVisibility(View.GONE);
        endTimeContent.setVisibility(View.GONE);
        cvv2Content.setVisibility(View.GONE);
        phoneContent.setVisibility(View.GONE);
        smsContent.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        keyboardLayout.setKeyboardListener(this);
        // Tapping empty space in the main content runs a card check, so the user does not have to
        // press the check button.
        mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInput();
            }
        });
        //tab 选择
        personalAccountTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the number also fires numberWatcher, which resets cardChecked before
                // the tab change.
                cardNumberEdit.setText("");
                switchAccountTab(personalAccountTab, companyAccountTab);
            }
        });
        companyAccountTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardNumberEdit.setText("");
                switchAccountTab(companyAccountTab, personalAccountTab);
            }
        });

        // Leaving the name or number field starts a check; checkInput's throttle and focus rules
        // stop duplicate toasts.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInput();
                }
            }
        };
        cardNumberEdit.setOnFocusChangeListener(focusListener);
        accountNameEdit.setOnFocusChangeListener(focusListener);

        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    checkInput();
                }
                // Returning false lets the keyboard also carry out its default handling of the
                // action.
                return false;
            }
        };
        cardNumberEdit.setOnEditorActionListener(editorActionListener);
        accountNameEdit.setOnEditorActionListener(editorActionListener);

        numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the number makes the earlier check result stale.
                cardChecked = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Group the card number into blocks of four digits
                String phone = s.toString().trim().replace(" ", "");
                // Input shorter than four digits is left as typed. For example, "12345678" builds
                // "1234 5678 ", and the trailing space is cut to give "1234 5678".
                if (phone.length() >= 4) {
                    // Without removing the watcher, the setText below would call afterTextChanged
                    // again on its own output.
                    cardNumberEdit.removeTextChangedListener(numberWatcher);
                    String result = "";
                    for (int i = 0; i < phone.length(); i++) {
                        result += phone.charAt(i);
                        if ((i + 1) % 4 == 0) {
                            result += " ";
                        }
                    }
                    if (result.endsWith(" ")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    cardNumberEdit.setText(result);
                    cardNumberEdit.addTextChangedListener(numberWatcher);
                    // The caret is placed at the end of the reformatted text, because the inserted
                    // spaces shift its earlier position.
                    cardNumberEdit.setSelection(cardNumberEdit.getText().toString().length());
                }
            }
        };
        cardNumberEdit.addTextChangedListener(numberWatcher);
    }

    @Override
    protected void initData() {
        // A passed card locks the name and number fields, hides the camera and account-type
        // choice, and is checked at once.
        if (cardData != null) {
            setTitleRes(R.string.bind_bank_card_button);
            accountNameEdit.setText(cardData.getAccountName());
            accountNameEdit.setEnabled(false);
            accountNameEdit.setFocusable(false);
            accountNameEdit.setFocusableInTouchMode(false);
            cardNumberEdit.setText(cardData.getCardNumber());
            cardNumberEdit.setEnabled(false);
            cardNumberEdit.setFocusable(false);
            cardNumberEdit.setFocusableInTouchMode(false);
            cameraButton.setVisibility(View.GONE);
            accountAttributeLayout.setVisibility(View.GONE);
            checkInput();
        } else {
            cardData = new BankCardDataBean();
        }

        // Must run after cardData is non-null, because switchAccountTab writes to it; the company
        // branch then replaces cardData, which drops any passed card.
        if (isFromKey("MiZhirong")) {
            personalAccountTab.setVisibility(View.GONE);
            switchAccountTab(companyAccountTab, personalAccountTab);
        } else {
            switchAccountTab(personalAccountTab, companyAccountTab);
        }
        phoneEdit.setText(UserSharedPref.getInstance().getMobilePhone());

        // The picker writes the chosen area text into openAccountHint, and onAddressSelected
        // copies its codes into cardData.
        areaPicker = AddressSelectFragment.newInstance(openAccountHint, null);
        areaPicker.setTwoLevel(true);
        areaPicker.setCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bankNameSelect) {
            SelectBankActivity.start(this);
        } else if (v == cameraButton) {
            openGallery();
        } else if (v == submitButton) {
            // Submit runs a check if the card is unchecked; only a checked card is then fully
            // validated, including the SMS code, before confirmSign is called.
            if (!cardChecked) {
                checkInput();
            } else if (validateInput(false)) {
                mPresenter.confirmSign(cardData);
            }
        } else if (v == failBackButton) {
            stepContent.setVisibility(View.VISIBLE);
            errorContent.setVisibility(View.GONE);
        } else if (v == continueBindButton) {
            // Opens a fresh copy of this screen with the BankCardList origin, then closes this one
            // through the normal result logic.
            startWithFrom(this, BindBankCardActivity.class, "BankCardList");
            close();
        } else if (v == successFinishButton) {
            close();
        } else if (v == smsSendButton) {
            // Validation skips the SMS code here; the button stays disabled until request code 6
            // either re-enables it on failure or starts the countdown.
            if (validateInput(true)) {
                smsSendButton.setEnabled(false);
                mPresenter.sign(cardData);
            }
        } else if (v == checkButton) {
            // The check button forces a query even when cardChecked is already true.
            queryCardInfo(true);
        } else if (v == openAccountContent) {
            hideKeyboard();
            areaPicker.show(getSupportFragmentManager());
        } else if (v == saveFinishButton) {
            // Used on the company tab, which skips the server check, so validation here covers
            // bank, area and card length only.
            if (validateInput(true)) {
                mPresenter.saveCard(cardData, bindSource);
            }
        }
    }

    /**
     * Checks fields in a fixed order, shows the toast of the first failure and returns false
     * without writing anything. On success it copies the inputs into cardData.
     * isLessSmsVerify=true, used by the SMS-send and save paths, neither requires nor stores the
     * SMS code.
     */
    private boolean validateInput(boolean isLessSmsVerify) {

        String name = accountNameEdit.getText().toString();
        String bankCardNumber = cardNumberEdit.getText().toString().replaceAll(" ", "");
        String userCardNumber = userCardNumberEdit.getText().toString();
        String phoneNumber = phoneEdit.getText().toString();
        String smsNum = smsEdit.getText().toString();
        String bankName = bankNameSelect.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.bank_card_holder_hint);
            return false;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showToastRes(R.string.bank_card_number_hint);
            return false;
        }

        // Minimum digit count after spaces are removed: 8 for company, 10 for personal; e.g. "1234
        // 5678 9" strips to 9 digits and fails for a personal account.
        if (bankCardNumber.length() < (accountType == 1 ? 8 : 10)) {
            showToastRes(R.string.bank_card_number_length);
            return false;
        }
        // A bank name is required only while the bank selector is visible, which switchAccountTab
        // does just for the company tab.
        if (bankNameSelectContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(bankName)) {
            showToastRes(R.string.select_bank_not_empty);
            return false;
        }

        // The area is required only while the account-opening row is visible, which is also
        // company-only.
        if (openAccountContent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(areaPicker.getCity())) {
            showToastRes(R.string.bank_area_select_notice);
            return false;
        }

        // Company accounts are complete at this point. ID number, phone, SMS and credit card
        // fields are not required.
        if (accountType == 1) {
            cardData.setAccountName(name);
            cardData.setAccountBank(bankName);
            cardData.setCardNumber(bankCardNumber);
            cardData.setUserCardNumber(userCardNumber);
            cardData.setProvinceId(areaPicker.getProvince());
            cardData.setCityId(areaPicker.getCity());
            return true;
        }


        // The personal path continues with ID number, phone and SMS code, in that order.
        if (TextUtils.isEmpty(userCardNumber)) {
            showToastRes(R.string.person_card_number_hint);
            return false;
        }
        if (!InputValidator.isValidIdCard(userCardNumber)) {
            showToastRes(R.string.please_input_right_card_number);
            return false;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            showToastRes(R.string.bank_card_phone_hint);
            return false;
        }
        if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
            showToastRes(R.string.phone_number_error);
            return false;
        }

        if (!isLessSmsVerify) {
            if (TextUtils.isEmpty(smsNum)) {
                showToastRes(R.string.verification_code_hint);
                return false;
            }
        }

        String validData = endTimeEdit.getText().toString();
        String cvv2 = cvv2Edit.getText().toString();

        // isCreditCard depends on the type copied in by onCheckResult, so expiry and CVV2 are
        // required only after a check found a credit card.
        if (cardData.isCreditCard()) {
            if (TextUtils.isEmpty(validData)) {
                showToastRes(R.string.bank_card_end_time_hint);
                return false;
            }
            if (TextUtils.isEmpty(cvv2)) {
                showToastRes(R.string.bank_card_cvv2_enpty);
                return false;
            }
            cardData.setValiddate(validData);
            cardData.setCvv2(cvv2);
        }
        cardData.setCardNumber(bankCardNumber);
        cardData.setUserCardNumber(userCardNumber);
        cardData.setAccountName(name);
        cardData.setPhoneNumber(phoneNumber);
        if (!isLessSmsVerify) {
            cardData.setSms(smsNum);
        }

        return true;
    }


    /**
     * Swaps the selected and unselected tab styles and sets accountType together with the visible
     * fields and the number length limit.
     */
    private void switchAccountTab(TextView checkView, TextView unCheckView) {
        checkView.setTextAppearance(this, R.style.ButtonFunction);
        checkView.setBackgroundResource(R.drawable.shape_button_normal0);

        unCheckView.setTextAppearance(this, R.style.ButtonCancel);
        unCheckView.setBackgroundResource(R.drawable.shape_button_cancel);

        if (checkView == personalAccountTab) {
            accountType = 2;
            bankNameSelectContent.setVisibility(View.GONE);
            personalAccountTapLayout.setVisibility(View.VISIBLE);
            openAccountContent.setVisibility(View.GONE);
            saveFinishButton.setVisibility(View.GONE);
            cardData.setIsPrivate(true);
            // The 24-character limit counts the grouping spaces: a 19-digit number formats to 19 +
            // 4 = 23 characters.
            cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        } else if (checkView == companyAccountTab) {

            accountType = 1;
            bankNameSelectContent.setVisibility(View.VISIBLE);
            personalAccountTapLayout.setVisibility(View.GONE);
            cardInfoContent.setVisibility(View.GONE);
            openAccountContent.setVisibility(View.VISIBLE);
            saveFinishButton.setVisibility(View.VISIBLE);

            // A fresh bean drops any bank data a personal-card check had stored, and the check
            // button comes back because company cards are never checked.
            cardData = new BankCardDataBean();
            checkButton.setVisibility(View.VISIBLE);
            cardChecked = false;
            userCardNumberContent.setVisibility(View.GONE);
            phoneContent.setVisibility(View.GONE);
            smsContent.setVisibility(View.GONE);
            endTimeContent.setVisibility(View.GONE);
            cvv2Content.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            cardData.setIsPrivate(false);
            // The 31-character limit, spaces included, leaves room for longer company account
            // numbers.
            cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
        }

    }


    /**
     * Puts the scanned, formatted number in the field and checks it right away.
     */
    @Override
    protected void onBankCardScanned(@androidx.annotation.NonNull BankCardInfoDataBean result) {
        super.onBankCardScanned(result);
        cardNumberEdit.setText(result.getFormatedNumber());
        checkInput();
    }

    /**
     * Chooses how to finish. From withdrawal origins, the card is returned when it is a company
     * account or has been bound. From other origins, it is returned when it is bound, or checked
     * on the BankCardCharge path, except for MiZhirong. Otherwise the screen finishes with action
     * 1 if any request succeeded, or with a plain finish.
     */
    private void close() {
        Intent intent = new Intent();
        if (isBalanceWithdrawal() || isFromKey("SettingWithdrawal")) {
            if (cardData != null && (accountType == 1 || hasBound)) {
                intent.putExtra("bank_card_info_key", (Parcelable) cardData);
                finishWithResult(intent);
            } else {
                finish();
            }
        } else {
            if (hasBound || (isFromKey("BankCardCharge") && cardChecked)) {
                if (cardData != null && !isFromKey("MiZhirong")) {
                    intent.putExtra("bank_card_info_key", (Parcelable) cardData);
                    finishWithResult(intent);
                } else {
                    if (resultReturned) {
                        finishWithAction(1);
                    } else {
                        finish();
                    }
                }
            } else {
                if (resultReturned) {
                    finishWithAction(1);
                } else {
                    finish();
                }

            }
        }
    }

    /**
     * Callers use this to read the card passed back by close(); a null intent gives null.
     */
    public static BankCardDataBean getBankCardFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return (BankCardDataBean) intent.getParcelableExtra("bank_card_info_key");
    }

    /**
     * Non-forced check: skipped when the current number is already checked.
     */
    private void checkInput() {
        queryCardInfo(false);
    }

    /**
     * True while checkAccount is pending or an error dialog is open; cleared by request code 4 or
     * by closing the dialog, and queries are refused while it is set.
     */
    private boolean querying = false;

    /**
     * Runs only if the card is unchecked or canForce is set, no query is in flight, and more than
     * clickInterval has passed. Empty-field toasts are held back while that field has focus, so
     * typing is not interrupted. Company accounts stop after storing name and number; only
     * personal accounts reach checkAccount.
     */
    private void queryCardInfo(boolean canForce) {
        long currentTime = System.currentTimeMillis();
        if ((canForce || !cardChecked) && !querying && currentTime - lastClickTime > clickInterval) {
            lastClickTime = currentTime;
            String number = cardNumberEdit.getText().toString().replaceAll(" ", "");
            if (TextUtils.isEmpty(accountNameEdit.getText().toString())) {
                // Empty name: the toast appears only if the user has moved away from the field.
                if (!accountNameEdit.hasFocus()) {
                    showToastRes(R.string.bank_card_holder_hint);
                }
                return;
            }
            if (TextUtils.isEmpty(number)) {
                if (!cardNumberEdit.hasFocus()) {
                    showToastRes(R.string.bank_card_number_hint);
                }
                return;
            }
            if (number.length() < (accountType == 1 ? 8 : 10)) {
                showToastRes(R.string.bank_card_number_length);
                return;
            }

            cardData.setAccountName(accountNameEdit.getText().toString());
            cardData.setCardNumber(number);

            if (accountType == 1) {
                return;
            }
            querying = true;
            mPresenter.checkAccount(cardData, accountType, bindSource);
        }
    }


    @Override
    public boolean handleBackPressed() {
        // An open area picker takes the back press and is dismissed; the screen stays open.
        if (areaPicker != null && areaPicker.isShowing()) {
            areaPicker.dismiss(getSupportFragmentManager());
            return false;
        }
        super.handleBackPressed();
        close();
        return true;
    }

    private boolean isBalanceWithdrawal() {
        return isFromKey("BalanceWithdrawal");
    }

    @Override
    public void onCheckResult(BankCardCheckInfoBean cardInfo, String notice) {

        // A card that cannot be bound, or on the withdrawal path cannot be withdrawn to, raises an
        // error dialog, and the handling below still runs.
        if (cardInfo != null) {
            if (isBalanceWithdrawal()) {
                if (!cardInfo.canWithdraw()) {
                    onError(notice);
                }
            } else {
                if (!cardInfo.canBind()) {
                    onError(notice);
                }
            }
        }

        // Company accounts never show the card details or personal fields from a check.
        if (accountType == 1) {
            return;
        }

        hideKeyboard();
        if (cardInfo == null) {
            return;
        }

        // cardChecked becomes true even for a rejected card; only which fields are visible differs
        // below.
        cardChecked = true;
        cardData.setBankName(cardInfo.getBankcn());
        cardData.setIcon(cardInfo.getIcon());
        cardData.setType(cardInfo.getType());
        cardData.setAccountType(cardInfo.getTypenum());
        cardData.setId(cardInfo.getId());

        // Prefills the ID number returned by the check.
        userCardNumberEdit.setText(cardInfo.getUserCardId());

        // The withdrawal origin tests canWithdraw; all other origins test canBind. A failing card
        // keeps the check button and hides every second-step field.
        if (isBalanceWithdrawal()) {
            if (!cardInfo.canWithdraw()) {
                checkButton.setVisibility(View.VISIBLE);
                cardInfoContent.setVisibility(View.GONE);
                userCardNumberContent.setVisibility(View.GONE);
                phoneContent.setVisibility(View.GONE);
                smsContent.setVisibility(View.GONE);
                endTimeContent.setVisibility(View.GONE);
                cvv2Content.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
            } else {
                showCardInfo();
            }
        } else if (!cardInfo.canBind()) {
            checkButton.setVisibility(View.VISIBLE);
            cardInfoContent.setVisibility(View.GONE);
            userCardNumberContent.setVisibility(View.GONE);
            phoneContent.setVisibility(View.GONE);
            smsContent.setVisibility(View.GONE);
            endTimeContent.setVisibility(View.GONE);
            cvv2Content.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            showCardInfo();
        }
    }

    /**
     * Skipped once the activity is finishing or the view is detached, since it changes views and
     * loads an image.
     */
    private void showCardInfo() {

        if (isFinishing() || !isViewAttached()) {
            return;
        }

        checkButton.setVisibility(View.GONE);
        cardInfoContent.setVisibility(View.VISIBLE);

        // Loads the bank icon, using the default circle icon both while loading and on failure.
        Glide.with(this).load(cardData.getIcon()).centerCrop().placeholder(R.mipmap.icon_default_circle).error(R.mipmap.icon_default_circle).into(cardIconView);
        cardNameView.setText(cardData.getBankName());
        //设置借记卡 信用卡
        cardTypeView.setText(cardData.getType());
        // Debit cards hide expiry and CVV2, and validateInput does not ask for them.
        boolean isDepositCard = !cardData.isCreditCard();

        //个人信息确认
        userCardNumberContent.setVisibility(View.VISIBLE);
        phoneContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.VISIBLE);

        endTimeContent.setVisibility(isDepositCard ? View.GONE : View.VISIBLE);
        cvv2Content.setVisibility(isDepositCard ? View.GONE : View.VISIBLE);

        submitButton.setVisibility(View.VISIBLE);

        // Stops any running SMS countdown when the card details are shown again.
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }

    /**
     * Empty messages are ignored. Setting querying blocks new card queries until the dialog is
     * closed and onDialogDismissed clears it.
     */
    @Override
    public void onError(String error) {
        if (isViewAttached() && !TextUtils.isEmpty(error)) {
            querying = true;
            new CommonDialog.Builder(getSupportFragmentManager()).setTitleRes(R.string.common_dialog_title).setMessage2(error).setGravity(Gravity.CENTER).setMessageViewEnabled(true).setPositiveButtonRes(R.string.common_dialog_close, null).setCloseListener(this::onDialogDismissed).buildAndShow();
        }
    }

    private void onDialogDismissed(boolean canceled) {
        querying = false;
    }

    /**
     * Does nothing if the view fields are not bound yet; the update runs on the UI thread because
     * it writes to an EditText and starts a check.
     */
    @Override
    public void onOcrResult(final OcrBankCardInfoResult result) {
        if (cardNumberEdit == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardNumberEdit.setText(result.getNumber());
                checkInput();
            }
        });
    }

    @Override
    public void onHuifuOrderId(String orderId) {
        // Stores the returned order id on cardData, so later presenter calls that receive the bean
        // carry it.
        this.cardData.setExt_order_id(orderId);
    }

    @Override
    public void onKeyboardStateChanged(boolean open, int heightDiff, int usableHeight) {
        // Closing the keyboard while the number field has focus counts as finishing the number and
        // starts a check.
        if (!open && cardNumberEdit.hasFocus()) {
            checkInput();
        }
    }

    @Override
    public TextView getCodeView() {
        // The countdown handler shows its progress on the SMS send button.
        return smsSendButton;
    }

    /**
     * Codes 5 and 8 handle success the same way: mark the card bound, then show the success panel
     * for the BankCardList origin, otherwise close. A failed code 5 resets the countdown only on
     * first launch. Code 6 starts the countdown on success and re-enables the send button on
     * failure.
     */
    @Override
    public void setLoadComplete(int requestCode, boolean success) {
        super.setLoadComplete(requestCode, success);
        switch (requestCode) {
            case 4:
                // Always clears the in-flight flag, even on failure, so the user can query again.
                querying = false;
                if (success) {
                    cardChecked = true;
                    resultReturned = true;
                }
                break;
            case 5:
                if (success) {
                    hasBound = true;
                    resultReturned = true;
                    if (isFromKey("BankCardList")) {
                        stepContent.setVisibility(View.GONE);
                        successContent.setVisibility(View.VISIBLE);
                        errorContent.setVisibility(View.GONE);
                        saveFinishButton.setVisibility(View.GONE);
                    } else {
                        close();
                    }
                } else if (AppConfig.isFirstLaunch) {
                    if (progressTimer != null) {
                        progressTimer.reset();
                    }
                }
                break;
            case 6:
                if (!success) {
                    smsSendButton.setEnabled(true);
                } else {
                    if (progressTimer == null) {
                        progressTimer = new CountdownHandler(this);
                    }
                    progressTimer.start();
                }
                break;
            case 8:
                if (success) {
                    hasBound = true;
                    resultReturned = true;
                    if (isFromKey("BankCardList")) {
                        stepContent.setVisibility(View.GONE);
                        successContent.setVisibility(View.VISIBLE);
                        errorContent.setVisibility(View.GONE);
                        saveFinishButton.setVisibility(View.GONE);
                    } else {
                        close();
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown when the screen is destroyed.
        if (this.progressTimer != null) {
            this.progressTimer.stop();
        }
    }

    @Override
    public void onAddressSelected(String address, String code, String parent) {
        // Reads the codes from the picker instead of the callback arguments, so cardData gets the
        // same values validateInput would use.
        cardData.setProvinceId(areaPicker.getProvince());
        cardData.setCityId(areaPicker.getCity());
    }
}
