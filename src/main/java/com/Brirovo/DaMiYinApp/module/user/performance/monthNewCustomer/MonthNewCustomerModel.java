/*
 * Builds and posts one paged request for a user's new customers in a given month to the salesman
 * endpoint. The result comes back, tagged, to the callback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.monthNewCustomer.bean.NewCustomerServerResult;

import java.util.Map;

public class MonthNewCustomerModel extends BaseRequestHelper {

    protected MonthNewCustomerModel(RequestCallback callback) {
        super(callback);
    }

    public void requestPage(String userId, int pageNo, String time) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "month_news_customer");
        map.put("page", pageNo);
        map.put("time", time);
        map.put("userid", userId);
        // The page size is sent as a string, while page is sent as an int.
        map.put("pagesize", "10000");

        // The tag tells the presenter whether to replace or append: page 1 gives 0, and any other
        // page, such as 3, gives 1.
        int code = pageNo == 1 ? 0 : 1;
        postWithTag(url, map, NewCustomerServerResult.class, code);
    }
}
