/*
 * Builds each withdrawal-settings request from the common parameter map plus an "act" value and
 * posts it. Each post is tagged with a SettingCashWithdrawalConstract.RequestType constant, which
 * the presenter and the activity switch on. The SMS code request goes to the login URL and the
 * others go to the user URL. The code's phone number is read from the stored account name, so
 * callers pass none.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class SettingRequest extends BaseRequestHelper {
    protected SettingRequest(RequestCallback requestCallback) {
        super(requestCallback);
    }

    public void requestSmsCode() {
        String url = ServerUrls.getInstance().getLoginUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "sendsmscode");
        // The same value the activity shows as the account name in the SMS panel.
        map.put("phone", UserSharedPref.getInstance().getAccountName());
        postWithTag(url, map, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.VerificationCode);
    }

    public void requestBankCardList() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "bank_card_list");
        map.put("type", 3);
        map.put("ispaymentway", 2);
        // Asks only for the first page of up to 30 cards; no later page is ever requested.
        map.put("pagesize", 30);
        map.put("page", 1);
        postWithTag(url, map, BankCardServerResult.class, SettingCashWithdrawalConstract.RequestType.LoadBankCardListData);
    }

    public void requestBindAccount(String bankCardId,String smsCode) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "user_setting_account_num");
        // bankCardId may be an empty string when no card was picked and none was shown as the
        // default.
        map.put("bid", bankCardId);
        map.put("smscode", smsCode);
        postWithTag(url, map, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.UpBankCardBilling);
    }

    public void requestAccountInfo() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "user_record");
        postWithTag(url, map, MyTabInfoServerResult.class, SettingCashWithdrawalConstract.RequestType.GetMyTabInfo);
    }

    public void requestUpdateCheckout(int switchType) {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "user_setting");
        // The activity sends 3 when the switch is turned on and 4 when it is turned off.
        map.put("check_out", switchType);
        postWithTag(url, map, CommonServerResult.class, SettingCashWithdrawalConstract.RequestType.UpBalanceBilling);
    }
}
