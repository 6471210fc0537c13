/*
 * Declares the interfaces that link the withdrawal settings screen and its presenter. The
 * presenter contract adds nothing to BasePresenter2. The view adds callbacks for account info and
 * the bank card list. Both are package-private.
 */
package com.Brirovo.DaMiYinApp.module.user.setting;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

import java.util.List;

public class SettingContract {

    interface SettingPresenterContract extends BasePresenter2<SettingView>{

    }

    interface SettingView extends BaseView{

        void showAccountInfo(MyTabInfoDataBean myTabInfoDataBean);

        void showBankCardList(List<BankCardDataBean> cardList);
    }

}
