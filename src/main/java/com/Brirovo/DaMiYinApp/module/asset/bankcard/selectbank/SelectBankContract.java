package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;

public class SelectBankContract {
    /**
     * View side: receives the loaded bank list.
     */
    interface BankListView extends BaseView {
        void showBankList(List<BankInfoDataBean> list);
    }

    /**
     * Presenter side, implemented by SelectBankPresenter.
     */
    interface BaseBankView extends BasePresenter2 {
    }
}
