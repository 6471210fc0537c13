/*
 * Builds and sends the one request the home screen needs: common parameters plus an act value are
 * posted to the index URL. The request is tagged with REQUEST_ID_HOME_DATA so the shared callback
 * can tell its reply apart.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeGoodsServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomePayServerResult;

import java.util.Map;

public class HomeDataRequest extends BaseRequestHelper {

    protected HomeDataRequest(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 首页商品数据
     */
    public static final int REQUEST_ID_HOME_DATA = 1;

    public void requestData() {
        String url = ServerUrls.getInstance().getIndexUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "index_goods");
        Class cls = HomeGoodsServerResult.class;
        // On first launch the same request is parsed as a pay result instead of goods, and this
        // decides which branch of the presenter handles the reply.
        if (AppConfig.isFirstLaunch) {
            cls = HomePayServerResult.class;
        }
        postWithTag(url, params, cls, REQUEST_ID_HOME_DATA);
    }
}
