/*
 * Posts a request for one page of a user's new customers in a given month to the salesman API and
 * parses the reply as NewCustomerServerResult.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerServerResult;

import java.util.Map;

public class NewCustomerService extends BaseWebService
        implements NewCustomerContract.IModel {
    protected NewCustomerService(IServerResultCallback iServerResultCallback) {
        super(iServerResultCallback);
    }

    @Override
    public void loadNewCustomerData(String userId, int page, String time) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "month_news_customer");
        params.put("page", page);
        params.put("time", time);
        params.put("userid", userId);
        params.put("pagesize", "10000");
        // The request type comes from the page number alone: page 1 is tagged as the initial load,
        // and any other page, for example 3, as load-more. The presenter uses this tag to route
        // the rows.
        int requestType = (page == 1 ? NewCustomerContract.RequestType.LoadInitNewCustomerData
                : NewCustomerContract.RequestType.LoadMorNewCustomerData);
        post(url, params, NewCustomerServerResult.class, requestType);
    }
}
