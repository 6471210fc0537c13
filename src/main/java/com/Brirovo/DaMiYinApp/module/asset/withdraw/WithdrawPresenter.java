/*
 * Connects the withdrawal view to two request helpers: WithdrawModel for exchange, withdrawal, SMS
 * and service requests, and BankCardRequest for loading the card list. Both helpers report back to
 * this presenter. Their responses reach onSuccess or onFailure with the request code they were
 * sent with, and each case passes the typed data to the attached view. mPage is shared state that
 * a balance withdrawal resets and a non-empty card page advances.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListContract;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardRequest;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

class WithdrawPresenter extends BasePresenter<WithdrawContract.WithdrawView> implements WithdrawContract.WithdrawPresenterApi {

    /**
     * Both helpers receive this presenter as their callback, so their results arrive through the
     * same onSuccess and onFailure methods.
     */
    private WithdrawModel model;
    private BankCardRequest bankCardModel;

    public WithdrawPresenter() {
        model = new WithdrawModel(this);
        bankCardModel = new BankCardRequest(this);
    }

    /**
     * Sets the page back to 1 and loads the first page of cards. Each non-empty result then
     * increases mPage, so later loads continue from the next page.
     */
    public void withdrawBalance(boolean isMi) {
        addMergedRequest(3);
        mPage = 1;
        bankCardModel.loadCardList(mPage, sourceType, isMi);
    }

    /**
     * A fixed source type of "3" is sent with every card-list load from this screen.
     */
    private final String sourceType = "3";

    public void exchangeGold(boolean isMi) {
        addMergedRequest(2);
        model.requestExchange(isMi);
    }

    public void addBankCard(BankCardDataBean bean) {
        // Each single request turns the loading state on first. The base presenter's result
        // handling is then expected to end it.
        setLoading(true);
        model.requestAddBankCard(bean);
    }

    public void withdrawToBankCard(BankCardDataBean bean, boolean isMi) {
        setLoading(true);
        model.requestWithdrawToBank(bean, isMi);
    }

    public void sendSmsCode() {
        setLoading(true);
        model.requestSmsCode();
    }

    public void openWithdrawService(boolean isOpen) {
        setLoading(true);
        model.requestOpenWithdrawService(isOpen);
    }

    /**
     * super runs first so the base handling happens even when the view is gone. After that, the
     * detach check keeps getView from being used on a screen that has closed.
     */
    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if (!isViewAttached()) {
            return;
        }
        switch (requestCode) {
            case WithdrawModel.REQUEST_EXCHANGE_GOLD:
                // The instanceof check stops a cast failure if a different result type arrives
                // with this code.
                if (result instanceof WithdrawServerResult) {

                    getView().showWithdrawInfo(((WithdrawServerResult) result).getData());
                }
                break;
            case BankCardListContract.RequestType.LoadBankCardListData: // bank card list page
                List<BankCardDataBean> datas = ((BankCardServerResult) result).getDataList();
                if (!ListUtils.isEmpty(datas)) {
                    // The page only advances when data came back. An empty page leaves mPage
                    // unchanged, so the next load asks for the same page again.
                    mPage++;
                }
                getView().showBankCardList(datas);
                break;
            // A successful withdrawal shows the card detail from the result's data. Requests 2, 4
            // and 8 have no case here, so they get only the base handling.
            case WithdrawModel.REQUEST_WITHDRAW_TO_BANK_CARD:
                if (result instanceof BalanceWithdrawServerResult) {
                    getView().showBankCardDetail(((BalanceWithdrawServerResult) result).getData());
                }
                break;
        }
    }

    /**
     * Any non-null failure result has its message shown as a toast. A failed withdrawal also
     * passes the whole result to the view, so the screen can react to what the server returned.
     */
    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (result != null) {
            showToast2(result.getMessage());
        }
        switch (requestCode) {
            case WithdrawModel.REQUEST_WITHDRAW_TO_BANK_CARD:
                if (result instanceof BalanceWithdrawServerResult) {
                    getView().showBalanceWithdraw((BalanceWithdrawServerResult) result);
                }
                break;
        }
    }
}
