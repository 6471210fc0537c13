/*
 * Collects a pay password on a custom keyboard. Depending on mVerityPayType, it verifies the
 * password with the server, hands a first entry to a new VerifyPayPasswordActivity for
 * confirmation, or compares a confirmation with the first entry and saves it. Callers use the
 * setters before initView, which reads the type to pick the hint text and the visible views.
 * PayPasswordInputView calls onInputFinish when entry is complete, and that routes to the
 * presenter. The web service result comes back through onRequestFinish, keyed by the contract's
 * request codes. A verify result goes to the owner through VerifyPayPasswordListener, while a
 * successful set stores flags in SettingSharedPref and closes the activity.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.user.register.RegisterActivity;
import com.Brirovo.DaMiYinApp.util.pro.ResourceUtil;
import com.Brirovo.DaMiYinApp.util.pro.ViewUtil;
import com.Brirovo.DaMiYinApp.util.sharedpref.SettingSharedPref;
import com.Brirovo.DaMiYinApp.view.common.MonkeyKeyBoardView;
import com.Brirovo.DaMiYinApp.view.common.PayPasswordInputView;

public class VerifyPayPasswordFragment extends BaseMvpFragment<VerifyPayPasswordPresenter>
        implements VerifyPayPasswordContract.IView, PayPasswordInputView.PayPasswordInputListener {

    @BindView(R.id.monkey_keyboard)
    private MonkeyKeyBoardView mMonkeyKeyBoardView;
    @BindView(R.id.pay_password_input_view)
    private PayPasswordInputView mPayPasswordInputView;
    @BindView(R.id.pay_password_input_hint)
    private TextView mHintMessageTextView;
    @BindView(R.id.pay_password_forget)
    private TextView mForgetPassword;

    @BindView(R.id.verity_pay_password_content_view)
    private View mMainContentView;
    @BindView(R.id.verity_pay_password_cancel_view)
    private View mCancelView;
    @BindView(R.id.balance_pay_empty_content)
    private View mBalanceEmptyView;
    @BindView(R.id.pay_password_input_title)
    private TextView mBalancePayTitle;

    private String mHintMessage;
    /**
     * First password from the previous step. In types 2 and 4 the new entry must equal it before
     * anything is sent.
     */
    private String mUserSetPayPassword;

    /**
     * Mode chosen by the caller: 0 and 5 verify, 1 and 3 take a first entry, and 2 and 4 confirm
     * it. Type 5 also shows the cancel and balance views. It must be set before initView runs to
     * affect the layout.
     */
    int mVerityPayType = 0;
    private VerifyPayPasswordListener mListener;

    public void setUserSetPayPassword(String userSetPayPassword ) {
        this.mUserSetPayPassword = userSetPayPassword;
    }

    public void setVerityPayType(int verityPayType){
        this.mVerityPayType = verityPayType;
    }

    @Override
    protected VerifyPayPasswordPresenter createPresenter() {
        return new VerifyPayPasswordPresenter();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_verify_pay_password;
    }

    @Override
    protected void initView() {
        mPayPasswordInputView.bindMonkeyKeyBoard(mMonkeyKeyBoardView);
        mPayPasswordInputView.setListener(this);
        // Applies a hint given through setHintMessage before the views were bound. For types 0 to
        // 4 the switch below replaces it.
        if (!TextUtils.isEmpty(mHintMessage)) {
            mHintMessageTextView.setText(mHintMessage);
        }
        ViewUtil.addUnderLine(mForgetPassword);
        mForgetPassword.setOnClickListener(this);
        // Types outside 0 to 5 keep the default layout and whatever hint was set.
        switch (mVerityPayType) {
            case 0:
                setHintMessage(R.string.verify_pay_password_hint);
                break;
            case 1:
            case 3:
                setHintMessage(R.string.setting_pay_password_hint);
                mForgetPassword.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
                setHintMessage(R.string.setting_pay_password_confirm_hint);
                mForgetPassword.setVisibility(View.GONE);
                break;
            case 5:
                mCancelView.setVisibility(View.VISIBLE);
                mHintMessageTextView.setVisibility(View.GONE);
                mBalancePayTitle.setText(R.string.verify_pay_password);
                mBalanceEmptyView.setVisibility(View.VISIBLE);
                break;
        }

        mCancelView.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mForgetPassword == v) {
            goModifyPassword();
            // In type 5 the fragment only hides itself, so the hosting activity stays open. Every
            // other type closes the activity after opening the reset screen.
            if (mVerityPayType != 5) {
                mActivity.finish();
            }
            return;
        }
        if (v == mCancelView) {
            // Clearing first means the fragment starts with an empty entry the next time it is
            // shown. commitAllowingStateLoss lets the hide go through even after state has been
            // saved.
            mPayPasswordInputView.clear();
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public void goModifyPassword() {
        RegisterActivity.start(mActivity, "PayPasswordVerify");
    }

    @Override
    public void onInputFinish() {
        // Example: type 1 takes the first entry, reopens the activity as type 2 carrying that
        // password and finishes the current one. Type 2 then checks the second entry against it.
        switch (mVerityPayType) {
            case 0:
            case 5:
                mPresenter.verifyPayPassword(mPayPasswordInputView.getPassword());
                break;
            case 1:
                VerifyPayPasswordActivity.startWithPassword((BaseActivity) mActivity, 2, mPayPasswordInputView.getPassword());
                mActivity.finish();
                break;
            case 3:
                VerifyPayPasswordActivity.startWithPassword((BaseActivity) mActivity, 4, mPayPasswordInputView.getPassword());
                mActivity.finish();
                break;
            case 2:
            case 4:
                // On a mismatch the toast shows at once, but the entry is cleared only 300 ms
                // later. The null check covers the field being cleared before the delay ends.
                if (!mPayPasswordInputView.getPassword().equals(mUserSetPayPassword)) {
                    mPayPasswordInputView.postDelayed(new Runnable() {
                        public void run() {
                            if (mPayPasswordInputView != null) mPayPasswordInputView.clear();
                        }
                    }, 300);
                    showToast(R.string.setting_pay_password_different);
                } else {
                    mPresenter.setPayPassword(mPayPasswordInputView.getPassword());
                }
                break;
            default:
                break;
        }
    }

    public void setHintMessage(String hintMessage) {
        this.mHintMessage = hintMessage;
        if (mHintMessageTextView != null) {
            mHintMessageTextView.setText(mHintMessage);
        }
    }

    public void setHintMessage(int resourceId) {
        mHintMessage = ResourceUtil.getString(resourceId);
        if (mHintMessageTextView != null) {
            mHintMessageTextView.setText(mHintMessage);
        }
    }

    public interface VerifyPayPasswordListener {

        void onVerifyResult(boolean isSuccess);
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
        super.onRequestFinish(action, isSuccess);

        // The input is cleared so a retry starts empty. setListener must have been called before a
        // verify request completes, since the result is passed on directly.
        if (action == VerifyPayPasswordContract.RequestType.VerifyPayPassword) {
            mPayPasswordInputView.clear();
            mListener.onVerifyResult(isSuccess);
        } else if (action == VerifyPayPasswordContract.RequestType.SetPayPassword) {
            // Type 4 shows the modify message and the other set flows show the first-time setting
            // message. Both the set flag and the open flag are stored as true.
            showToast(mVerityPayType == 4 ? R.string.modify_pay_password_success : R.string.setting_pay_password_success);
            SettingSharedPref.getInstance().setIsSetPayPassword(true);
            SettingSharedPref.getInstance().setPayPasswordOpen(true);
            mActivity.finish();
        }
    }

    public void setListener(VerifyPayPasswordListener listener) {
        this.mListener = listener;
    }
}
