/*
 * Requests one category's goods list from the index API with act=categories and the given catid.
 * The response is parsed as OfferPriceGoodsServerResult and tagged
 * OfferPriceContract.RequestType.LoadGoodsList, and it goes to the callback passed into the
 * protected constructor.
 */
package com.Brirovo.DaMiYinApp.module.offerprice;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

import java.util.Map;

public class OfferPriceWebService extends BaseWebService implements OfferPriceContract.IModel {
    /**
     * 每一个子类都需要将自己对应的callback作为参数传递给父类
     *
     * @param callBack
     */
    protected OfferPriceWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void loadCategoryList(String categoryId) {
        String url = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "categories");
        // The caller's categoryId is sent unchanged, and nothing here checks it for null or an
        // empty value.
        params.put("catid", categoryId);
        post(url, params, OfferPriceGoodsServerResult.class, OfferPriceContract.RequestType.LoadGoodsList);
    }
}
