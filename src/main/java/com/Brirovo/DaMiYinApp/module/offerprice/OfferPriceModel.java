/*
 * Builds and sends the goods list request for one category. It takes the common parameters, adds
 * act=categories and catid, and posts them to the index URL through the base helper. The reply is
 * parsed as OfferPriceGoodsServerResult and tagged with the LoadGoodsList code, and results reach
 * the RequestCallback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

import java.util.Map;

public class OfferPriceModel extends BaseRequestHelper {
    protected OfferPriceModel(RequestCallback callback) {
        super(callback);
    }

    public void requestOfferPrices(String catId) {
        String postUrl = ServerUrls.getInstance().getIndexUrl();

        // The returned map is written to directly, so it has to be mutable.
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "categories");
        params.put("catid", catId);

        postWithTag(postUrl, params, OfferPriceGoodsServerResult.class, OfferPriceContract.RequestType.LoadGoodsList);
    }
}
