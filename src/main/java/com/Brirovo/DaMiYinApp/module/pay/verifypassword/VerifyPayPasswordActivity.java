/*
 * Hosts PayPasswordFragment and carries the verify type, an optional follow-up Intent and an
 * earlier password entry in its extras. The static launchers write the bundle keys that
 * readFromBundle reads. initView then hands the type, listener and password to a new fragment
 * before showing it, and picks the title. On a successful verify it starts the follow-up Intent if
 * there is one and finishes with a success flag. Back presses in the set and confirm types ask for
 * confirmation first.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;

public class VerifyPayPasswordActivity extends BaseActivity implements
    PayPasswordFragment.VerifyResultListener {

    /**
     * Optional activity to open after a successful verify, read from next_intent_key.
     */
    private Intent nextIntent;

    @Override
    protected void initData() {

    }

    public static void startVerify(Activity activity, @VerifyPayPasswordType.Value int verityType) {
        startForNext(activity, verityType, null);
    }

    /**
     * The fragment uses this to relaunch in confirm mode (type 2 or 4) with the first entry under
     * user_set_password_key.
     */
    public static void startWithPassword(BaseActivity baseActivity,
                                         int valueType, String password) {
        Intent intent = new Intent(AppConfig.context, VerifyPayPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("verity_pay_password_type", valueType);
        bundle.putString("user_set_password_key", password);
        intent.putExtras(bundle);
        baseActivity.startActivityForLogin(intent);
    }

    public static void startForNext(Activity activity, @VerifyPayPasswordType.Value int verityType,
                                    Intent nextIntent) {
        // Uses request code 0. The nextIntent extra is added only when one is given, so
        // readFromBundle gets null otherwise.
        Intent intent = new Intent(AppConfig.context, VerifyPayPasswordActivity.class);
        Bundle bundle = new Bundle();
        if (nextIntent != null) {
            bundle.putParcelable("next_intent_key", nextIntent);
        }
        bundle.putInt("verity_pay_password_type", verityType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Always launches verify type 0, with the caller's request code.
     */
    public static void startVerifyForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, VerifyPayPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("verity_pay_password_type", 0);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        if (bundle == null) {
            return;
        }

        // Missing keys give null and type 0, so a bare launch behaves as plain verification.
        nextIntent = bundle.getParcelable("next_intent_key");
        verifyType = bundle.getInt("verity_pay_password_type");
        userSetPassword = bundle.getString("user_set_password_key");
    }

    @VerifyPayPasswordType.Value
    int verifyType = 0;
    private String userSetPassword;

    @Override
    protected void initView() {
        // The fragment must get the type, listener and password before showFragmentInContainer,
        // because its initView reads them.
        currentFragment = new PayPasswordFragment();
        ((PayPasswordFragment) currentFragment).setResultListener(this);
        ((PayPasswordFragment) currentFragment).setVerifyType(verifyType);
        ((PayPasswordFragment) currentFragment).setPassword(userSetPassword);
        showFragmentInContainer(currentFragment, R.id.activity_verify_password_content_view);

        // Type 5 matches no case and keeps the default title.
        switch (verifyType) {
            case 0:
                setTitleRes(R.string.verify_pay_password_title);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                setTitleRes(R.string.setting_pay_password_title);
                break;
        }
    }


    @Override
    public boolean handleBackPressed() {
        // Type 0 and any type outside 1 to 4, including 5, use the default back handling.
        switch (verifyType) {
            case 0:
                return super.handleBackPressed();
            case 1:
            case 2:
            case 3:
            case 4:
                // Setting or modifying the password: confirm before leaving
                new CommonDialog.Builder(getSupportFragmentManager()).setMessageRes(getCancelTextId())
                    .setNegativeButtonRes(R.string.common_dialog_no, null)
                    .setGravity(Gravity.CENTER)
                    .setPositiveButtonRes(R.string.common_dialog_yes, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 2 closes through finishWithLoginResult; types 1, 3 and 4 simply
                            // finish.
                            if (verifyType == 2) {
                                finishWithLoginResult();
                            } else {
                                finish();
                            }
                        }
                    })
                    .buildAndShow();
                // Closing is left to the dialog's positive button.
                return false;
        }
        return super.handleBackPressed();
    }

    /**
     * Types 3 and 4 get the modify wording; every other type gets the setting wording.
     */
    private int getCancelTextId() {
        return verifyType == 3 ||
            4 == verifyType ?
            R.string.modify_pay_password_cancel : R.string.setting_pay_password_cancel;
    }

    @Override
    public void onVerifyResult(boolean result) {
        // A failed verify does nothing here; the fragment has already cleared the input for
        // another try.
        if (result) {
            if (nextIntent != null) {
                // The follow-up screen starts before this one finishes with is_verify_success_key
                // set to true for the caller.
                startActivity(nextIntent);
            }

            Intent intent = new Intent();
            intent.putExtra("is_verify_success_key", true);
            finishWithResult(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_password;
    }
}
