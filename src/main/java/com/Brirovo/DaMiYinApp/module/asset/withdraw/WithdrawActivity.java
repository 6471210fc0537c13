/*
 * Withdrawal screen that loads the user's collection account and withdrawable balance, checks the
 * amount typed, and submits a withdrawal. initView requests the account. InitializationData then
 * stores the default-card flag, the balance and the account fields in mParams. A submit click
 * checks the amount against those values and sends mParams plus the amount through the presenter.
 * A successful withdrawal sets result code 200 and closes the screen, and the account views and
 * rule text open contact or notice actions.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.OutstandingOrderActivity;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawAccountNumBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.DecimalInputFilter;
import com.Brirovo.DaMiYinApp.view.dialog.PayNoticeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现页面
 */

public class WithdrawActivity extends BaseMvpActivity<WithdrawPresenterImpl> implements
        WithdrawContract.IView {

    @BindView(R.id.withdrawal_amount)
    private EditText mWithdrawalAmountEdit;

    @BindClick
    @BindView(R.id.payment_account)
    private TextView mPaymentAccount;

    @BindClick
    @BindView(R.id.collection_account)
    private TextView mCollectionAccount;

    @BindView(R.id.available_balance)
    private TextView mAvailableBalance;

    @BindClick
    @BindView(R.id.submit_application)
    private Button mSubmitApplicationButton;

    @BindClick
    @BindView(R.id.rule_description)
    private TextView mRuleDescription;

    /**
     * Stays false until InitializationData reports a default bank card, so submission is refused
     * before the account has loaded.
     */
    private boolean isDefaultBankCard = false;
    //可提现金额
    private double mDepositmoney;

    /**
     * Holds the account fields from the latest InitializationData call and is sent whole with
     * every withdrawal request.
     */
    private Map<String, Object> mParams = new HashMap<>();

    @Override
    protected WithdrawPresenterImpl createPresenter() {
        return new WithdrawPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.withdraws);
        mWithdrawalAmountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 设置可以输入数字和小数点
        mWithdrawalAmountEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});  // 只允许输入两位小数
        // The request runs after the input is set up. Its result fills the fields that the submit
        // check relies on.
        mPresenter.getPaymentAccount();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mRuleDescription) {
            PayNoticeDialog payNoticeDialog = PayNoticeDialog.newInstance();
            // Tapping the notice content closes the dialog and opens the outstanding order screen.
            payNoticeDialog.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payNoticeDialog.dismiss();
                    Intent intent = new Intent(WithdrawActivity.this, OutstandingOrderActivity.class);
                    startActivity(intent);
                }
            }).show(getSupportFragmentManager(), "");
        }

        if (v == mSubmitApplicationButton) {
//            提现提交申请
            if (!isEnteredAmountCompliance()) return;
            // mParams carries the account details, and the raw text, not the parsed double, is
            // sent as the amount.
            mPresenter.withdraw(mParams, mWithdrawalAmountEdit.getText().toString());
        }

        if (v == mCollectionAccount) {
            // With a default card this view only shows the account, so the click does nothing.
            // Otherwise it passes the service phone number and contact text to
            // ContextCompat1.contextCompat, as the payment account view does.
            if (isDefaultBankCard) return;
            ContextCompat1.contextCompat(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
        }


        if (v == mPaymentAccount) {
            ContextCompat1.contextCompat(this, getString(R.string.server_phone_number), getString(R.string.contact_service));
        }
    }

    /**
     * 判断输入金额是否符合规则
     */
    private boolean isEnteredAmountCompliance() {
//        如果不是默认的银行卡，直接提示联系客服设置默认银行卡
        if (!isDefaultBankCard) {
            showToast(R.string.please_contact_customer_service);
            return false;
        }


        // The text is parsed with 0 as the default value. The empty check below comes before the
        // zero check, so empty input gets its own message.
        double amount = ConvertUtil.convertToDouble(mWithdrawalAmountEdit.getText().toString(), 0);

//        如果未输入金额
        if (TextUtils.isEmpty(mWithdrawalAmountEdit.getText().toString())) {
            showToast(R.string.please_enter_the_amount_of_cash);
            return false;
        }

//        如果提现金额为0
        if (amount == 0) {
            showToast(R.string.the_amount_of_cash_raised_cannot_be_0);
            return false;
        }

//        如果提现金额大于可提现的金额
        if (amount > mDepositmoney) {
            //                提示不能大于提现金额显示
            showToast(R.string.cannot_be_greater_than_the_amount_of_cash_available);
            return false;
        }

        // Reached only when a default card exists and the amount is non-empty, non-zero and within
        // the balance. For a balance of 100.5, an entry of 100.5 passes and 100.51 does not.
        return true;
    }

    @Override
    public void onRequestFinish(int requestType, boolean success) {
        super.onRequestFinish(requestType, success);

        switch (requestType) {
            case WithdrawContract.RequestType.Withdraw:
                if (success) {
                    // Only a successful withdrawal sets result code 200 and closes the screen. A
                    // failure leaves the screen open for another try.
                    setResult(200);
                    finish();
                }
                break;
        }
    }

    //    收款账号
    @Override
    public void InitializationData(WithdrawBean withdrawBean) {

        //解析银行卡账户
        WithdrawAccountNumBean withdrawAccountNumBean = withdrawBean.getAccount_num();

        // The response must carry an account object. The flag read here decides both the text
        // shown and whether submission is allowed.
        isDefaultBankCard = withdrawAccountNumBean.isDefaultBankCard();

        //可提现金额
        mDepositmoney = ConvertUtil.convertToDouble(withdrawBean.getDepositmoney(), 0);

        String contactCustomerService = getString(R.string.please_contact_customer_service);


        String bankCardAccount = withdrawAccountNumBean.getAccount_num() + "\n" + withdrawAccountNumBean.getAccount_name();

//        收款账号
        String accountAccaunt = !isDefaultBankCard ? contactCustomerService : bankCardAccount;

        mCollectionAccount.setText(accountAccaunt);

        // The balance is shown through double-to-string concatenation, so 100 displays as 100.0
        // and 100.5 as 100.5.
        mAvailableBalance.setText(String.format(getString(R.string.current_cash_withdrawal_amount), (mDepositmoney + "")));


        // The map is cleared and refilled on each load so it reflects the latest account. Most
        // keys match those BankCardWithdraw sends in WithdrawService.
        mParams.clear();
        mParams.put("comalicardname", withdrawAccountNumBean.getAccount_name());
        mParams.put("accountnumber", withdrawAccountNumBean.getAccount_num());
        mParams.put("accountbankname", withdrawAccountNumBean.getAccount_bank());
        mParams.put("province", withdrawAccountNumBean.getProvince());
        mParams.put("city", withdrawAccountNumBean.getCity());
        mParams.put("district", withdrawAccountNumBean.getDistrict());


    }

}
