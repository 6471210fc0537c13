/*
 * Declares the contract between the supplier screen and its presenter. The view receives first and
 * next supplier pages, ordering data, custom orders and bargain submission results, and Presenter
 * binds BasePresenter2 to that view.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

/**
 * 供应商契约
 */
public class SuppliersContract {

    /**
     * Callbacks implemented by OfferSelectingSuppliersActivity, which treats a null argument as no
     * data.
     */
    interface View2 extends BaseView {
        /**
         * 供应商第一页（常规）
         * @param data 数据
         */
        void onSuppliersLoaded(SuppliersPriceDataBean data);

        /**
         * 下一页
         * @param data 数据
         */
        void onSuppliersAppended(SuppliersPriceDataBean data);


        /**
         * 确认订单数据
         */
        void onDiscussPriceOrdered(DiscussPriceOrderedDataBean data);

        /**
         * 定制订单
         */
        void onCustomPriceOrdered(CustomPriceOrderDataBean data);
        /**
         * 议价提交后
         */
        void onDiscussPriceSubmitted(DiscussPriceSubmitServerResult data);
    }

    interface Presenter extends BasePresenter2<View2> {

    }

}
