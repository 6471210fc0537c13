/*
 * Pairs the bank card list presenter with its view: the view receives a freshly loaded list
 * through showCards and further pages through appendCards.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

import java.util.List;

public class BankCardContract {
    
    interface BankCardPresenter extends BasePresenter2<BankCardView>{
        
    }
    
    interface BankCardView extends BaseView{
        
        void showCards(List<BankCardDataBean> data);
        
        void appendCards(List<BankCardDataBean> data);
    }
}
