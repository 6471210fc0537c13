/*
 * Builds and sends the network requests for the withdrawal screen. Each method starts from
 * HttpHelper's common parameters and adds an "act" value that chooses the server operation. It
 * then calls postWithTag with a result class and a request code. The code comes back with the
 * response through the RequestCallback passed to the constructor, so the caller can tell which
 * request finished. WithdrawPresenter is one such callback.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class WithdrawModel extends BaseRequestHelper {

    /**
     * Request codes are passed as tags, and the callback switches on them, so every code must
     * differ from the others and from any other code reported to the same callback, such as the
     * bank card list code.
     */
    public static final int REQUEST_EXCHANGE_GOLD = 3;
    public static final int REQUEST_OPEN_WITHDRAW_SERVICE = 4;
    public static final int REQUEST_WITHDRAW_TO_BANK_CARD = 1;
    public static final int REQUEST_SMS_CODE = 2;
    public static final int REQUEST_ADD_BANK_CARD = 8;

    /**
     * The callback passed here receives every result for the requests this model sends.
     */
    protected WithdrawModel(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * The response is parsed as a WithdrawServerResult, and the presenter reads its WithdrawBean
     * to fill the screen.
     */
    public void requestExchange(boolean isMi) {
        String url = ServerUrls.getInstance().getUserUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        // isMi only chooses which of the two act values is sent; the other parameters are the
        // same.
        params.put("act", isMi ? "mi_deposit_exchange" : "deposit_exchange");

        postWithTag(url, params, WithdrawServerResult.class, REQUEST_EXCHANGE_GOLD);
    }

    /**
     * Every field comes from the card bean, including the entered amount and the SMS code. The
     * caller has to fill them in before calling this.
     */
    public void requestWithdrawToBank(BankCardDataBean cardBean, boolean isMi) {
        String url = ServerUrls.getInstance().getUserUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        // isMi switches the operation name, so the same card fields go to either withdrawal
        // variant.
        params.put("act", isMi ? "mi_user_deposit" : "withservice_user_deposit");
        params.put("comalicardname", cardBean.getAccountName());
        params.put("accountnumber", cardBean.getCardNumber());
        params.put("accountbankname", cardBean.getBankName());
        params.put("province", cardBean.getProvinceId());
        params.put("city", cardBean.getCityId());
        params.put("amount", cardBean.getAmount());
        params.put("bid", cardBean.getId());
        params.put("smscode", cardBean.getSmscode());//短信验证码
        // serviceprice is added only when a fee string exists; for null or "" the key is left out
        // completely instead of being sent empty.
        if (!TextUtils.isEmpty(cardBean.getWithdrawFee())) {
            params.put("serviceprice", cardBean.getWithdrawFee());
        }

        postWithTag(url, params, BalanceWithdrawServerResult.class, REQUEST_WITHDRAW_TO_BANK_CARD);
    }

    public void requestSmsCode() {
        // This is the only request here sent to the login URL; all the others go to the user URL.
        String url = ServerUrls.getInstance().getLoginUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "sendsmscode");
        // The phone number is the stored account name, so the code always goes to the logged-in
        // account and not to a number the user types in.
        params.put("phone", UserSharedPref.getInstance().getAccountName());

        postWithTag(url, params, CommonServerResult.class, REQUEST_SMS_CODE);
    }

    public void requestOpenWithdrawService(boolean isOpen) {
        String url = ServerUrls.getInstance().getUserUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "open_withdraw_service");
        // The server expects the flag as the text "1" or "0", not as a boolean.
        params.put("withdrawservice", isOpen ? "1" : "0");

        postWithTag(url, params, CommonServerResult.class, REQUEST_OPEN_WITHDRAW_SERVICE);
    }
    //添加和修改银行卡
    public void requestAddBankCard(BankCardDataBean bean) {
        String url = ServerUrls.getInstance().getUserUrl();

        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "add_bank_card_address");
        params.put("account_name", bean.getAccountName());
        params.put("account_num", bean.getCardNumber());
        params.put("province", bean.getProvinceId());
        params.put("city", bean.getCityId());
        params.put("is_private", bean.getCardType());
        params.put("bid", bean.getId());

        postWithTag(url, params, CommonServerResult.class, REQUEST_ADD_BANK_CARD);
    }
}
