/*
 * Presenter for the cash withdrawal settings screen. Each request method turns on the loading
 * indicator and delegates to a SettingCashWithdrawalService that reports back here. On success,
 * only the bank card list and tab info results reach the view; the SMS code and the two billing
 * updates get no view callback here. Any error shows the server message as a toast, provided a
 * view is attached and the result is not null.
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

public class SettingCashWithdrawalPresenter extends BasePresenter<SettingCashWithdrawalConstract.IView>
        implements SettingCashWithdrawalConstract.IPresenter
{
    /**
     * Built with this presenter as its callback, so responses arrive in onSuccess and onError.
     */
    private SettingCashWithdrawalService mService = new SettingCashWithdrawalService(this);


    @Override
    public void getVerificationCode()
    {
        setNeedShowLoading(true);
        mService.getVerificationCode();
    }

    @Override
    public void loadInitListData()
    {
        setNeedShowLoading(true);
        mService.loadInitListData();
    }

    @Override
    public void setUpBankCardBilling(String bid, String smsCode) {
        setNeedShowLoading(true);
        mService.setUpBankCardBilling(bid, smsCode);
    }

    @Override
    public void getMyTabInfo() {
        setNeedShowLoading(true);
        mService.getMyTabInfo();
    }

    @Override
    public void setUpBalanceBilling(int check_out) {
        setNeedShowLoading(true);
        mService.setUpBalanceBilling(check_out);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result)
    {
        super.onSuccess(requestType, result);
        if (!isViewAttached())
        {
            return;
        }

        switch (requestType)
        {
            case SettingCashWithdrawalConstract.RequestType.LoadBankCardListData:
            {
                // The cast relies on the service posting this request type with
                // BankCardServerResult as the result class.
                BankCardServerResult res = (BankCardServerResult) result;
                List<BankCardDataBean> dataList = res.getDataList();
                getView().initBankCardListData(dataList);
                break;
            }

            case SettingCashWithdrawalConstract.RequestType.GetMyTabInfo:
            {
                // Checked with instanceof, so a result of another type leaves the view untouched.
                if (result instanceof MyTabInfoServerResult) {
                    MyTabInfoDataBean data = ((MyTabInfoServerResult) result).getData();
                    getView().initializationData(data);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result)
    {
        super.onError(requestType, result);
        // Checked before the toast, so errors that arrive after the view detaches are silent.
        if (!isViewAttached())
        {
            return;
        }

        // A null result, which onError permits, has no message to show.
        if (result != null)
        {
            showToast(result.getMessage());
        }
    }
}
