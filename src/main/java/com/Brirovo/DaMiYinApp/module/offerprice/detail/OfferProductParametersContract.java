/*
 * Groups the MVP interfaces for the product parameter screen. It defines the model's requests, the
 * presenter's matching entry points plus two address helpers, and the view callbacks that receive
 * results. The RequestType ids tag each request, and the presenter routes results to the right
 * view callback by switching on them.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.SuppliersPriceDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumDataBean;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;

import java.util.List;
import java.util.Map;

public class OfferProductParametersContract {

    /**
     * Every method returns void, so results have to come back through a separate callback rather
     * than as return values.
     */
    interface IModel extends IMvpModel {
        /**
         * 获取产品参数数据列表
         * @param pid,gid
         */
        void getProductParameters(String pid,String gid);

        /**
         * 获取报价
         * @param mIsCustomized是否是定制产品化
         */
        void initQuote(Map<String, Object> map,boolean mIsCustomized);

        /**@param param
         * 获取报价数量
         */
        void getOfferPriceNum(Map<String, Object> param);

        /**@param param
         * 提交订单
         * */
        void goOrder(Map<String, Object> param);

        /**加载产品大分类
         * */
        void loadCategoryList(String goodsId);

        /** 获取地区选择数据
         */
        void getAreaSelectData();
    }



    /**
     * The ids run from 0 to 6, each one more than the one before. The presenter switches on them,
     * so they must stay distinct constants; inserting a new id in the middle shifts every later
     * value.
     */
    interface RequestType{
        int Parameters = 0;
        int GetCityInfo = Parameters + 1;
        int PlatformQuote = GetCityInfo +1;
        int MultiVendorQuote = PlatformQuote + 1;
        int CategoryList = MultiVendorQuote + 1;
        int GetOfferPriceNum = CategoryList + 1;
        int GoOrder = GetOfferPriceNum + 1;
    }

    /**
     * Adds two address helpers to the model's requests. initAddressName stores the selected ids
     * and gets area data from the cache or by a request. initDefaultSelectOption maps those ids to
     * list positions and reports the address to the view.
     */
    interface IPresenter extends IMvpPresenter<IView> {

        void getProductParameters(String pid,String gid);

        void initQuote(Map<String, Object> map,boolean isCustomized);

        void getOfferPriceNum(Map<String, Object> param);

        void goOrder(Map<String, Object> param);

        void loadCategoryList(String goodsId);

        void initAddressName(String provinceId,String cityId,String districtId);
        void initDefaultSelectOption();
    }

    /**
     * The presenter calls these only while the view is attached. setdisplayDefaultAddress receives
     * all nulls when the parameters carry no usable province.
     */
    public interface IView extends IMvpView {

        void initProductParameters(OfferProductParametersServerResult parametersServerResult, String sourceData);

        void initWhenTherePromotion(String activityDesc,String activityTitle);

        void initPlatformQuoteResultsPage(OfferPlatformQuoteResultsPageDataBean resultsList);

        void initMultiVendorQuoteResultsPage(SuppliersPriceDataBean resultsList);

        void initCategoryData(List<OfferPriceGoodsBean> resultList);

        void onGetOfferPriceNumResult(OfferPriceNumDataBean result);

        void setdisplayDefaultAddress(String address, String provinceId, String cityId, String districtId);

        void initOrder(DiscussPriceOrderedDataBean ordedData);
    }
}
