/*
 * Issues POST requests for a customer's daily record list to the salesman API, asking for 20 rows
 * per page and parsing replies as DailyRecordListServerResult. The first load always asks for page
 * 1; loading more sends the page the caller passes. The action code on each request tells the
 * callback which kind of reply it is handling.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.home;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.Map;

public class CustomerHomeWebServer extends BaseWebService implements CustomerHomeConstract.IModel {

    protected CustomerHomeWebServer(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getDailyRecordListData(String customerId) {
        final String url = RequestApiManager.getInstance().getSalesmanApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "customerloglist");
        // The first load is fixed to page 1 regardless of any paging state.
        params.put("page", 1);
        params.put("customer_id", customerId);
        params.put("pagesize", "20");
        post(url, params, DailyRecordListServerResult.class, CustomerHomeConstract.RequestType.InitData);
    }

    @Override
    public void loadMoreData(int page, String customerId) {
        final String url = RequestApiManager.getInstance().getSalesmanApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "customerloglist");
        // This value is overwritten two lines below, because putting the same key again replaces
        // the entry in the Map.
        params.put("page", 1);
        params.put("customer_id", customerId);
        // The caller's page is the value actually sent, e.g. a page of 3 gives page=3.
        params.put("page", page);
        params.put("pagesize", "20");
        // Tagged LoadMore so the reply extends the list instead of replacing it.
        post(url, params, DailyRecordListServerResult.class, CustomerHomeConstract.RequestType.LoadMore);
    }
}
