/*
 * Builds and posts the network requests for the offer detail screen. Each method starts from
 * HttpHelper's common parameters, sets an "act" action and posts to a ServerUrls endpoint together
 * with the response class to parse into and a RequestType tag. The RequestCallback given to the
 * constructor receives every parsed result, and the tag is the only way it tells the responses
 * apart. The model keeps no state between calls.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;

import java.util.Map;

public class OfferDetailModel extends BaseRequestHelper {

    /**
     * The callback, here the presenter that creates this model, gets every response together with
     * its request tag.
     */
    public OfferDetailModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * Fetches the whole province, city and district tree. Its GetCityInfo tag is handled in the
     * presenter's shouldHandleResult, not in onSuccess.
     */
    public void loadRegions() {
        String url = ServerUrls.getInstance().getRegisterUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "region");
        postWithTag(url, params, CityInfoServerResult.class, OfferProductParametersContract.RequestType.GetCityInfo);
    }

    /**
     * 根据传入的商品自增id加载商品的参数
     *
     * @param goodsId   商品自增id
     * @param goodsAuto 商品id
     */
    public void loadGoodsAttributes(String goodsId, String goodsAuto) {
        // Goods attributes use the goods endpoint, the same one the platform ladder price uses.
        String url = ServerUrls.getInstance().getGoodsUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "goods_attribute");
        params.put("goodsid", goodsId);
        params.put("goodsauto", goodsAuto);
        // 0-商品属性得请求
        postWithTag(url, params, OfferProductParametersServerResult.class, OfferProductParametersContract.RequestType.Parameters);
    }

    /**
     * 加载平台和供应商报价的阶梯价格
     *
     * @param params    商品数据
     * @param suppilier ==true,加载供应商报价；反之，加载平台报价
     */
    public void loadLadderPrice(Map<String, Object> params, boolean suppilier) {
        // The common parameters go in first and the caller's map second, so caller values win on
        // shared keys.
        Map<String, Object> params2 = HttpHelper.getCommonParams();
        params2.putAll(params);
        if (suppilier) {
            String urlSupplier = ServerUrls.getInstance().getCustomSupplierPriceUrl();
            // "act" is put after putAll, so a caller-supplied "act" can never override the action
            // chosen by the supplier flag.
            params2.put("act", "supplier_ladder_price");
            postWithTag(urlSupplier, params2, SelectingSuppliersServerResult.class, OfferProductParametersContract.RequestType.MultiVendorQuote);
        } else {
            // The platform price comes from the goods endpoint, while the supplier price above
            // uses a separate supplier endpoint and response class.
            String urlPlatform = ServerUrls.getInstance().getGoodsUrl();
            params2.put("act", "ladder_price");
            postWithTag(urlPlatform, params2, OfferPlatformQuoteResultsPageServerResult.class, OfferProductParametersContract.RequestType.PlatformQuote);
        }
    }

    /**
     * 加载分类下的商品列表数据
     *
     * @param goodsCategord 商品分类 id
     */
    public void loadCategoryGoods(String goodsCategord) {
        String mOfferPriceRecommendUrlLet = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params2 = HttpHelper.getCommonParams();
        // The category id is sent unchecked; a null id is put into the map as is.
        params2.put("act", "categories");// 分类商品列表
        params2.put("catid", goodsCategord);
        // 4-加载商品列表
        postWithTag(mOfferPriceRecommendUrlLet, params2, OfferPriceGoodsServerResult.class, OfferProductParametersContract.RequestType.CategoryList);
    }

    /**
     * 检查订单信息
     */
    public void loadCheckOrder(Map<String, Object> params) {
        String mOfferPriceRecommendUrlLet = ServerUrls.getInstance().getOrderUrl();
        Map<String, Object> params2 = HttpHelper.getCommonParams();
        // Here "act" is put before putAll, so an "act" key in the caller's map replaces
        // check_order.
        params2.put("act", "check_order");// 检查订单
        params2.putAll(params);
        // Uses the same GoOrder tag as submitDiscussOrder, so both responses land in the same
        // presenter branch and reach showDiscussOrdered.
        postWithTag(mOfferPriceRecommendUrlLet, params2, DiscussPriceOrderedServerResult.class, OfferProductParametersContract.RequestType.GoOrder);
    }

    /**
     * 提交询价订单
     */
    public void submitDiscussOrder(Map<String, Object> params) {
        String mOfferpriceDetailUrl = ServerUrls.getInstance().getSupplierPriceUrl();
        // Writes into the caller's own map: the common parameters are added to it and replace any
        // caller key with the same name.
        params.putAll(HttpHelper.getCommonParams());
        postWithTag(mOfferpriceDetailUrl, params, DiscussPriceOrderedServerResult.class, OfferProductParametersContract.RequestType.GoOrder);
    }
}
