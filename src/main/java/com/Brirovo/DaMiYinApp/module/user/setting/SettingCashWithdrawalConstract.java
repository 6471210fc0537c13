/*
 * Declares the view, presenter and model contracts for the cash withdrawal settings screen. These
 * cover sending an SMS code, listing bank cards, updating the bank-card and balance billing
 * settings, and loading the user's tab info. Presenter and model mirror the same five operations,
 * and each result comes back tagged with one of the request types below.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

import java.util.List;

public class SettingCashWithdrawalConstract
{
    interface IView extends IMvpView
    {
        void initBankCardListData(List<BankCardDataBean> listData);
        void initializationData(MyTabInfoDataBean listData);
    }

    interface IPresenter extends IMvpPresenter<SettingCashWithdrawalConstract.IView>
    {
        void getVerificationCode();

        void loadInitListData();

        void setUpBankCardBilling(String bid, String smsCode);

        void getMyTabInfo();

        void setUpBalanceBilling(int check_out);
    }

    interface IModel extends IMvpModel
    {
        void getVerificationCode();

        void loadInitListData();

        void setUpBankCardBilling(String bid, String smsCode);

        void getMyTabInfo();

        void setUpBalanceBilling(int check_out);
    }

    /**
     * Distinct codes that the presenter switches on to pick a view callback.
     */
    interface RequestType
    {
        int LoadBankCardListData = 0;
        int VerificationCode = 1;
        int UpBankCardBilling = 2;
        int GetMyTabInfo = 3;
        int UpBalanceBilling = 4;
    }
}
