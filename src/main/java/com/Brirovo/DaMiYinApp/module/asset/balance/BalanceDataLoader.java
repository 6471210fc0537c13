/*
 * Builds the user-record request for the balance screen: it takes HttpHelper's common parameters,
 * adds act=user_record, and posts them to the user URL, expecting a MyTabInfoServerResult.
 */
package com.Brirovo.DaMiYinApp.module.asset.balance;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

import java.util.Map;

public class BalanceDataLoader extends BaseRequestHelper {

    protected BalanceDataLoader(RequestCallback requestCallback) {
        super(requestCallback);
    }

    public void requestUserRecord() {
        String url = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> map = HttpHelper.getCommonParams();
        map.put("act", "user_record");
        // Request id 0 is the case that BalancePresenter.onSuccess handles, where the result is
        // cast to MyTabInfoServerResult.
        postWithTag(url, map, MyTabInfoServerResult.class, 0);
    }
}
