/*
 * Presenter for the account balance screen: it owns an AccountBalanceService that reports back to
 * it, lets the caller decide whether a loading indicator shows, and passes the parsed detail data
 * to the view or shows the server's error message.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class AccountBalancePresenter extends BasePresenter<AccountBalanceConstract.IView> implements AccountBalanceConstract.IPresenter {

    private final AccountBalanceService mService;

    public AccountBalancePresenter() {
        mService = new AccountBalanceService(this);
    }

    @Override
    public void getAccountBalanceData(boolean needShowLoading) {
        setNeedShowLoading(needShowLoading);
        mService.getAccountBalanceData();
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult data) {
        super.onSuccess(requestType, data);
        if (!isViewAttached()) {
            return;
        }
        // The cast holds because the service parses this tag's reply as AssetDetailServerResult; a
        // reply with any other tag is ignored here.
        if (requestType == AccountBalanceConstract.RequestType.GetAccountBalanceData) {
            getView().onServerResult(((AssetDetailServerResult) data).getData());
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult errorData) {
        super.onError(requestType, errorData);
        if (errorData != null) {
            showToast(errorData.getMessage());
        }
    }
}
