package com.Brirovo.DaMiYinApp.module.main.home.category;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;

import java.util.List;

public class CategoryContract {
    interface CategoryPresenter extends BasePresenter2 {

    }

    /**
     * Implemented by CategoryFragment. A null or empty list shows the empty state; the presenter
     * passes null on failure.
     */
    interface CategoryView extends BaseView {
        void showCategories(List<CategoryInfoDataBean> list);

        void showGoods(List<OfferPriceGoodsBean> list);
    }
}
