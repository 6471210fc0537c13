/*
 * Groups the interfaces of the bank-selection screen: the view that receives the bank list, the
 * presenter type bound to it, the request tags, and a second view and model pair.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class SelectBankContract {
    interface BankListView extends BaseView {
        void showBankList(List<BankInfoDataBean> list);
    }

    interface BaseBankView extends BasePresenter2<BankListView> {
    }

    interface RequestType {
        /**
         * Tag passed with the request in BankInfoModel and matched in the presenter's onSuccess.
         */
        int LoadBankList = 0;
    }

    interface IView extends IMvpView {
        void onServerResult(List<BankInfoDataBean> resultDataList);
    }

    interface IModel extends IMvpModel {
        void loadBankList();
    }
}
