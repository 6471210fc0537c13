/*
 * Declares the contract between the offer detail presenter and its view. The presenter loads
 * product parameters, ladder prices, category goods, order checks and the default address, and
 * each finished request is reported through one View2 callback.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;

import java.util.List;

/**
 * 平台报价和选供应商的加载报价数据
 *
 */
public class OfferDetailContract {

    /**
     * Adds no methods of its own; it only ties BasePresenter2 to View2 and can be seen only inside
     * this package.
     */
    interface Presenter extends BasePresenter2<View2> {

    }

    /**
     * Callbacks the presenter calls after requests finish. Some may receive null: showPriceNum
     * after a failed or empty price request, showSupplierPrice when the supplier data is missing,
     * and showAddress gets four nulls when the product has no usable province id.
     */
    public interface View2 extends BaseView {

        /**
         * 显示商品的活动标签
         *
         * @param activityDesc  活动简介
         * @param activityTitle 活动标题
         */
        void showActivity(String activityDesc, String activityTitle);

        /**
         * 根据传入的分类id显示属于这个分类的商品列表数据
         *
         * @param goods 商品列表数据
         */
        void showGoodsList(List<OfferPriceGoodsBean> goods);

        /**
         * 显示供应商报价数据
         *
         * @param data 供应商报价数据
         */
        void showSupplierPrice(SuppliersPriceDataBean data);

        /** 显示平台报价数据 */
        void showQuoteResults(OfferPlatformQuoteResultsPageDataBean data);

        /**
         * 显示立即下单相关数据
         *
         * @param data 询价、下单需要的数据
         */
        void showPriceNum(OfferPriceNumDataBean data);

        /**
         * 显示产品参数数据
         *
         * @param data       产品参数总的数据
         * @param sourceData 数据来源
         */
        void showProductParameters(OfferProductParametersServerResult data, String sourceData);

        /**
         * 显示询价下单
         *
         * @param data 商品的配送餐、来源等
         */
        void showDiscussOrdered(DiscussPriceOrderedDataBean data);

        /**
         * 显示收货地址的详细地址
         *
         * @param address 详细地址
         */
        void showAddress(String address, String provinceId, String cityId, String districtId);
    }
}
