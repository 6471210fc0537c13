/*
 * Builds and sends the bank card requests: listing, unbinding, fetching details, saving a card,
 * sending the binding SMS, confirming the binding and saving the card's address. Each method
 * starts from WebRequestUtil's base parameters, sets an act value and the call's fields, then
 * posts to the user API through the inherited post with a result class and a RequestType code.
 * Responses reach the IServerResultCallback given to the constructor, tagged by that code. One
 * callback therefore serves the list, edit and bind screens whose model interfaces this class
 * implements.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.BindBankCardContract;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.edit.EditBankCardContract;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class BankCardService extends BaseWebService implements BankCardListContract.IModel, EditBankCardContract.IModel, BindBankCardContract.IModel {

    public BankCardService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void getBankCardListData(int p, String t, boolean s) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act", "bank_card_list");
        paramsBuilder.put("type", t);
        if (s) {
            paramsBuilder.put("ispaymentway", 2);
        }
        appendPageInfo(paramsBuilder, p);
        final int requestType = p == 1
                ? BankCardListContract.RequestType.LoadBankCardListData
                : BankCardListContract.RequestType.LoadMoreBankCardData;
        post(url, paramsBuilder, BankCardServerResult.class, requestType);
    }

    @Override
    public void deleteBankCard(String cardId) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act", "tonglian_unbind");
        paramsBuilder.put("bid", cardId);
        post(url, paramsBuilder, BankCardServerResult.class, BankCardListContract.RequestType.DeleteBankCard);
    }

    @Override
    public void getBankCardInfo(String cardId) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act", "user_bank_detail");
        paramsBuilder.put("bid", cardId);
        post(url, paramsBuilder, BankCardServerResult.class, BankCardListContract.RequestType.GetBankCardInfo);
    }

    @Override
    public void saveBankCardInfo(BankCardDataBean dataBean, int isHiddenFormat, int fromsType , int cardFrom) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act", "user_account_num_add");
        paramsBuilder.put("account_name", dataBean.getAccountName());
        paramsBuilder.put("account_num", dataBean.getCardNumber());
        paramsBuilder.put("is_private", isHiddenFormat);
        paramsBuilder.put("card_froms", cardFrom);
        paramsBuilder.put("bid", dataBean.getId());
        post(url, paramsBuilder, BankCardCheckInfoResult.class, BankCardListContract.RequestType.CheckBankCardType);
    }

    @Override
    public void bindBankCardInfo(BankCardDataBean data) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act", "tonglian_signing_confirm");
        paramsBuilder.put("idno", data.getUserCardNumber());
        paramsBuilder.put("acctno", data.getCardNumber());
        paramsBuilder.put("acctname", data.getAccountName());
        paramsBuilder.put("mobilephone", data.getPhoneNumber());
        paramsBuilder.put("validdate", data.getValiddate());
        paramsBuilder.put("cvv2", data.getCvv2());
        paramsBuilder.put("smscode", data.getSms());
        paramsBuilder.put("province", data.getProvinceId());
        paramsBuilder.put("city", data.getCityId());
        post(url, paramsBuilder, CommonServerResult.class, BankCardListContract.RequestType.BindBankCardAction);
    }

    @Override
    public void getBindBankCardSms(BankCardDataBean data) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act", "tonglian_sign");
        paramsBuilder.put("idno", data.getUserCardNumber());
        paramsBuilder.put("acctno", data.getCardNumber());
        paramsBuilder.put("acctname", data.getAccountName());
        paramsBuilder.put("mobilephone", data.getPhoneNumber());
        paramsBuilder.put("validdate", data.getValiddate());
        paramsBuilder.put("cvv2", data.getCvv2());
        post(url, paramsBuilder, CommonServerResult.class, BankCardListContract.RequestType.BindBandCardSendSms);
    }

    @Override
    public void checkBankAddressCardType(BankCardDataBean dataBean, int cardFrom) {
        final String url = RequestApiManager.getInstance().getUserApi();
        final Map<String, Object> paramsBuilder = WebRequestUtil.getBaseParams();
        paramsBuilder.put("act",TextUtils.isEmpty(dataBean.getId())  && dataBean.isPublicAccounts()?"private_account_save":
               "add_bank_card_address");
        paramsBuilder.put("account_name", dataBean.getAccountName());
        paramsBuilder.put("account_num", dataBean.getCardNumber());
        paramsBuilder.put("province", dataBean.getProvinceId());
        paramsBuilder.put("city", dataBean.getCityId());
        paramsBuilder.put("is_private", dataBean.getCardType());
        paramsBuilder.put("bid", dataBean.getId());
        // A negative cardFrom leaves card_froms out, which is how the one-argument overload sends
        // none.
        if(cardFrom >= 0) {
            paramsBuilder.put("card_froms", cardFrom);
        }
        // account_bank is sent only when the bean has a non-empty value.
        if(!TextUtils.isEmpty(dataBean.getAccountBank())) {
            paramsBuilder.put("account_bank", dataBean.getAccountBank());
        }
        post(url, paramsBuilder, CommonServerResult.class, BankCardListContract.RequestType.GetBankAddressCardInfo);
    }

    /**
     * Convenience form for callers without a card source. Passing -1 keeps card_froms out of the
     * request.
     */
    public  void checkBankAddressCardType(BankCardDataBean dataBean) {
        checkBankAddressCardType(dataBean,-1);
    }
}
