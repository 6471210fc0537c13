/*
 * Builds the request for each step of the offer-price product screen and hands it to the inherited
 * post call. Each request gets its own endpoint, an "act" value naming the server action, and the
 * result class and request type that the callback receives. Every method starts from a fresh
 * WebRequestUtil.getBaseParams() map, so no state is shared between calls. The request type lets
 * the IServerResultCallback given to the constructor tell which reply arrived, so it must stay
 * paired with the result class posted here.
 */
package com.Brirovo.DaMiYinApp.module.offerprice.detail;

import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPlatformQuoteResultsPageServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceNumServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferProductParametersServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.bean.CityInfoServerResult;

import java.util.Map;

public class OfferProductParametersSelectService extends BaseWebService implements OfferProductParametersContract.IModel {
    public OfferProductParametersSelectService(IServerResultCallback webServiceEvent) {
        super(webServiceEvent);
    }

    @Override
    public void getAreaSelectData() {
        String url = RequestApiManager.getInstance().getRegisterApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "region");
        // Only the shared base parameters and the action are sent; no caller input is added.
        post(url, params, CityInfoServerResult.class, OfferProductParametersContract.RequestType.GetCityInfo);
    }

    @Override
    public void getProductParameters(String goodsId, String goodsauto) {
        String url = RequestApiManager.getInstance().getGoodsApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "goods_attribute");
        // goodsid and goodsauto are sent as given; neither is checked for null or empty here.
        params.put("goodsid", goodsId);
        params.put("goodsauto", goodsauto);
        post(url, params, OfferProductParametersServerResult.class, OfferProductParametersContract.RequestType.Parameters);
    }

    @Override
    public void initQuote(Map<String, Object> goodsParams, boolean isMember) {
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Goods parameters are copied in before "act" is set, so a caller-supplied "act" is
        // replaced by the branch's own value.
        params.putAll(goodsParams);
        String url;
        // Members are routed to the RTQ endpoint and get a per-supplier reply (MultiVendorQuote).
        // Others get the platform quote from the goods endpoint.
        if (isMember){
            url = RequestApiManager.getInstance().getRtqUrl();
            params.put("act", "supplier_ladder_price");
            post(url, params, SelectingSuppliersServerResult.class, OfferProductParametersContract.RequestType.MultiVendorQuote);
        }else {
            url = RequestApiManager.getInstance().getGoodsApi();
            params.put("act", "ladder_price");
            post(url, params, OfferPlatformQuoteResultsPageServerResult.class, OfferProductParametersContract.RequestType.PlatformQuote);
        }
    }

    @Override
    public void loadCategoryList(String catId) {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "categories");
        params.put("catid", catId);
        post(url, params, OfferPriceGoodsServerResult.class, OfferProductParametersContract.RequestType.CategoryList);
    }

    @Override
    public void getOfferPriceNum(Map<String, Object> params) {
        String url = RequestApiManager.getInstance().getSupplierPriceApi();
        Map<String, Object> stringObjectMap = WebRequestUtil.getBaseParams();
        stringObjectMap.put("act", "have_goods");
        // Here "act" is set before the caller's map is merged, so an "act" key in params would
        // replace "have_goods". goOrder uses the same order.
        stringObjectMap.putAll(params);
        post(url, stringObjectMap, OfferPriceNumServerResult.class, OfferProductParametersContract.RequestType.GetOfferPriceNum);
    }

    @Override
    public void goOrder(Map<String, Object> goodsOrder) {
        String url = RequestApiManager.getInstance().getOrderApi();
        Map<String, Object> stringObjectMap = WebRequestUtil.getBaseParams();
        stringObjectMap.put("act", "check_order");
        stringObjectMap.putAll(goodsOrder);
        // The reply class passed is DiscussPriceOrderedServerResult, a bean from the discuss-price
        // module, under the GoOrder request type.
        post(url, stringObjectMap, DiscussPriceOrderedServerResult.class, OfferProductParametersContract.RequestType.GoOrder);
    }
}
