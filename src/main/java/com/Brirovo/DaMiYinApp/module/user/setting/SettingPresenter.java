/*
 * Turns the withdrawal screen's actions into SettingRequest calls and passes results back to the
 * view. Each public method turns loading on, then fires one request. onSuccess handles only the
 * card-list and account-info types, and onFailure shows the server message when a result object
 * exists. Both callbacks call the base method first and stop if the view is detached.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

import java.util.List;

public class SettingPresenter extends BasePresenter<SettingContract.SettingView> implements SettingContract.SettingPresenterContract {

    /**
     * Created with this presenter as its callback, so replies come back through onSuccess and
     * onFailure.
     */
    private SettingRequest settingRequest = new SettingRequest(this);

    public void sendSmsCode(){
        setLoading(true);
        settingRequest.requestSmsCode();
    }

    public void loadBankCards() {
        setLoading(true);
        settingRequest.requestBankCardList();
    }

    public void bindAccountNumber(String bankId,String smsCode) {
        setLoading(true);
        settingRequest.requestBindAccount(bankId,smsCode);
    }

    public void loadAccountInfo() {
        setLoading(true);
        settingRequest.requestAccountInfo();
    }

    public void updateCheckout(int switchType) {
        setLoading(true);
        settingRequest.requestUpdateCheckout(switchType);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult serverResult) {
        super.onSuccess(requestType, serverResult);
        // A reply that arrives after the view detaches gets only the base handling.
        if (!isViewAttached()) {
            return;
        }


        // 请求标识见 SettingRequest
        switch (requestType) {
            case SettingCashWithdrawalConstract.RequestType.LoadBankCardListData:
                List<BankCardDataBean> bankCardList = ((BankCardServerResult) serverResult).getDataList();
                getView().showBankCardList(bankCardList);
                break;
            case SettingCashWithdrawalConstract.RequestType.GetMyTabInfo:
                // Checked with instanceof before the cast, unlike the card-list branch, which
                // casts directly.
                if (serverResult instanceof MyTabInfoServerResult) {
                    MyTabInfoDataBean data = ((MyTabInfoServerResult) serverResult).getData();
                    getView().showAccountInfo(data);
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestType, @Nullable BaseServerResult serverResult) {
        super.onFailure(requestType, serverResult);
        if (!isViewAttached()) {
            return;
        }
        // A null result gets no toast here.
        if (serverResult != null) {
            showToast2(serverResult.getMessage());
        }
    }
}
