package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;

/**
 * View and presenter contracts for the withdraw screen. The presenter calls showBalanceWithdraw
 * only when a bank withdrawal fails.
 */
public class WithdrawContract {

    interface WithdrawPresenterApi extends BasePresenter2 {

    }

    interface WithdrawView extends BaseView {
        void showWithdrawInfo(WithdrawBean bean);

        void showBankCardDetail(BankCardDataBean dataBean);
        void showBankCardList(List<BankCardDataBean> list);
        void showBalanceWithdraw(BalanceWithdrawServerResult serverResult);

    }
}
