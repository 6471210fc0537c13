package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

/**
 * Contract between the top-up screen and its presenter.
 */
public class BankCardChargeContract {

    interface BankCardChargePresenter extends BasePresenter2 {

    }

    /**
     * Callbacks the presenter uses to fill the screen.
     */
    interface BankCardChargeView extends BaseView {
        void showAccountInfo(BankCardInformationBean bankCardInformationBean, boolean isBindBank);
        void showOcrResult(OcrBankCardInfoResult result);
    }
}
