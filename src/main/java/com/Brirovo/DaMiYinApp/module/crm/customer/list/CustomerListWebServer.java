/*
 * Builds and posts the salesman API requests for the CRM customer list, either as a first-page
 * load or as a load of a later page. Both methods send the same parameters (act, type, an optional
 * search and a page size of 20). They differ only in the page number and in the request code given
 * to post, which is 0 for the first page and 1 for later pages.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.customer.list.bean.CustomerListServerResult;

import java.util.Map;

/**
 * 负责客户管理之主页的网络请求
 *
 */
public class CustomerListWebServer extends BaseWebService implements CustomerListContract.IModel {

    protected CustomerListWebServer(IServerResultCallback callBack) {
        super(callBack);
    }

    /**
     * Always asks for page 1. A null or empty search key leaves "search" out entirely, so the list
     * comes back unfiltered.
     */
    @Override
    public void getCustomerListData(int loadType, String searchKey) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "my_crm_customer");  //请求类型
        params.put("type", loadType);  //加载类型
        params.put("page", 1); //页码
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("search", searchKey);  //搜索关键字
        }
        // pagesize is sent as the string "20", while page and type go in as ints.
        params.put("pagesize", "20");  //页面大小

        // Request code 0 tags this as a first-page load, as distinct from the 1 used by
        // loadMoreData.
        post(url, params, CustomerListServerResult.class, 0);
    }

    @Override
    public void loadMoreData(int loadType, String searchKey, int page) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "my_crm_customer");  //请求类型
        params.put("type", loadType);  //加载类型
        // The page comes from the caller; for example, 2 fetches rows 21 to 40 at 20 rows per
        // page.
        params.put("page", page);  //页码
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("search", searchKey);  //搜索关键字
        }
        params.put("pagesize", "20");  //页面大小

        post(url, params, CustomerListServerResult.class, 1);
    }
}
