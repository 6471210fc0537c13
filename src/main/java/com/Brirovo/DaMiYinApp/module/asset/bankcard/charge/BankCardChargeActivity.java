/*
 * Runs the bank-card recharge screen. It shows the collection account fetched by the presenter and
 * lets the user copy its fields. The user enters an amount and a card number, which can be typed,
 * picked from saved history, returned by the bind-card screen, scanned, or read by OCR from a
 * gallery photo; the screen then checks the input and submits it. Clicks go to
 * BankCardChargePresenterImpl, which calls back into showAccountInfo and showOcrResult. A
 * completed submission (type 3) saves the card number to history and closes the screen, and the
 * keyboard listener reshapes the layout so the edit area stays visible.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardActivity;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.discussprice.DecimalDigitsInputFilter;
import com.Brirovo.DaMiYinApp.util.bankcard.BankCardInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.ClearEditText;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.DropDownPopup;
import com.Brirovo.DaMiYinApp.view.common.KeyboardLayout;
import com.Brirovo.DaMiYinApp.view.common.stepdescribe.CommonStepDescribeView;

import java.util.ArrayList;

public class BankCardChargeActivity extends BaseMvpActivity implements BankCardChargeContract.BankCardChargeView, KeyboardLayout.KeyboardListener {

    @BindView(R.id.bank_card_charge_scroll_view)
    private ScrollView scrollView;
    @BindView(R.id.collectionaccount)
    private TextView collectionAccountText;
    @BindView(R.id.bank_card_number_edit_view)
    private EditText cardNumberEdit;
    @BindView(R.id.bank_card_charge_money_num)
    private ClearEditText amountEdit;
    @BindClick
    @BindView(R.id.bank_card_number_camera_view)
    private View cameraView;
    @BindView(R.id.collectionnum)
    private TextView collectionNumberText;
    @BindView(R.id.collectionblank)
    private TextView collectionBankNameText;
    @BindView(R.id.rice_printing_special_account)
    private TextView specialAccountText;
    @BindClick
    @BindView(R.id.bind_bank_card_notice)
    private View bindNoticeView;
    @BindClick
    @BindView(R.id.bank_card_recharge_process)
    private TextView rechargeProcessText;
    @BindClick
    @BindView(R.id.bank_card_charge_submit_button)
    private Button submitButton;
    @BindClick
    @BindView(R.id.bank_card_charge_copy_button)
    private View copyButton;
    @BindView(R.id.common_step_describe_view)
    private CommonStepDescribeView stepDescribeView;
    @BindView(R.id.copy_dialog_view)
    private CommonAlertEditTextView copyDialogView;
    @BindView(R.id.bank_card_charge_edit_area_view)
    private View editAreaView;
    @BindView(R.id.keyboard_layout)
    private KeyboardLayout keyboardLayout;
    @BindView(R.id.bank_card_charge_scroll_content_view)
    private LinearLayout scrollContentView;
    @BindView(R.id.bottom_button_content_view)
    private View bottomButtonContentView;

    /**
     * Kept in a field so afterTextChanged can detach and reattach this same watcher while it
     * rewrites the text.
     */
    private TextWatcher cardNumberWatcher;
    private View mEmptyView;

    /**
     * Stays null unless saved recharge history exists, and only then is a touch listener installed
     * that uses it.
     */
    private DropDownPopup accountDropdownView;

    @Override
    protected BasePresenter2 createPresenter() {
        // Every cast of mPresenter to BankCardChargePresenterImpl in this class depends on this
        // factory returning that type.
        return newPresenter();
    }
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BankCardChargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A subclass can override this to supply a different BankCardChargePresenterImpl without
     * touching createPresenter.
     */
    protected BankCardChargePresenterImpl newPresenter() {
        return new BankCardChargePresenterImpl();
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.bank_card_recharge);
        keyboardLayout.setKeyboardListener(this);

        // Spacer added while the keyboard is shown so the edit area can scroll above it
        mEmptyView = new View(this);
        // Half the screen height is enough extra scroll room to lift the edit area above the
        // keyboard.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenHeight / 2);
        mEmptyView.setLayoutParams(params);
        // setFilters replaces the whole filter array, so any filters declared in the layout for
        // this field no longer apply.
        amountEdit.setFilters(new InputFilter[]{
                new DecimalDigitsInputFilter(2)
        });
        rechargeProcessText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rechargeProcessText.getPaint().setAntiAlias(true);
        copyDialogView.setContentView(R.layout.bank_card_charege_copy_content_view);

        // The account label and the step texts in initData both switch wording on
        // AppConfig.isFirstLaunch.
        specialAccountText.setText(AppConfig.isFirstLaunch ?
                R.string.rice_printing_special_account_pay : R.string.rice_printing_special_account);

        // Card numbers saved by earlier successful recharges feed a dropdown under the card number
        // field.
        ArrayList<String> bankCardChargeHistory = UserSharedPref.getInstance().getBankCardChargeHistory();
        if (!ListUtils.isEmpty(bankCardChargeHistory)) {
            accountDropdownView = new DropDownPopup(this);
            accountDropdownView.setData(bankCardChargeHistory);
            accountDropdownView.setEditText(cardNumberEdit);
            cardNumberEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        accountDropdownView.show();
                    }
                    // Returning false lets the EditText still handle the touch, so focus and
                    // cursor placement work as usual while the dropdown opens.
                    return false;
                }
            });
        }
    }

    @Override
    protected void initData() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        stringArrayList.add(AppConfig.isFirstLaunch ? "转账到示例公司对公账户" : "转账到示例平台对公账户");
        stringArrayList.add("填写转账金额和银行卡号");
        stringArrayList.add(AppConfig.isFirstLaunch ? "提交，审核通过后，即转账成功" : "提交，示例平台审核通过后，即转账成功");

        stepDescribeView.setSteps(stringArrayList);
        stepDescribeView.setTitle("银行卡转账流程");
        stepDescribeView.setTitleTextSize(18);

        // setText on this field from handleResult, showOcrResult or onBankCardScanned also passes
        // through this watcher and is regrouped the same way.
        cardNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Groups the card number in blocks of four digits
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                text = text.trim();
                // Any spaces are removed before regrouping, so text that is already formatted
                // gives the same result and edits in the middle are regrouped from scratch.
                text = text.replace(" ", "");

                // Fewer than four digits are left as typed. For example, "123456789" becomes "1234
                // 5678 9", and "12345678" first builds "1234 5678 " and then loses the trailing
                // space.
                if (text.length() >= 4) {
                    // Without detaching the watcher, the setText below would fire afterTextChanged
                    // again and recurse.
                    cardNumberEdit.removeTextChangedListener(cardNumberWatcher);
                    String strPre = "";
                    for (int i = 0; i < text.length(); i++) {
                        strPre += text.charAt(i);
                        if ((i + 1) % 4 == 0) {
                            strPre += " ";
                        }
                    }
                    if (strPre.endsWith(" ")) {
                        strPre = strPre.substring(0, strPre.length() - 1);
                    }

                    cardNumberEdit.setText(strPre);
                    cardNumberEdit.addTextChangedListener(cardNumberWatcher);
                    // setText puts the cursor at the start, so it is moved to the end; an edit in
                    // the middle of the number therefore sends the cursor to the end.
                    cardNumberEdit.setSelection(cardNumberEdit.getText().toString().length());
                }
            }
        };
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);

        ((BankCardChargePresenterImpl) mPresenter).requestAccountInfo();
    }

    @Override
    public void showAccountInfo(BankCardInformationBean bankCardInformationBean, boolean isBindBank) {
        // With a null bean the three collection fields keep whatever text they already show.
        if (bankCardInformationBean == null) {
            return;
        }

        collectionAccountText.setText(bankCardInformationBean.getCollectionaccount());
        collectionNumberText.setText(bankCardInformationBean.getCollectionnum());
        collectionBankNameText.setText(bankCardInformationBean.getCollectionblank());
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        // The returned number goes through the card number watcher, so it shows grouped in blocks
        // of four.
        BankCardDataBean bankCard = BindBankCardActivity.getBankCardFromIntent(data);
        if (bankCard != null && !TextUtils.isEmpty(bankCard.getCardNumber())){
            cardNumberEdit.setText(bankCard.getCardNumber());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bindNoticeView) {
            BindBankCardActivity.startWithFrom(this, BindBankCardActivity.class, "BankCardCharge");

        } else if (v == rechargeProcessText) {
            stepDescribeView.show();
        } else if (v == submitButton) {
            String amountNum = amountEdit.getText().toString();
            String bankCardNum = cardNumberEdit.getText().toString();

            // The checks run in order and each one stops at its first failure. An unparsable or
            // blank amount falls back to 0.00 and fails the same way as a zero or negative amount.
            if(NumberFormatUtil.parseDoubleOr(amountNum, 0.00d) <= 0.00d){
                showToast(R.string.amount_number_empty);
                return;
            }

            if(TextUtils.isEmpty(bankCardNum)){
                showToast(R.string.bank_card_charge_not_empty);
                return;
            }


            // The length includes the spaces the watcher inserted, so "1234 5678" (9 characters)
            // is rejected while "1234 5678 9" (11) passes; the presenter cleans the string before
            // it is sent.
            if(bankCardNum.length() < 10){
                showToast(R.string.bank_card_number_length);
                return;
            }

            ((BankCardChargePresenterImpl) mPresenter).submitRecharge(amountNum, bankCardNum);
        } else if (v == cameraView) {
            // The chosen photo comes back through onPhotosSelected, which starts OCR recognition.
            openGallery();
        } else if (v == copyButton) {
            // The dialog's click listeners are set again on every open; each one copies a value
            // read from the screen at click time and then closes the dialog.
            View contentView = copyDialogView.getContentView();
            contentView.findViewById(R.id.copy_account_name)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PackageUtil.copyToClipboard(collectionAccountText.getText().toString());
                            showToast(R.string.copy_success);
                            copyDialogView.hide();
                        }
                    });
            contentView.findViewById(R.id.copy_account_number)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PackageUtil.copyToClipboard(collectionNumberText.getText().toString());
                            showToast(R.string.copy_success);
                            copyDialogView.hide();
                        }
                    });
            contentView.findViewById(R.id.copy_account_bank_name)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PackageUtil.copyToClipboard(collectionBankNameText.getText().toString());
                            showToast(R.string.copy_success);
                            copyDialogView.hide();
                        }
                    });
            contentView.findViewById(R.id.copy_account_all)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // "Copy all" joins account name, account number and bank name with
                            // newlines, in that order.
                            PackageUtil.copyToClipboard(collectionAccountText.getText().toString() + "\n" +
                                    collectionNumberText.getText().toString() + "\n" +
                                    collectionBankNameText.getText().toString());
                            showToast(R.string.copy_success);
                            copyDialogView.hide();
                        }
                    });
            // The dialog shows only the close button, with cancel and save hidden, and its top
            // mask is 330dp.
            copyDialogView.setCloseButtonVisibility(true);
            copyDialogView.setCancelButtonVisibilityOnly(false);
            copyDialogView.setSaveButtonVisibility(false);
            copyDialogView.setTopMaskHeight(ResourceUtil.dp2px(330));
            copyDialogView.setTitle("复制");
            copyDialogView.show();
        }
    }

    @Override
    protected void onPhotosSelected(ArrayList stringArrayList) {
        super.onPhotosSelected(stringArrayList);
        // Only the first selected photo is used, and its entry is treated as a String path.
        if(ListUtils.isEmpty(stringArrayList)){
            return;
        }

        ((BankCardChargePresenterImpl) mPresenter).recognizeBankCard((String) stringArrayList.get(0));
    }

    @Override
    public void showOcrResult(OcrBankCardInfoResult result) {
        if (cardNumberEdit == null){
            return;
        }
        // setText is posted to the UI thread whatever thread delivers the OCR result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cardNumberEdit.setText(result.getNumber());
            }
        });
    }

    @Override
    protected void onBankCardScanned(@NonNull BankCardInfoDataBean bankCardInfoDataBean) {
        super.onBankCardScanned(bankCardInfoDataBean);
        // The scanned number is formatted by the scanner bean, and the card number watcher still
        // regroups it.
        cardNumberEdit.setText(bankCardInfoDataBean.getFormatedNumber());
    }

    @Override
    public void setLoadComplete(int type, boolean isComplete) {
        super.setLoadComplete(type, isComplete);
        // Type 3 is the tag the model's submitRecharge posts with. The history entry stores the
        // number as displayed, spaces included, and the next visit offers it in the dropdown.
        if(type == 3 && isComplete){
            UserSharedPref.getInstance().addBankCardChargeHistory(cardNumberEdit.getText().toString());
            finish();
        }

    }

    @Override
    public void onKeyboardStateChanged(boolean show, int keyHeight, int keyOriginHeight) {
        if (show) {
            // Adding the spacer gives the scroll view room to move the edit area above the
            // keyboard.
            scrollContentView.addView(mEmptyView);
            // The 150ms delay lets layout absorb the new spacer before scrolling to 20dp below the
            // edit area's top.
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null && editAreaView != null) {
                        scrollView.scrollTo(0, editAreaView.getTop() + ResourceUtil.dp2px(20));
                    }
                }
            }, 150);
            bottomButtonContentView.setVisibility(View.GONE);
        } else {
            // Removing the spacer and scrolling to the top undoes the keyboard layout, and the
            // bottom buttons show again.
            scrollContentView.removeView(mEmptyView);
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            bottomButtonContentView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_change_request_home;
    }
}
