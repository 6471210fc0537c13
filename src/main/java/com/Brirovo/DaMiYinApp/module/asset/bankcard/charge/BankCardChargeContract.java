/*
 * Declares the interfaces that tie the recharge screen to its presenter. BankCardChargeView is
 * implemented by BankCardChargeActivity, and BankCardChargePresenter by
 * BankCardChargePresenterImpl.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class BankCardChargeContract {

    interface BankCardChargePresenter extends BasePresenter2<BankCardChargeView> {

    }

    /**
     * The presenter calls these to push the collection account and OCR results into the screen.
     */
    interface BankCardChargeView extends BaseView {
        void showAccountInfo(BankCardInformationBean bankCardInformationBean, boolean isBindBank);
        void showOcrResult(OcrBankCardInfoResult result);
    }

    /**
     * The model posts with literal tags 0 and 3 instead of these constants.
     */
    interface RequestType {
        int BankCardInfo = 0;//收款账号
        int SendRequest = 1;//提交充值
    }

    interface IView extends IMvpView {
        void initializeBankCardInformation(BankCardInformationBean bankCardInformationBean, boolean isBindBank);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void getaBankCardAccount();

        void sendRequest(String acount, String id);
    }

    interface IModel extends IMvpModel {
        void getaBankCardAccount();

        void sendRequest(String acount, String id);
    }
}
