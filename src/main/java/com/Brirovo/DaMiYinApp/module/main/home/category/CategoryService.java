/*
 * Builds and posts the category screen's server requests to the index API. Each request starts
 * from the shared base parameters and is tagged with a CategoryContract request type. post is
 * given the class the response is parsed into and the type that the presenter's callbacks switch
 * on.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;

import java.util.Map;

public class CategoryService extends BaseWebService implements CategoryContract.IModel {

    protected CategoryService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void loadCategoryData() {
        String api = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> param = WebRequestUtil.getBaseParams();
        param.put("act", "categories");
        // This method and loadGoodsList both use act=categories. catid 0 fetches the category
        // data, while a real id fetches that category's goods, and each response is parsed into a
        // different result class.
        param.put("catid", "0");

        post(api, param, HomeCategoryServerResult.class, CategoryContract.RequestType.LoadCategoryData);
    }

    @Override
    public void loadGoodsList(@NonNull String categoryId) {
        String api = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> param = WebRequestUtil.getBaseParams();
        param.put("act", "categories");
        param.put("catid", categoryId);

        post(api, param, OfferPriceGoodsServerResult.class, CategoryContract.RequestType.LoadGoodsList);
    }

    @Override
    public void handGoodsDisplay(@NonNull String goodsId, @NonNull String categoryId, boolean isShow) {
        String api = RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> param = WebRequestUtil.getBaseParams();
        param.put("act", "edit_index_goods");
        param.put("goodsid", goodsId);
        param.put("opcat_id", categoryId);
        // Show and hide share one request: status is 1 or 0, and the request type differs so the
        // presenter can tell the two outcomes apart.
        param.put("status", isShow ? "1" : "0");

        int requestType = isShow ? CategoryContract.RequestType.ShowGoods : CategoryContract.RequestType.HideGoods;
        post(api, param, CommonServerResult.class, requestType);
    }
}
