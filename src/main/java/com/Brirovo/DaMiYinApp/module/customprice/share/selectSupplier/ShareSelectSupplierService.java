/*
 * Sends the requests behind selecting who to share a quotation with. These cover paged lists of
 * platform suppliers, the user's companies and the user's customers, plus delete and add-or-edit
 * for companies and customers. Every method starts from the base params, sets an act value and its
 * own fields, and posts to the same quotation order API with a result class and a request type.
 * The two supplier-style lists share the select_supplier act and differ only by type, and the two
 * deletions share del_user_customer and differ only by type. Add versus edit is decided by whether
 * the id is empty. No state is kept here beyond what the base class holds.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierServerResult;

import java.util.Map;

/**
 * Package: com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier
 * ===================================
 */

public class ShareSelectSupplierService extends BaseWebService implements ShareSelectSupplierContract.IModel {

    /**
     * Stores nothing itself; the callback goes to the base class.
     */
    protected ShareSelectSupplierService(IServerResultCallback callback) {
        super(callback);
    }

    @Override
    public void loadPlatSupplierList(int page) {

        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();

        params.put("act", "select_supplier");

        params.put("page", page);

        //1.平台供应商列表 2.我的公司列表
        params.put("type", "1");

        params.put("pagesize", "20");

        // Page 1 gives InitPlatSupplierList, and any other page gives LoadMorePlatSupplierList.
        int requestType = page == 1 ? ShareSelectSupplierContract.RequestType.InitPlatSupplierList : ShareSelectSupplierContract.RequestType.LoadMorePlatSupplierList;

        post(ApiUrl, params, ShareSelectSupplierServerResult.class, requestType);
    }

    @Override
    public void loadMyCompanyList(int page) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "select_supplier");
        params.put("page", page);
        //1.平台供应商列表 2.我的公司列表
        params.put("type", "2");
        params.put("pagesize", "20");

        // Same rule as the platform list, but here it picks between the my-company request types.
        int requestType = page == 1 ? ShareSelectSupplierContract.RequestType.InitMyCompanyList : ShareSelectSupplierContract.RequestType.LoadMoreMyCompanyList;
        post(ApiUrl, params, ShareSelectSupplierServerResult.class, requestType);
    }

    @Override
    public void deleteMyCompany(String deleteId) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        //删除本地供应商或者客户信息
        params.put("act", "del_user_customer");
        params.put("del_id", deleteId);
        // Type 1 here and type 2 in deleteMyCustomer are the only fields that tell the two
        // deletions apart, since both send the same act and del_id.
        params.put("type", "1");
        post(ApiUrl, params, CommonServerResult.class, ShareSelectSupplierContract.RequestType.DeleteMyCompany);
    }

    @Override
    public void editMyCompany(String customerName, boolean SetDefault, String customerId) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "add_user_company");
        // TextUtils.isEmpty treats null and "" alike, so either one leaves company_id out and the
        // server call becomes an add.
        if (!TextUtils.isEmpty(customerId)) {
            params.put("company_id", customerId);
        }
        params.put("company_name", customerName);
        // The boolean is sent as the string "1" or "0".
        params.put("is_default", SetDefault ? "1" : "0");
        // This uses the same emptiness test as the company_id check, so the sent fields and the
        // request type always agree. For example, id "" gives AddMyCompany and id "7" gives
        // EditMyCompany.
        int requestType = !TextUtils.isEmpty(customerId) ? ShareSelectSupplierContract.RequestType.EditMyCompany : ShareSelectSupplierContract.RequestType.AddMyCompany;
        post(ApiUrl, params, CommonServerResult.class, requestType);
    }

    @Override
    public void loadMyCustomerList(int page) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        //本地客户列表
        params.put("act", "user_customer_list");
        params.put("page", page);
        params.put("pagesize", "20");
        // Page 1 gives InitMyCustomerList, and any later page gives LoadMoreMyCustomerList. Unlike
        // the other two lists, no type field is sent.
        int requestType = page == 1 ? ShareSelectSupplierContract.RequestType.InitMyCustomerList : ShareSelectSupplierContract.RequestType.LoadMoreMyCustomerList;
        // The customer list is parsed into the same result class as the supplier and company
        // lists.
        post(ApiUrl, params, ShareSelectSupplierServerResult.class, requestType);
    }

    @Override
    public void deleteMyCustomer(String deleteId) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        //删除本地供应商或者客户信息
        params.put("act", "del_user_customer");
        params.put("del_id", deleteId);
        params.put("type", "2");
        post(ApiUrl, params, CommonServerResult.class, ShareSelectSupplierContract.RequestType.DeleteMyCustomer);
    }

    @Override
    public void editMyCustomer(String customerName, String mobilePhone, String customerId) {
        String ApiUrl = RequestApiManager.getInstance().getQuotationOrderApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        //添加或修改本地客户信息
        params.put("act", "add_user_customer");
        // A null or empty id leaves customer_id out, so the request adds a new customer instead of
        // editing one.
        if (!TextUtils.isEmpty(customerId)) {
            params.put("customer_id", customerId);
        }
        params.put("customer_name", customerName);
        params.put("mobile_phone", mobilePhone);
        // The same emptiness test as the customer_id check picks EditMyCustomer or AddMyCustomer,
        // keeping the type in step with the fields sent.
        int requestType = !TextUtils.isEmpty(customerId) ? ShareSelectSupplierContract.RequestType.EditMyCustomer : ShareSelectSupplierContract.RequestType.AddMyCustomer;
        post(ApiUrl, params, CommonServerResult.class, requestType);
    }
}
