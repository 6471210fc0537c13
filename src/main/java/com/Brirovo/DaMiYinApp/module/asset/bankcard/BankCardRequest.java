/*
 * Builds the server requests for a user's bank cards: listing, detail, unbinding, account checks,
 * the two-step sign flow, saving card or address data, and OCR of a card photo. Each network
 * method starts from HttpHelper.getCommonParams and adds an "act" value that names the server
 * operation, plus its own fields. It then posts to the user URL through postWithTag, with a
 * response class and a request code from BankCardListContract.RequestType. The RequestCallback
 * given to the constructor receives each reply keyed by that code, so callers tell replies apart
 * by the code alone. Where AppConfig.isFirstLaunch is set, unbind, check, sign and confirm send a
 * different act value, and confirm also adds an order id.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.util.pro.OcrRecognizer;

import java.util.Map;

public class BankCardRequest extends BaseRequestHelper {

    /**
     * The callback is handed to BaseRequestHelper, and the same callback is passed to
     * OcrRecognizer in recognizeBankCard.
     */
    public BankCardRequest(RequestCallback callback) {
        super(callback);
    }


    /**
     * Page 1 is tagged LoadBankCardListData and any other page LoadMoreBankCardData; for example,
     * pageNum 3 posts under LoadMoreBankCardData. Paging keys are added by addPageParams.
     */
    public void loadCardList(int pageNum, String cardType, boolean isWithdrawn){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();
        params.put("act","bank_card_list");
        params.put("type",cardType);

        // ispaymentway is sent only for the withdrawal listing; otherwise the key is absent rather
        // than sent with another value.
        if(isWithdrawn) {
            params.put("ispaymentway", 2);
        }
        addPageParams(params,pageNum);
        int requestCode=pageNum==1?BankCardListContract.RequestType.LoadBankCardListData:BankCardListContract.RequestType.LoadMoreBankCardData;
        postWithTag(requestUrl,params, BankCardServerResult.class,requestCode);
    }

    /**
     * The act value depends on AppConfig.isFirstLaunch, and the reply is parsed as
     * BankCardServerResult under DeleteBankCard.
     */
    public void unbindCard(String cardId){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();
        params.put("act", AppConfig.isFirstLaunch?"huifu_unbind":"tonglian_unbind");
        params.put("bid",cardId);
        postWithTag(requestUrl,params, BankCardServerResult.class,BankCardListContract.RequestType.DeleteBankCard);
    }

    public void loadCardDetail(String bid){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();
        params.put("act","user_bank_detail");
        params.put("bid",bid);
        postWithTag(requestUrl,params, BankCardServerResult.class,BankCardListContract.RequestType.GetBankCardInfo);

    }

    /**
     * Sends the holder name, card number and id from detailBean, with isPublic under the
     * is_private key and org under card_froms. The reply is parsed as BankCardCheckInfoResult, and
     * the presenter passes its data to the view.
     */
    public void checkAccount(BankCardDataBean detailBean,int isPublic, int paymentWay, int org){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();
        params.put("act", AppConfig.isFirstLaunch? "user_account_num_check":"user_account_num_add");
        params.put("account_name",detailBean.getAccountName());
        params.put("account_num",detailBean.getCardNumber());
        params.put("is_private",isPublic);
        params.put("card_froms",org);
        params.put("bid",detailBean.getId());
        postWithTag(requestUrl,params, BankCardCheckInfoResult.class,BankCardListContract.RequestType.CheckBankCardType);
    }

    /**
     * Second step of signing: resends the card fields that sign sent and adds the SMS code and the
     * province and city ids. Under isFirstLaunch it also sends the bean's ext order id; the sign
     * reply carries such an id, which the presenter hands to the view.
     */
    public void confirmSign(BankCardDataBean cardDataBean){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();

        params.put("act",AppConfig.isFirstLaunch?"huifu_sign_confirm":"tonglian_signing_confirm");
        params.put("idno",cardDataBean.getUserCardNumber());
        params.put("acctno",cardDataBean.getCardNumber());
        params.put("acctname",cardDataBean.getAccountName());
        params.put("mobilephone",cardDataBean.getPhoneNumber());

        params.put("validdate",cardDataBean.getValiddate());
        params.put("cvv2",cardDataBean.getCvv2());
        params.put("smscode",cardDataBean.getSms());
        params.put("province",cardDataBean.getProvinceId());
        params.put("city",cardDataBean.getCityId());
        if(AppConfig.isFirstLaunch)
            params.put("huifu_order_id",cardDataBean.getExt_order_id());
        postWithTag(requestUrl,params,CommonServerResult.class,BankCardListContract.RequestType.BindBankCardAction);

    }

    /**
     * First step of signing: sends identity number, card number, holder name, phone, validdate and
     * cvv2 under BindBandCardSendSms. confirmSign later repeats these fields and adds smscode.
     */
    public void sign(BankCardDataBean cardDataBean){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();
        params.put("act",AppConfig.isFirstLaunch?"huifu_sign":"tonglian_sign");
        params.put("idno",cardDataBean.getUserCardNumber());
        params.put("acctno",cardDataBean.getCardNumber());
        params.put("acctname",cardDataBean.getAccountName());
        params.put("mobilephone",cardDataBean.getPhoneNumber());

        params.put("validdate",cardDataBean.getValiddate());
        params.put("cvv2",cardDataBean.getCvv2());

        postWithTag(requestUrl,params,BankCardCheckInfoResult.class,BankCardListContract.RequestType.BindBandCardSendSms);
    }


    public void saveCard(BankCardDataBean cardInfo, int org){
        String requestUrl= ServerUrls.getInstance().getUserUrl();
        Map<String , Object> params= HttpHelper.getCommonParams();
        // isAddressInfo is true only when the bean has no id yet (null or empty) and
        // isPublicAccounts() is true; that case picks private_account_save. Every other case,
        // including any bean with an id, picks add_bank_card_address.
        boolean isAddressInfo= TextUtils.isEmpty(cardInfo.getId())&&cardInfo.isPublicAccounts();

        params.put("act",isAddressInfo?"private_account_save":"add_bank_card_address");
        params.put("account_name",cardInfo.getAccountName());
        params.put("account_num",cardInfo.getCardNumber());
        params.put("province",cardInfo.getProvinceId());
        params.put("city",cardInfo.getCityId());
        params.put("is_private",cardInfo.getCardType());
        params.put("bid",cardInfo.getId());
        // A negative org leaves card_froms out; addCard relies on this by passing -1.
        if(org>=0)
            params.put("card_froms",org);
        // account_bank is sent only when non-empty, so a missing bank name is left out rather than
        // sent blank.
        if(!TextUtils.isEmpty(cardInfo.getAccountBank()))
            params.put("account_bank",cardInfo.getAccountBank());
        postWithTag(requestUrl,params,CommonServerResult.class,BankCardListContract.RequestType.GetBankAddressCardInfo);
    }

    /**
     * The OCR result arrives on the same callback under request code 9, which
     * BankCardBindPresenter matches in both onSuccess and onFailure.
     */
    public void recognizeBankCard(String picturePath){
        OcrRecognizer.recognizeBankCard(picturePath,callback,9);
    }

    /**
     * Same as saveCard but never sends card_froms, since -1 fails the org >= 0 test.
     */
    public void addCard(BankCardDataBean cardInfo){
        saveCard(cardInfo,-1);
    }




}
