/*
 * Declares the interfaces that connect the withdrawal screen to its presenter and model.
 * WithdrawView and WithdrawPresenterApi form one pairing, built on BaseView and BasePresenter2,
 * and WithdrawPresenter implements it. IView, IPresenter and IModel form a second pairing, built
 * on the IMvp base types. RequestType holds the integer codes used to tell those requests apart.
 */
package com.Brirovo.DaMiYinApp.module.asset.withdraw;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.BalanceWithdrawServerResult;
import com.Brirovo.DaMiYinApp.module.asset.withdraw.bean.WithdrawBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import java.util.Map;

public class WithdrawContract {

    /**
     * Declares no methods of its own, so a presenter only has to meet the BasePresenter2 contract
     * for this view.
     */
    interface WithdrawPresenterApi extends BasePresenter2<WithdrawView> {

    }

    /**
     * WithdrawPresenter calls these callbacks once a response for the matching request code has
     * been routed to it.
     */
    interface WithdrawView extends BaseView {
        void showWithdrawInfo(WithdrawBean bean);

        void showBankCardDetail(BankCardDataBean dataBean);
        void showBankCardList(List<BankCardDataBean> list);
        void showBalanceWithdraw(BalanceWithdrawServerResult serverResult);

    }

    /**
     * PaymentAccount stays equal to BalanceWithdrawContract.RequestType.Initialization (0).
     */
    interface RequestType {
        int PaymentAccount = 0;//获取收款账号
        int Withdraw = 1;//提现
    }

    /**
     * InitializationData receives the withdrawal data that was loaded for this screen.
     */
    interface IView extends IMvpView {
        void InitializationData(WithdrawBean withdrawBean);
    }

    /**
     * Both operations are also declared on IModel, so a presenter can forward its calls to the
     * model without changing them.
     */
    interface IPresenter extends IMvpPresenter<IView> {
        void getPaymentAccount();

        void withdraw(Map<String, Object> params, String amount);
    }

    interface IModel extends IMvpModel {
        void getPaymentAccount();

        void withdraw(Map<String, Object> params, String amount);
    }
}
