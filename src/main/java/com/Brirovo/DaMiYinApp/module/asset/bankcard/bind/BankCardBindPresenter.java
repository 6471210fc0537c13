/*
 * Drives the bank card binding screen: each presenter method turns on a loading state and starts
 * the matching BankCardRequest call. Replies come back through onSuccess and onFailure, keyed by
 * request code, and reach the view only while it is still attached. Check results and OCR results
 * go to view callbacks, the sign reply may also yield an order id, and the remaining messages
 * surface as toasts. Failures become onError messages, except for two codes that are handled
 * separately.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListContract;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardRequest;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class BankCardBindPresenter extends BasePresenter<BankCardBindContract.BindView2> implements BankCardBindContract.BindPresenter {

    /**
     * The request is built with this presenter as its callback, so every reply from it, including
     * OCR, lands in onSuccess or onFailure below.
     */
    private final BankCardRequest request=new BankCardRequest(this);

    @Override
    public void checkAccount(BankCardDataBean beanInfo,int isPublic,int org) {
        // The literal 4 fills the paymentWay parameter of BankCardRequest.checkAccount.
        setLoadingState(true,"正在获取银行卡类型...");

        request.checkAccount(beanInfo,isPublic,4,org);
    }


    @Override
    public void confirmSign(BankCardDataBean beanInfo) {
        setLoading(true);
        request.confirmSign(beanInfo);
    }

    @Override
    public void sign(BankCardDataBean beanInfo) {
        setLoading(true);
        request.sign(beanInfo);
    }

    @Override
    public void saveCard(BankCardDataBean beanInfo,int org) {
        setLoading(true);
        request.saveCard(beanInfo,org);
    }

    @Override
    public void recognizeBankCard(String picturePath) {
        setLoadingState(true,"银行卡识别中");
        request.recognizeBankCard(picturePath);
    }


    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        if(!isViewAttached())
            return;

        switch (requestCode){
            case BankCardListContract.RequestType.CheckBankCardType:
                // The cast holds because checkAccount posts with BankCardCheckInfoResult under
                // this code.
                BankCardCheckInfoBean checkInfo=((BankCardCheckInfoResult) result).getData();
                getView().onCheckResult(checkInfo,result.getMessage());
                break;
            case BankCardListContract.RequestType.BindBandCardSendSms:
                // The ext_order_id is read only under isFirstLaunch and only when data is present;
                // the message is shown as a toast in either case.
                if(AppConfig.isFirstLaunch) {
                    BankCardCheckInfoBean signInfo=((BankCardCheckInfoResult) result).getData();
                    if(signInfo!=null) {
                        String orderId = signInfo.getExt_order_id();
                        getView().onHuifuOrderId(orderId);
                    }
                }
                showToast2(result.getMessage());
                break;

            // Saving card or address data only shows the server message; no view callback runs.
            case BankCardListContract.RequestType.GetBankAddressCardInfo:
                showToast2(result.getMessage());
                break;

            // Code 9 is the one recognizeBankCard gives OcrRecognizer, so the result here is cast
            // to OcrBankCardInfoResult.
            case 9:
                getView().onOcrResult((OcrBankCardInfoResult) result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if(!isViewAttached())
            return;

        switch (requestCode){
            case 3:
                break;
            case 9:
                if(result!=null)
                    showToast2(result.getMessage());
                break;
            default:
                if(result!=null)
                    getView().onError(result.getMessage());
                break;
        }


    }
}
