/*
 * Connects the agreement view to AgreementModel: each request method turns on the loading state
 * and starts the matching model call. The model reports back through onSuccess or onFailure,
 * passing the request's type.
 */
package com.Brirovo.DaMiYinApp.module.agreement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.agreement.bean.AgreementServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class AgreementPresenter extends BasePresenter<AgreementContract.ViewContract>
        implements AgreementContract.PresenterContract {

    /**
     * Created with this presenter as its callback, so the model's results arrive in onSuccess and
     * onFailure below.
     */
    private AgreementModel model = new AgreementModel(this);

    public void requestProtocol(int aboutProtocol) {
        setLoading(true);
        model.requestProtocol(aboutProtocol);
    }

    public void requestSupplierProtocol() {
        setLoading(true);
        model.requestSupplierProtocol();
    }

    public void requestDepositRule() {
        setLoading(true);
        model.requestDepositRule();
    }
    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        if (isViewAttached()) {
            // Only an AgreementServerResult carries agreement data, so other results are not
            // passed to the view.
            if (result instanceof AgreementServerResult) {
                AgreementServerResult agreementServerResult = (AgreementServerResult) result;
                getView().showAgreement(type, agreementServerResult.getData());
            }
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        // A null result has no message, so no toast is shown.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
