/*
 * Builds the requests behind the cash withdrawal settings screen and posts each one with its
 * request type, so the callback given to the constructor can route the response. Every call starts
 * from WebRequestUtil's base parameters and adds an act name. The SMS code request goes to the
 * login API and the rest go to the user API. Responses are parsed into CommonServerResult unless
 * the call returns list or record data.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class SettingCashWithdrawalService extends BaseWebService implements SettingCashWithdrawalConstract.IModel
{

    protected SettingCashWithdrawalService(IServerResultCallback callback)
    {
        super(callback);
    }

    /**
     * 获取验证码
     */
    @Override
    public void getVerificationCode()
    {
        String url = RequestApiManager.getInstance().getLoginApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "sendsmscode");
        // The code is sent to the stored account name of the logged-in user, not to a number the
        // caller supplies.
        params.put("phone", UserSharedPref.getInstance().getAccountName());
        post(url, params, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.VerificationCode);
    }

    /**
     * 获取银行卡列表
     */
    @Override
    public void loadInitListData()
    {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "bank_card_list");
        params.put("type", 3);
        params.put("ispaymentway", 2);
        params.put("pagesize", 30);
        // Only page 1 with a page size of 30 is requested, so the list holds at most the first 30
        // entries the server returns.
        params.put("page",1);

        post(url, params, BankCardServerResult.class, SettingCashWithdrawalConstract.RequestType.LoadBankCardListData);
    }

    @Override
    public void setUpBankCardBilling(String bankId, String smsCode) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_setting_account_num");
        // Sends the card id together with the SMS code the caller supplies; neither is checked
        // locally.
        params.put("bid", bankId);
        params.put("smscode", smsCode);
        post(url, params, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.UpBankCardBilling);
    }


    @Override
    public void getMyTabInfo() {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_record");
        // Sends no parameters beyond the base set and act, and parses the response as
        // MyTabInfoServerResult to match the presenter's instanceof check.
        post(url, params, MyTabInfoServerResult.class, SettingCashWithdrawalConstract.RequestType.GetMyTabInfo);
    }

    @Override
    public void setUpBalanceBilling(int check_out) {
        String url = RequestApiManager.getInstance().getUserApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_setting");
        // The integer is forwarded as given, with no range check.
        params.put("check_out", check_out);
        post(url, params, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.UpBalanceBilling);
    }
}
