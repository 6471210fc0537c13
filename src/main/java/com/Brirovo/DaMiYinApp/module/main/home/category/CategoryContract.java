/*
 * Groups the interfaces of the category screen's model-view-presenter contract. CategoryPresenter
 * and CategoryView are the pair that CategoryListPresenter and CategoryFragment implement. IView,
 * IPresenter and IModel describe a second set built on the IMvp base types, and RequestType
 * supplies codes for its four operations.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.main.home.bean.CategoryInfoDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;

import java.util.List;

public class CategoryContract {
    interface CategoryPresenter extends BasePresenter2<CategoryView> {

    }

    interface CategoryView extends BaseView {
        void showCategories(List<CategoryInfoDataBean> list);

        void showGoods(List<OfferPriceGoodsBean> list);
    }

    /**
     * Numbered 0 to 3 in the same order as CategoryDataModel's request codes: category list, goods
     * list, add, remove.
     */
    interface RequestType {
        int LoadCategoryData = 0;
        int LoadGoodsList = 1;
        int ShowGoods = 2;
        int HideGoods = 3;
    }

    interface IView extends IMvpView {
        void initCategoryData(List<CategoryInfoDataBean> list);

        void initGoodsData(List<OfferPriceGoodsBean> list);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void loadCategoryData();

        void loadGoodsList(String categoryId, boolean isShowLoading);

        void showGoods(String goodsId, String categoryId);

        void hideGoods(String goodsId, String categoryId);
    }

    interface IModel extends IMvpModel {
        void loadCategoryData();

        void loadGoodsList(String categoryId);

        /**
         * A single call covers both directions, with isShow choosing between showing and hiding
         * the goods.
         */
        void handGoodsDisplay(String goodsId, String categoryId, boolean isShow);
    }
}
