/*
 * Shows a keyboard-driven pay password entry screen whose behaviour depends on a verify type code
 * the host activity sets before the view is built. initView picks the hint text and visible
 * controls for the type. When the input reports a full password, onPasswordComplete does one of
 * three things. For types 0 and 5 it asks the presenter to verify the password. For types 1 and 3
 * it relaunches the activity in confirm mode carrying the first entry. For types 2 and 4 it checks
 * the entry against that first one and asks the presenter to reset the password. Server outcomes
 * come back through setLoadComplete, keyed by request code.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseFragment;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.common.TextViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.view.common.MonkeyKeyBoardView;
import com.Brirovo.DaMiYinApp.view.common.PayPasswordInputView;

public class PayPasswordFragment extends BaseFragment implements VerifyPasswordView,
    PayPasswordInputView.OnPasswordFullListener {

    @Override
    protected BasePresenter2 createPresenter() {
        return buildPresenter();
    }


    @BindView(R.id.pay_password_input_view)
    private PayPasswordInputView passwordInput;

    @BindView(R.id.monkey_keyboard)
    private MonkeyKeyBoardView keyboard;

    @BindView(R.id.pay_password_input_hint)
    private TextView inputHint; //输入密码区域提示

    @BindView(R.id.pay_password_input_title)
    private TextView inputTitle;

    @BindView(R.id.pay_password_forget)
    private TextView forgetView;
    private String hintText; //输入密码区域提示

    private VerifyResultListener resultListener;

    /**
     * The activity sets this through setVerifyType before the fragment is shown. initView and
     * onPasswordComplete both switch on it, and values outside 0 to 5 match no case.
     */
    @VerifyPayPasswordType.Value
    int verifyType = 0;

    @BindView(R.id.verity_pay_password_cancel_view)
    private View cancelView;

    @BindView(R.id.balance_pay_empty_content)
    private View emptyContent;


    public void setVerifyType(@VerifyPayPasswordType.Value int verifyType) {
        this.verifyType = verifyType;
    }

    /**
     * First entry carried over from the previous screen for types 2 and 4. A null value never
     * equals the typed password, so the confirmation then always fails.
     */
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResultListener(VerifyResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void initData2() {

    }

    /**
     * Factory for the presenter. onPasswordComplete casts mPresenter to this type, so an override
     * must still return a PayPasswordPresenterImpl.
     */
    protected PayPasswordPresenterImpl buildPresenter() {
        return new PayPasswordPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_pay_password;
    }

    @Override
    protected void initView() {
        // Binding the keyboard and registering this fragment as listener is what makes
        // onPasswordComplete fire once the input is full.
        passwordInput.bindKeyBoard(keyboard);
        passwordInput.setListener(this);
        // Applies a hint set through setHintRes before the view was bound; for types 0 to 4 the
        // switch below replaces it.
        if (!TextUtils.isEmpty(hintText)) {
            inputHint.setText(hintText);
        }

        TextViewUtil.setAntiAliasedUnderline(forgetView);
        forgetView.setOnClickListener(this);
        // Types 1 to 4 set or confirm a password, so the forget link is hidden. Type 5 shows the
        // cancel view and the empty area, hides the hint and uses the verify title.
        switch (verifyType) {
            case 0:
                setHintRes(R.string.verify_pay_password_hint);
                break;
            case 1:
                setHintRes(R.string.setting_pay_password_hint);
                forgetView.setVisibility(View.GONE);
                break;
            case 2:
                setHintRes(R.string.setting_pay_password_confirm_hint);
                forgetView.setVisibility(View.GONE);
                break;
            case 3:
                setHintRes(R.string.setting_pay_password_hint);
                forgetView.setVisibility(View.GONE);
                break;
            case 4:
                setHintRes(R.string.setting_pay_password_confirm_hint);
                forgetView.setVisibility(View.GONE);
                break;
            case 5:
                cancelView.setVisibility(View.VISIBLE);
                inputHint.setVisibility(View.GONE);
                inputTitle.setText(R.string.verify_pay_password);
                emptyContent.setVisibility(View.VISIBLE);
                break;
        }
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (forgetView == v) {
            onForgetPassword();
            // For type 5 the host activity is kept; for every other type it is finished after the
            // registration screen is started.
            if(verifyType != 5) {
                mActivity.finish();
            }
        }else if (v == cancelView){
            // Clears the typed digits before hiding the fragment. commitAllowingStateLoss avoids
            // the exception a plain commit throws after the host's state has been saved.
            passwordInput.clear();
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public void onForgetPassword() {
        RegisterActivity.start(mActivity, "PayPasswordVerify");
    }

    @Override
    public void onPasswordComplete() {
        switch (verifyType) {
            case 0:
                ((PayPasswordPresenterImpl) mPresenter).verifySurplusPassword(
                    passwordInput.getPassword());
                break;
            case 1:
                // First entry done, ask for the confirmation
                VerifyPayPasswordActivity.startWithPassword((BaseActivity) mActivity,
                    2,
                    passwordInput.getPassword());
                // Finishing here means the confirm screen takes this one's place instead of
                // stacking on top of it.
                mActivity.finish();
                break;
            case 3:
                // First entry done, ask for the confirmation
                VerifyPayPasswordActivity.startWithPassword((BaseActivity) mActivity,
                    4,
                    passwordInput.getPassword());
                mActivity.finish();
                break;
            case 2:
            case 4:
                // On a mismatch the toast shows at once and the input clears 300 ms later, and the
                // runnable checks the field for null before clearing. For example, a first entry
                // of 123456 and a confirmation of 123465 clear the input and stay on this screen.
                if (!passwordInput.getPassword().equals(password)) {
                    passwordInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (passwordInput != null) {
                                passwordInput.clear();
                            }
                        }
                    }, 300);
                    showToastRes(R.string.setting_pay_password_different);
                    return;
                }
                //两次密码相同
                ((PayPasswordPresenterImpl) mPresenter).resetPayPassword(
                    passwordInput.getPassword());
                break;
            case 5:
                ((PayPasswordPresenterImpl) mPresenter).verifySurplusPassword(
                        passwordInput.getPassword());
                break;
        }
    }

    /**
     * Resolves the string now and stores it, so initView can apply it if the hint view is not
     * bound yet.
     */
    public void setHintRes(int resId) {
        hintText = ResourceUtil.getString(resId);
        if (inputHint != null) {
            inputHint.setText(hintText);
        }
    }

    @Override
    public void setLoadComplete(int requestCode, boolean success) {
        super.setLoadComplete(requestCode, success);
        // Request code 0 is the verify call and 1 is the reset call, matching the tags
        // PayPasswordModel passes to postWithTag. Verify results of either outcome go to the
        // listener after the input is cleared. A failed reset gets nothing here beyond the base
        // handling and the presenter's failure toast.
        if (requestCode == 0) {
            // Password verification finished
            passwordInput.clear();
            resultListener.onVerifyResult(success);
        } else if (requestCode == 1 && success) {
            // Password reset finished
            showToastRes(
                verifyType == 4 ? R.string.modify_pay_password_success :
                    R.string.setting_pay_password_success);
            // The toast above uses the modify wording only for type 4. Both flags are then stored
            // as true so the pay password counts as set and enabled.
            SettingSharedPref.getInstance().setPayPasswordSet(true);
            SettingSharedPref.getInstance().setPayPasswordOpen(true);
            mActivity.finish();
        }
    }

    /**
     * The host activity implements this to receive the outcome of request code 0.
     */
    public interface VerifyResultListener {

        void onVerifyResult(boolean success);
    }

}
