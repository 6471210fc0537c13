package com.Brirovo.DaMiYinApp.module.offerprice;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;

import java.util.List;

/**
 * Links the offer-price screen to its presenter. The view only has to accept the loaded goods
 * list.
 */
public class OfferPriceContract {

    interface OfferPriceContractView extends BaseView {

        void showGoods(List<OfferPriceGoodsBean> goods);
    }

    interface OfferPriceContractPresenter extends BasePresenter2 {

    }
}
