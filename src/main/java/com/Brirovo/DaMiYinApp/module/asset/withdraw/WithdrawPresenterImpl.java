package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

import java.util.Map;

/**
 * 提现页面(WithdrawActivity): 收款账号和提现申请, both through WithdrawService.
 */
class WithdrawPresenterImpl extends BasePresenter<WithdrawContract.IView> implements WithdrawContract.IPresenter {

    private WithdrawService mService;

    public WithdrawPresenterImpl() {
        mService = new WithdrawService(this);
    }

    @Override
    public void getPaymentAccount() {
        setNeedShowLoading(true);
        mService.getPaymentAccount();
    }

    @Override
    public void withdraw(Map<String, Object> params, String amount) {
        setNeedShowLoading(true);
        mService.withdraw(params, amount);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if (!isViewAttached()) {
            return;
        }
        if (requestType == WithdrawContract.RequestType.PaymentAccount && result instanceof WithdrawServerResult) {
            getView().InitializationData(((WithdrawServerResult) result).getData());
        } else if (requestType == WithdrawContract.RequestType.Withdraw) {
            showToast(result.getMessage());
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        if (isViewAttached() && result != null) {
            showToast(result.getMessage());
        }
    }
}
