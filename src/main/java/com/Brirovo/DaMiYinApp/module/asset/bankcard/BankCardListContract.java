/*
 * Groups the MVP interfaces for the bank card list with the integer codes that tag each request.
 * The view receives first-page and further-page card lists through separate methods. The model
 * fetches a page, and the presenter drives initial and further loads and saving a card's city
 * info.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

import java.util.List;

public class BankCardListContract {

    interface IView extends IMvpView {

        void initBankCardListData(List<BankCardDataBean> result);

        void initMoreBankCardData(List<BankCardDataBean> result);
    }

    interface IModel extends IMvpModel {

        void getBankCardListData(int p, String t, boolean s);
    }

    interface IPresenter extends IMvpPresenter<IView> {

        void loadInitListData(boolean s);

        void loadMoreListData(boolean s);

        void saveBankCardCityInfo(BankCardDataBean dataBean);
    }

    /**
     * Codes passed with each post so the shared result callback can tell which call a response
     * belongs to; the values must stay distinct.
     */
    public interface RequestType {

        int LoadBankCardListData = 0;
        int LoadMoreBankCardData = 1;
        int DeleteBankCard = 2;
        int SaveBankCardInfo = 3;
        //校验银行卡信息是否正确
        int CheckBankCardType = 4;
        //绑定银行卡
        int BindBankCardAction = 5;
        //绑定银行卡 发送验证码
        int BindBandCardSendSms = 6;
        //获取银行卡的信息
        int GetBankCardInfo = 7;
        //更新银行卡的城市信息
        int GetBankAddressCardInfo = 8;
    }
}
