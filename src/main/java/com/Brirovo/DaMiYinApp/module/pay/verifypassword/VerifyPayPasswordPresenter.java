/*
 * Connects the pay password fragment to VerifyPayPasswordWebService. Each request turns on the
 * loading indicator first. Server errors that carry a result show its message as a toast.
 */
package com.Brirovo.DaMiYinApp.module.pay.verifypassword;

import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class VerifyPayPasswordPresenter extends BasePresenter<VerifyPayPasswordContract.IView> implements VerifyPayPasswordContract.IPresenter {

    private final VerifyPayPasswordWebService mService;

    public VerifyPayPasswordPresenter() {
        // The service is given this presenter as its result callback, so its failures arrive in
        // onError here.
        mService = new VerifyPayPasswordWebService(this);
    }

    @Override
    public void verifyPayPassword(String password) {
        setNeedShowLoading(true);
        mService.verifyPayPassword(password);
    }

    @Override
    public void setPayPassword(String password) {
        setNeedShowLoading(true);
        mService.setPayPassword(password);
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);

        // A null result gives no toast, only the base class handling.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
