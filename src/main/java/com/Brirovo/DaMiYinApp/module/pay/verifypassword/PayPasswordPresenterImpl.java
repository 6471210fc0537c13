/*
 * Turns the fragment's calls into model requests, switching loading on before each one. When a
 * request fails with a non-null result, it shows the server message.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class PayPasswordPresenterImpl extends BasePresenter<VerifyPasswordView>
    implements VerifyPasswordPresenter {

    /**
     * Passing this as the callback routes model responses back through the presenter's base
     * callbacks.
     */
    private final PayPasswordModel model = new PayPasswordModel(this);


    public void verifySurplusPassword(String password) {
        setLoading(true);
        model.verifySurplusPassword(password);
    }

    public void resetPayPassword(String password) {
        setLoading(true);
        model.resetPaymentPassword(password);
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult baseServerResult) {
        super.onFailure(requestCode, baseServerResult);
        // A null result gets no toast beyond what the base onFailure does.
        if (baseServerResult != null) {
            showToast2(baseServerResult.getMessage());
        }
    }
}
