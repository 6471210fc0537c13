/*
 * Builds and posts the picker's server requests. Every call posts to the quotation order URL with
 * the common parameters plus an act value naming the operation, and tags the request with one of
 * the REQUEST_ codes. The tag is how the presenter and activity tell replies apart. List requests
 * therefore choose a refresh or load tag from the page number, and save requests choose add or
 * update by whether an id is given. Lists ask for twenty rows per page.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierServerResult;

import java.util.Map;

/**
 * 我的供应商-请求类
 */
public class ShareSelectSupplierModel extends BaseRequestHelper {
    /**
     * Refresh codes mark replies for page one, which replace the list, and load codes mark later
     * pages, which are appended. The values 0 to 11 match ShareSelectSupplierContract.RequestType.
     */
    public static final int REQUEST_REFRESH_PLATFORM = 0;
    public static final int REQUEST_LOAD_PLATFORM = 1;
    public static final int REQUEST_REFRESH_CUSTOMER = 2;
    public static final int REQUEST_LOAD_CUSTOMER = 3;
    public static final int REQUEST_DELETE_COMPANY = 4;
    public static final int REQUEST_ADD_COMPANY = 5;
    public static final int REQUEST_REFRESH_USER_CUSTOMERS = 6;
    public static final int REQUEST_LOAD_USER_CUSTOMERS = 7;
    public static final int REQUEST_ADD_CUSTOMER = 8;
    public static final int REQUEST_DELETE_CUSTOMER = 9;
    public static final int REQUEST_UPDATE_CUSTOMER = 10;
    public static final int REQUEST_UPDATE_COMPANY = 11;

    protected ShareSelectSupplierModel(RequestCallback requestCallback) {
        super(requestCallback);
    }

    /**
     * 删除公司
     */
    public void requestDeleteCompany(String companyId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "del_user_customer");
        params.put("del_id", companyId);
        // Uses the same delete act as requestDeleteCustomer; type "1" marks the id as a company.
        params.put("type", "1");
        postWithTag(url, params, CommonServerResult.class, REQUEST_DELETE_COMPANY);
    }

    /**
     * 添加公司 or 更新公司
     */
    public void requestAddCompany(String companyName, boolean defaultCompany, String companyId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "add_user_company");
        // The id is sent only when present. A null or empty id posts an add tagged
        // REQUEST_ADD_COMPANY, and any other id posts an update tagged REQUEST_UPDATE_COMPANY.
        if (!TextUtils.isEmpty(companyId)) {
            params.put("company_id", companyId);
        }
        params.put("company_name", companyName);
        // The default switch is sent as "1" or "0".
        params.put("is_default", defaultCompany ? "1" : "0");
        int requestCode = !TextUtils.isEmpty(companyId) ? REQUEST_UPDATE_COMPANY : REQUEST_ADD_COMPANY;
        postWithTag(url, params, CommonServerResult.class, requestCode);
    }

    /**
     * 平台供应商列表数据
     */
    public void requestPlatformSuppliers(int pageIndex) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "select_supplier");
        params.put("page", pageIndex);
        params.put("type", "1");
        params.put("pagesize", "20");
        // Page 1 is tagged as a refresh and later pages as loads; for example, page 3 is tagged
        // REQUEST_LOAD_PLATFORM.
        int requestCode = pageIndex == 1 ? REQUEST_REFRESH_PLATFORM : REQUEST_LOAD_PLATFORM;
        postWithTag(url, params, ShareSelectSupplierServerResult.class, requestCode);
    }

    /**
     * 自定义供应商列表数据
     */
    public void requestCustomSuppliers(int pageIndex) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "select_supplier");
        params.put("page", pageIndex);
        // Same act as the platform list, but type "2" selects the user's own companies. Their
        // replies use the REQUEST_REFRESH_CUSTOMER and REQUEST_LOAD_CUSTOMER tags.
        params.put("type", "2");
        params.put("pagesize", "20");
        int requestCode = pageIndex == 1 ? REQUEST_REFRESH_CUSTOMER : REQUEST_LOAD_CUSTOMER;
        postWithTag(url, params, ShareSelectSupplierServerResult.class, requestCode);
    }

    /**
     * 用户客户列表数据
     */
    public void requestUserCustomers(int pageIndex) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // Sends no type parameter. Page 1 is tagged REQUEST_REFRESH_USER_CUSTOMERS and later pages
        // REQUEST_LOAD_USER_CUSTOMERS.
        params.put("act", "user_customer_list");
        params.put("page", pageIndex);
        params.put("pagesize", "20");
        int requestCode = pageIndex == 1 ? REQUEST_REFRESH_USER_CUSTOMERS : REQUEST_LOAD_USER_CUSTOMERS;
        postWithTag(url, params, ShareSelectSupplierServerResult.class, requestCode);
    }

    /**
     * 删除客户
     */
    public void requestDeleteCustomer(String customerId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "del_user_customer");
        params.put("del_id", customerId);
        // Type "2" marks the id as a customer.
        params.put("type", "2");
        postWithTag(url, params, CommonServerResult.class, REQUEST_DELETE_CUSTOMER);
    }

    /**
     * 添加客户 or 更新客户
     */
    public void requestAddCustomer(String customerName, String customerPhone, String customerId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "add_user_customer");
        // As with companies, a null or empty id gives an add tagged REQUEST_ADD_CUSTOMER, and any
        // other id gives an update tagged REQUEST_UPDATE_CUSTOMER. The phone is sent even when it
        // is empty.
        if (!TextUtils.isEmpty(customerId)) {
            params.put("customer_id", customerId);
        }
        params.put("customer_name", customerName);
        params.put("mobile_phone", customerPhone);
        int requestCode = !TextUtils.isEmpty(customerId) ? REQUEST_UPDATE_CUSTOMER : REQUEST_ADD_CUSTOMER;
        postWithTag(url, params, CommonServerResult.class, requestCode);
    }
}
