/*
 * Builds and posts the three home tab requests. Each method starts from
 * WebRequestUtil.getBaseParams(), adds an "act" value and any extra fields, and posts to an
 * endpoint from RequestApiManager. It passes the response class and a HomeTabContract.RequestType,
 * which lets the callback given to the constructor tell the responses apart.
 */
package com.Brirovo.DaMiYinApp.module.main.home;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCarouselServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeCategoryServerResult;
import com.Brirovo.DaMiYinApp.module.main.home.bean.HomeSupplierStaticServerResult;

import java.util.Map;

public class HomeTabService extends BaseWebService implements HomeTabContract.IModel {
    /**
     * The constructor is protected, so only classes in this package or subclasses, such as
     * HomeTabPresenter, can create the service and supply its callback.
     */
    protected HomeTabService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void loadCarouselData() {
        String url= RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params= WebRequestUtil.getBaseParams();
        params.put("act","flash");
        // The carousel request sends act=flash and type=1 to the index API.
        params.put("type","1");
        post(url,params,HomeCarouselServerResult.class,HomeTabContract.RequestType.LoadCarouselData);
    }

    @Override
    public void loadCategoryData() {
        String url= RequestApiManager.getInstance().getIndexApi();
        Map<String, Object> params= WebRequestUtil.getBaseParams();
        params.put("act","categories");
        // A catid of "0" is sent for the home tab, while OfferPriceWebService sends the same
        // act=categories request with a caller-supplied id.
        params.put("catid","0");
        post(url,params,HomeCategoryServerResult.class,HomeTabContract.RequestType.LoadCategoryData);
    }

    @Override
    public void loadSupplierStatisticData() {
        // Supplier statistics use the supplier API, unlike the other two requests, which use the
        // index API.
        String url= RequestApiManager.getInstance().getSupplierApi();
        Map<String, Object> params= WebRequestUtil.getBaseParams();
        params.put("act","supplier_index");
        post(url,params,HomeSupplierStaticServerResult.class,HomeTabContract.RequestType.LoadSupplierStatisticData);
    }
}
