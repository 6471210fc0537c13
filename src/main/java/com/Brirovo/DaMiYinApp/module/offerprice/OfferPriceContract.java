/*
 * Groups the MVP pieces of the offer price screen. The view receives goods through showGoods, the
 * presenter interface adds nothing to BasePresenter2, and RequestType holds the request code that
 * the model tags requests with and the activity checks.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;

import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class OfferPriceContract {

    /**
     * Action code of the goods list request, handed back to the presenter's callbacks.
     */
    interface RequestType {
        int LoadGoodsList = 0;
    }

    interface IModel extends IMvpModel {
        void loadCategoryList(String categoryId);
    }

    interface OfferPriceContractView extends BaseView {

        void showGoods(List<OfferPriceGoodsBean> goods);
    }

    interface OfferPriceContractPresenter extends BasePresenter2<OfferPriceContractView> {

    }
}
