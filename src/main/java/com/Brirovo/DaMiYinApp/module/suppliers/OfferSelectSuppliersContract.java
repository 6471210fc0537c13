/*
 * Declares the contracts between the supplier screen, its presenter and the web service. The
 * presenter fetches and pages a supplier price list, and it submits orders, custom price orders
 * and discussed prices. The view gets one callback per outcome. RequestType values tag each
 * request so that replies reach the matching callback.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

/**
 * 供应商列表
 */

public class OfferSelectSuppliersContract {

    /**
     * GetSupplierList and LoadMoreSupplier are replies to the same list request; the service picks
     * between them by page number.
     */
    interface RequestType {
        int GetSupplierList = 0;
        int LoadMoreSupplier = 1;
        int SubmitOrder = 2;
        int SubmitCustomOrder = 3;
        int SubmitDiscussPrice = 4;
    }

    interface IView extends IMvpView {
        void onInitSupplierList(SuppliersPriceDataBean data);

        void onLoadMoreSupplier(SuppliersPriceDataBean data);

        void onSubmitOrderResult(DiscussPriceOrderedDataBean data);

        void onSubmitCustomPriceResult(CustomPriceOrderDataBean pCustomPriceOrder);

        void onSubmitDiscussPriceResult(DiscussPriceSubmitServerResult data);
    }

    interface IPresenter extends IMvpPresenter<IView> {
        void submitDiscussPrice(Map<String, Object> pParams);

        void submitCustomPrice(Map<String, Object> pParams);

        void getSupplierList(Map<String, Object> pParams);

        void loadMoreSupplier(Map<String, Object> pParams);

        void submitOrder(Map<String, Object> parameters);
    }

    interface IModel extends IMvpModel {
        void submitDiscussPrice(Map<String, Object> pParams);

        void submitCustomPrice(Map<String, Object> pParams);

        /**
         * The page is passed in explicitly because the presenter keeps the page count and hands it
         * over on each call.
         */
        void getSupplierList(int pageIndex, Map<String, Object> parames);

        void submitOrder(Map<String, Object> parames);
    }
}
