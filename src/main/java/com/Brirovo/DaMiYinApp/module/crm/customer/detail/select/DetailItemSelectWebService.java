/*
 * Builds paged POST requests to the salesman API for two lists: principals and the contacts of one
 * customer. Each request asks for 20 rows and is parsed as SettingTargetServerResult. The action
 * code chosen from isLoadNext tells the callback given at construction whether a reply starts the
 * list or extends it.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail.select;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.Map;

public class DetailItemSelectWebService extends BaseWebService implements DetailItemSelectContract.IModel {

    protected DetailItemSelectWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void loadPrincipalData(boolean isLoadNext,int page) {
        // Both lists use the same endpoint; only the act value and the customer id tell them
        // apart.
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "listdialog");
        params.put("page", page);
        // The page is sent as a number, while the page size is sent as a string.
        params.put("pagesize", "20");
        // Init and next map to separate codes, so the presenter knows whether to replace or
        // append.
        final int action = isLoadNext?DetailItemSelectContract.RequestType.PrincipalNext :DetailItemSelectContract.RequestType.PrincipalInit;
        post(url, params, SettingTargetServerResult.class, action);
    }

    @Override
    public void loadContactsData(String custormerId, boolean isLoadNext, int page) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "contacts_list");
        // The id is sent as given; the presenter passes the same customer id to init and next
        // calls.
        params.put("customerid", custormerId);
        params.put("page", page);
        params.put("pagesize", "20");
        final int action = isLoadNext?DetailItemSelectContract.RequestType.ContactsNext :DetailItemSelectContract.RequestType.ContactsInit;
        post(url, params, SettingTargetServerResult.class, action);
    }


}
