/*
 * Groups the interfaces that tie the account balance view, presenter and model together, along
 * with the request tag they share.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.module.asset.bean.AssetDetailDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class AccountBalanceConstract {
    interface IView extends IMvpView {
        void onServerResult(AssetDetailDataBean data);
    }

    interface RequestType {
        /**
         * Tag the service passes with its request and the presenter compares in onSuccess before
         * casting the result.
         */
        int GetAccountBalanceData = 0;
    }

    interface IPresenter extends IMvpPresenter<IView> {
        public void getAccountBalanceData(boolean needShowLoading);
    }

    interface IModel extends IMvpModel {
        public void getAccountBalanceData();
    }
}
