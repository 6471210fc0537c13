/*
 * Builds and posts the withdrawal requests for both withdrawal screens, implementing both
 * contracts' model interfaces. Each method starts from the shared base parameters, sets an act
 * value naming the server action and adds its fields. It then posts to the user API, or to the
 * login API for the SMS code, along with the class to parse the result into and a request type
 * tag. Responses go to the callback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class WithdrawService extends BaseWebService implements WithdrawContract.IModel, BalanceWithdrawContract.IModel {

    protected WithdrawService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    /**
     * 获取收款账号
     */
    @Override
    public void getPaymentAccount() {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "deposit_exchange");

        post(url, params, WithdrawServerResult.class, WithdrawContract.RequestType.PaymentAccount);
    }

    /**
     * 提现申请
     */
    @Override
    public void withdraw(Map<String, Object> params1, String amount) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_deposit");
        // Caller fields are merged after act, and amount is put last so the caller's map cannot
        // replace it.
        params.putAll(params1);
        params.put("amount", amount);
        post(url, params, CommonServerResult.class, WithdrawContract.RequestType.Withdraw);
    }

    /**
     * 提现申请
     */
    @Override
    public void BankCardWithdraw(BankCardDataBean bankCardDataBean) {
        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "user_deposit");

        // Uses the same act as withdraw, but the account details come from the bank-card bean, and
        // the request also adds the card id and the SMS code.
        params.put("comalicardname", bankCardDataBean.getAccountName());
        params.put("accountnumber", bankCardDataBean.getCardNumber());
        params.put("accountbankname", bankCardDataBean.getBankName());
        params.put("province", bankCardDataBean.getProvinceId());
        params.put("city", bankCardDataBean.getCityId());
        params.put("amount", bankCardDataBean.getAmount());
        params.put("bid", bankCardDataBean.getId());
        params.put("smscode", bankCardDataBean.getSmscode());

        // Parsed as BalanceWithdrawServerResult under the Withdraw tag. This is the pairing
        // BalanceWithdrawPresenter checks before calling CashWithdrawalSuccess.
        post(url, params, BalanceWithdrawServerResult.class, WithdrawContract.RequestType.Withdraw);
    }


    /**
     * 获取短信验证码
     */
    @Override
    public void generateOrders() {
        String loginApi = RequestApiManager.getInstance().getLoginApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();

        params.put("act", "sendsmscode");

        // The code is sent to the stored account name, which is used as the phone number, and the
        // request goes to the login API instead of the user API.
        params.put("phone", UserSharedPref.getInstance().getAccountName());

        post(loginApi, params, CommonServerResult.class, BalanceWithdrawContract.RequestType.BtainSmsVerificationCode);
    }

    /**
     * 添加银行卡地址
     */
    @Override
    public void checkBankAddressCardType(BankCardDataBean bankCardDataBean) {

        String url = RequestApiManager.getInstance().getUserApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "add_bank_card_address");

        // Unlike the withdrawal calls, this one uses account_name and account_num as keys and
        // sends the card type as is_private.
        params.put("account_name", bankCardDataBean.getAccountName());
        params.put("account_num", bankCardDataBean.getCardNumber());
        params.put("province", bankCardDataBean.getProvinceId());
        params.put("city", bankCardDataBean.getCityId());
        params.put("is_private", bankCardDataBean.getCardType());
        params.put("bid", bankCardDataBean.getId());

        // Tagged with the literal request type 8 and parsed as the common result class.
        post(url, params, CommonServerResult.class, 8);
    }
}
