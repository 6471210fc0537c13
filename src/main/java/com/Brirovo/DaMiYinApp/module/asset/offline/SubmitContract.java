/*
 * Pairs the offline recharge voucher view, which shows a BankCardInformationBean, with its
 * BasePresenter2-based presenter type.
 */
package com.Brirovo.DaMiYinApp.module.asset.offline;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class SubmitContract {
    interface View2 extends BaseView {

        void showBankCard(BankCardInformationBean data);
    }

    interface Presenter extends BasePresenter2<View2> {

    }
}
