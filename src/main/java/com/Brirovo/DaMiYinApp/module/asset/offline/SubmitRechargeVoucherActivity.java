/*
 * Screen for submitting an offline recharge voucher by Alipay transfer or by POS card. On start it
 * asks the presenter for the collection account, reads the user's saved Alipay payer cards from
 * shared preferences, and sets up a popup for choosing the method. On submit, checkParams rebuilds
 * the shared params map from the inputs and selected images, and the presenter compresses the
 * images and posts the map. setLoadComplete closes the screen after a submit request completes.
 * rechargeType decides which fields are shown, which are required, and which request code the
 * submission carries.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AddBankCardActivity;
import com.Brirovo.DaMiYinApp.activity.SelectBankCardActivity;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.pro.PackageUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.MyGridView;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交充值凭证页
 */
public class SubmitRechargeVoucherActivity extends BaseMvpActivity implements SubmitContract.View2 {
    @BindView(R.id.common_alert_content_view)
    private CommonAlertEditTextView alertView;
    @BindView(R.id.recharge_method_view)
    @BindClick
    private View rechargeMethodView;
    @BindView(R.id.recharge_method)
    private TextView rechargeMethodText;
    @BindView(R.id.recharge_method_prompt)
    private TextView rechargeMethodPrompt;
    @BindView(R.id.rice_printing_special_account_view)
    private View riceSpecialAccountView;
    @BindView(R.id.collectionaccount)
    private TextView collectionAccount;
    @BindClick
    @BindView(R.id.collectionaccount_copy)
    private View collectionAccountCopy;
    @BindView(R.id.collectionnum)
    private TextView collectionNum;
    @BindClick
    @BindView(R.id.collectionnum_copy)
    private View collectionNumCopy;
    @BindView(R.id.amount_input)
    private EditText amountInput;
    @BindClick
    @BindView(R.id.payment_account_view)
    private View paymentAccountView;
    @BindView(R.id.payment_account)
    private TextView paymentAccount;
    @BindView(R.id.activity_voucher_image_grid_view)
    private MyGridView voucherGridView;
    @BindClick
    @BindView(R.id.bank_card_charge_submit_button)
    private View submitButton;
    private VoucherAdapter voucherAdapter;
    private String payerName;
    /**
     * Starts as Alipay; switchMethod changes it, and it is passed to the presenter as the payment
     * method and request code.
     */
    private int rechargeType = SubmitRechargeVoucherContract.RequestType.Alipay;
    /**
     * Saved payer cards, each a map holding the account under ed1 and the name under ed2. position
     * indexes the chosen card.
     */
    private List<Map<String, Object>> bankCards = new ArrayList<>();
    private int position;
    private String alipayAccountName;
    private String alipayAccount;
    /**
     * Reused across submits. checkParams clears it first, and the presenter may swap its
     * paymentfile entries for compressed files.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected BasePresenter2 createPresenter() {
        // onClick and initView cast mPresenter to SubmitPresenterImpl, so any override of
        // createSubmitPresenter must return one.
        return createSubmitPresenter();
    }

    protected SubmitPresenterImpl createSubmitPresenter() {
        return new SubmitPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_recharge_voucher;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.submit_recharge_voucher);
        voucherAdapter = new VoucherAdapter(this, true);
        voucherAdapter.setListener(this);
        voucherGridView.setAdapter(voucherAdapter);
        View view = View.inflate(this, R.layout.icon_recharge_method, null);
        alertView.setContent(view, true);
        alertView.setTitle(getString(R.string.recharge_method));
        alertView.setCancelButtonVisibility(false);
        alertView.setSaveButtonVisibility(false);
        alertView.setCloseButtonVisibility(true);
        alertView.setDividerLineVisibility(false);
        ((SubmitPresenterImpl) mPresenter).loadAccountInfo();
    }

    @Override
    protected void initData() {
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountInput.setFilters(new InputFilter[]{new DecimalInputFilter()});
        String realName = UserSharedPref.getInstance().getRealName();
        // POS submissions send this as the payer name, falling back to the phone number when no
        // real name is stored.
        payerName = TextUtils.isEmpty(realName) ? UserSharedPref.getInstance().getMobilePhone() : realName;
        // Runs while rechargeType still has its Alipay default, so the saved payer card is read at
        // startup.
        loadBankCard();
        TextView alipayView = (TextView) alertView.getUserContentView().findViewById(R.id.icon_alipay_transfer);
        TextView posCardView = (TextView) alertView.getUserContentView().findViewById(R.id.icon_pos_card);
        alipayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMethod(alipayView, posCardView, SubmitRechargeVoucherContract.RequestType.Alipay);
                alertView.hide();
            }
        });
        posCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMethod(alipayView, posCardView, SubmitRechargeVoucherContract.RequestType.POSMachine);
                alertView.hide();
            }
        });
    }

    /**
     * Both popup options call this. The Alipay option shows the collection account and payer rows
     * and marks Alipay with the button colour and the check icon. The POS option hides those rows
     * and marks itself instead.
     */
    private void switchMethod(TextView alipayView, TextView posCardView, int type) {
        rechargeType = type;
        boolean isAlipay = rechargeType == SubmitRechargeVoucherContract.RequestType.Alipay;
        riceSpecialAccountView.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        rechargeMethodPrompt.setText(isAlipay ? R.string.alipay_recharge_method_prompt : R.string.pos_card_prompt);
        paymentAccountView.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        rechargeMethodText.setText(isAlipay ? R.string.icon_alipay_transfer : R.string.icon_pos_card);
        Drawable selectedIcon = getResources().getDrawable(R.mipmap.icon_address_xz);
        int bColor = getResources().getColor(R.color.button);
        int uColor = getResources().getColor(R.color.user_text);
        alipayView.setTextColor(isAlipay ? bColor : uColor);
        alipayView.setCompoundDrawablesWithIntrinsicBounds(null, null, isAlipay ? selectedIcon : null, null);
        posCardView.setTextColor(isAlipay ? uColor : bColor);
        posCardView.setCompoundDrawablesWithIntrinsicBounds(null, null, isAlipay ? null : selectedIcon, null);
    }

    /**
     * Does nothing unless Alipay is selected. It reads this user's card list and last chosen index
     * from the config preferences.
     */
    protected void loadBankCard() {
        if (rechargeType != SubmitRechargeVoucherContract.RequestType.Alipay)
            return;
        String userId = UserSharedPref.getInstance().getUserId();
        SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
        String bankCard1 = settings.getString(userId + "bank_card1", "");
        String bankCard1Position = settings.getString(userId + "bank_card1_position", "");
        bankCards = JsonUtils.fromJsonList(bankCard1);
        // A stored index outside the list falls back to 0. For example, with 3 cards a saved "1"
        // selects card 1, while "5" or an empty value selects card 0.
        if (TextUtils.isEmpty(bankCard1Position) || bankCards.size() <= NumberFormatUtil.parseDoubleOr(bankCard1Position, 0)) {
            position = 0;
        } else {
            position = Integer.parseInt(bankCard1Position);
        }
        if (!ListUtils.isEmpty(bankCards)) {
            alipayAccountName = (String) bankCards.get(position).get("ed2");
            alipayAccount = (String) bankCards.get(position).get("ed1");
            paymentAccount.setText(alipayAccountName + "\n" + alipayAccount);
        } else {
            // With no saved cards the payer row is blank and alipayAccount keeps its previous
            // value.
            paymentAccount.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 matches the card picker started from the payer row; when it returns result 2 the
        // choice is reread from preferences.
        if (requestCode == 2 && resultCode == 2) {
            loadBankCard();
        }
    }

    @Override
    protected void onPhotosSelected(ArrayList photos) {
        super.onPhotosSelected(photos);
        // The adapter merges the new selection with its current items.
        voucherAdapter.updateImages(photos);
    }

    @Override
    public void showBankCard(BankCardInformationBean data) {
        // A null card leaves the collection fields as they were.
        if (data == null)
            return;
        collectionAccount.setText(data.getCollectionaccount());
        collectionNum.setText(data.getCollectionnum());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == collectionAccountCopy) {
            PackageUtil.copyText(collectionAccount.getText().toString());
            showToastRes(R.string.copy_success);
        }
        if (v == collectionNumCopy) {
            PackageUtil.copyText(collectionNum.getText().toString());
            showToastRes(R.string.copy_success);
        }
        if (v == paymentAccountView) {
            Intent i = new Intent();
            // Opens the add-card screen when no card is saved, and the card picker otherwise,
            // passing the current index. Both get type "2".
            if (ListUtils.isEmpty(bankCards)) {
                i.setClass(this, AddBankCardActivity.class);
            } else {
                i.setClass(this, SelectBankCardActivity.class);
                i.putExtra("position", position);
            }
            i.putExtra("type", "2");
            startActivityForResult(i, 2);
        }
        if (v == submitButton) {
            // Nothing is sent unless checkParams accepts the inputs and fills params.
            if (checkParams())
                ((SubmitPresenterImpl) mPresenter).submitVoucher(params, rechargeType);
        }
        if (v == rechargeMethodView) {
            KeyboardUtil.hideKeyboard(rechargeMethodView);
            alertView.show();
        }
    }

    /**
     * Validates in order, returns false and shows a toast at the first failure, and fills params
     * on success.
     */
    private boolean checkParams() {
        params.clear();
        // Alipay requires a chosen payer account and sends its number and name. POS sends only the
        // payer name from initData.
        if (rechargeType == SubmitRechargeVoucherContract.RequestType.Alipay) {
            if (TextUtils.isEmpty(alipayAccount)) {
                showToast("请选择支付宝账号");
                return false;
            }
            params.put("accountnumber", alipayAccount);
            params.put("comalicardname", alipayAccountName);
        } else {
            params.put("comalicardname", payerName);
        }
        if (TextUtils.isEmpty(amountInput.getText())) {
            showToast("请输入大于50的金额");
            return false;
        } else {
            //需大于或等于 ￥50 元
            if (NumberFormatUtil.parseDoubleOr(amountInput.getText().toString(), 0) < 50) {
                showToast("请输入大于50的金额");
                return false;
            }
        }
        if (ListUtils.isEmpty(voucherAdapter.getItems())) {
            showToast("请选择支付凭证图片");
            return false;
        }
        // Keys are numbered from 0 in grid order. The presenter compresses only keys with the
        // paymentfile prefix.
        for (int i = 0; i < voucherAdapter.getItems().size(); i++) {
            File file = new File((String) voucherAdapter.getItems().get(i));
            params.put("paymentfile" + i, file);
        }
        // The amount is sent as the raw text that was typed.
        params.put("amount", amountInput.getText().toString());
        return true;
    }

    @Override
    public void setLoadComplete(int requestCode, boolean showEmptyState) {
        super.setLoadComplete(requestCode, showEmptyState);
        // Submit requests use the payment method as their request code, so only those, when
        // reported with showEmptyState, close the screen.
        if ((requestCode == SubmitRechargeVoucherContract.RequestType.Alipay || requestCode == SubmitRechargeVoucherContract.RequestType.POSMachine) && showEmptyState) {
            finish();
        }
    }

}
