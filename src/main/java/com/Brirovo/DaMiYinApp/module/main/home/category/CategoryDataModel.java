/*
 * Builds the category screen's POST requests to the index URL, each starting from the common HTTP
 * parameters plus an act value. postWithTag sends a request code that the RequestCallback given to
 * the constructor gets back. This lets the presenter tell which response arrived and which result
 * class it was parsed into. Category lists and goods lists use the same act and differ only in
 * catid.
 */
package com.Brirovo.DaMiYinApp.module.main.home.category;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.offerprice.bean.OfferPriceGoodsServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;

import java.util.Map;

public class CategoryDataModel extends BaseRequestHelper {

    protected CategoryDataModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * Request codes echoed back to the callback. CategoryFragment's setLoadComplete treats 2 and 3
     * as finished edits that need a goods reload.
     */
    protected static final int REQUEST_CATEGORY_LIST = 0;
    protected static final int REQUEST_GOODS_BY_CATEGORY = 1;
    protected static final int REQUEST_ADD_GOODS_TO_CATEGORY = 2;
    protected static final int REQUEST_REMOVE_GOODS_FROM_CATEGORY = 3;

    public void requestCategories() {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "categories");
        // The same act with catid "0" is parsed as a category list here, while
        // requestGoodsByCategory sends a real id and parses the reply as goods.
        params.put("catid", "0");
        postWithTag(url, params, HomeCategoryServerResult.class, REQUEST_CATEGORY_LIST);
    }

    public void requestGoodsByCategory(String categoryId) {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "categories");
        params.put("catid", categoryId);
        postWithTag(url, params, OfferPriceGoodsServerResult.class, REQUEST_GOODS_BY_CATEGORY);
    }

    /**
     * 将商品放入/移除分类中
     *
     * @param isAdd true 放到分类中 false 从分类中移除
     */
    public void requestEditGoods(String goodsId, String categoryId, boolean isAdd) {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "edit_index_goods");
        params.put("goodsid", goodsId);
        params.put("opcat_id", categoryId);
        // status goes out as the string "1" to add and "0" to remove, and the tag is chosen the
        // same way so the callback knows which edit finished.
        params.put("status", isAdd ? "1" : "0");
        postWithTag(url, params, CommonServerResult.class, isAdd ? REQUEST_ADD_GOODS_TO_CATEGORY : REQUEST_REMOVE_GOODS_FROM_CATEGORY);
    }
}
