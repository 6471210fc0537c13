/*
 * Declares the edit screen's presenter and view roles: the presenter adds nothing to its base, and
 * the view receives a freshly loaded card through showCardData.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

/**
 * 银行卡编辑相关协议类
 */
public class BankCardEditContract {

    interface EditBankCardPresenter extends BasePresenter2<EditBankCardView>{

    }

    interface EditBankCardView extends BaseView {
        void showCardData(BankCardDataBean bankCardDataBean);
    }
}
