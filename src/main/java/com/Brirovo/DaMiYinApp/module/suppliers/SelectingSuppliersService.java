/*
 * Posts a price-discussion submission to the discuss-price endpoint and parses the reply as
 * DiscussPriceSubmitServerResult for the callback given at construction.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class SelectingSuppliersService extends BaseWebService implements SelectSupliersContract.IModel {
    protected SelectingSuppliersService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> requestParams) {
        String url = RequestApiManager.getInstance().getDiscussPriceApi();
        // Written into the caller's own map, replacing any act value it already held.
        requestParams.put("act","add_bargaining");
        post(url, requestParams, DiscussPriceSubmitServerResult.class);

    }
}
