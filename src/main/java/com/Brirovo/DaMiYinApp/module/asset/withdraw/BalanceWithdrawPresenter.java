/*
 * Presenter for the balance withdrawal screen. Each view request turns on the loading indicator
 * and is forwarded to a WithdrawService, which posts it and reports back through onSuccess or
 * onError with the request's type tag. Successful results are cast to their expected class and
 * handed to the view. A failed withdrawal shows the server message and passes the failed result to
 * the view so it can refresh.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

class BalanceWithdrawPresenter extends BasePresenter<BalanceWithdrawContract.IView> implements BalanceWithdrawContract.IPresenter {

    /**
     * The service gets this presenter as its result callback, so the responses it receives arrive
     * in onSuccess or onError below.
     */
    private WithdrawService mService = new WithdrawService(this);

    public BalanceWithdrawPresenter() {
    }

    @Override
    public void getPaymentAccount() {
        setNeedShowLoading(true);
        mService.getPaymentAccount();
    }

    @Override
    public void checkBankAddressCardType(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        mService.checkBankAddressCardType(bankCardDataBean);
    }

    @Override
    public void BankCardWithdraw(BankCardDataBean bankCardDataBean) {
        setNeedShowLoading(true);
        mService.BankCardWithdraw(bankCardDataBean);
    }

    @Override
    public void generateOrders() {
        setNeedShowLoading(true);
        mService.generateOrders();
    }


    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult response) {
        // The superclass runs first. If the view has already detached, the result is dropped and
        // no view callback runs.
        super.onSuccess(requestType, response);
        if (!isViewAttached()) {
            return;
        }
        switch (requestType) {

            case BalanceWithdrawContract.RequestType.Initialization://账户余额
                // The instanceof guard skips the callback when the response was parsed into
                // another class, so only a WithdrawServerResult reaches InitializationData.
                if (response instanceof WithdrawServerResult) {
                    WithdrawServerResult withdrawServerResult = (WithdrawServerResult) response;
                    getView().InitializationData(withdrawServerResult.getData());
                }
                break;

            // Matches bank-card withdrawals. WithdrawService.BankCardWithdraw tags these with
            // WithdrawContract's Withdraw type and parses them as BalanceWithdrawServerResult.
            case WithdrawContract.RequestType.Withdraw:
                if (response instanceof BalanceWithdrawServerResult) {
                    BalanceWithdrawServerResult balanceWithdrawServerResult = (BalanceWithdrawServerResult) response;
                    getView().CashWithdrawalSuccess(balanceWithdrawServerResult.getData());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult response) {
        super.onError(requestType, response);
        // Any failure that has a body shows the server message, whatever the request type. A null
        // response shows nothing.
        if (response != null) {
            showToast(response.getMessage());
        }

        switch (requestType) {

            case WithdrawContract.RequestType.Withdraw:
                if (response instanceof BalanceWithdrawServerResult) {
                    BalanceWithdrawServerResult balanceWithdrawServerResult = (BalanceWithdrawServerResult) response;
                    getView().CashWithdrawalFailedToRefreshData(balanceWithdrawServerResult);
                }
                break;

            case BalanceWithdrawContract.RequestType.Initialization:
                break;
        }
    }

}
