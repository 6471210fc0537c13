/*
 * Builds POST requests for the supplier screens: each adds HttpHelper's common parameters and
 * sends through postWithTag with the result class to parse and a request code. SupplierPresenter
 * uses the code to tell replies apart: 0 and 1 for supplier pages, 2 for the ordered list, 3 for a
 * custom order and 4 for bargaining. Methods that take a map write into the caller's map, so after
 * the call it also holds the added keys.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

public class SupplierModel extends BaseRequestHelper {


    public SupplierModel(RequestCallback callback) {
        super(callback);
    }


    /**
     * Example: pageIndex 1 adds page=1 and tags the reply 0, while pageIndex 3 tags it 1, so the
     * presenter appends the page instead of replacing the list.
     */
    public void loadSuppliers(int pageIndex, Map<String, Object> requestParams) {
        String url = ServerUrls.getInstance().getCustomSupplierPriceUrl();
        requestParams.put("page",pageIndex);
        requestParams.putAll(HttpHelper.getCommonParams());
        // request code 0 for the first page, 1 for later pages
        int requestCode = pageIndex == 1 ? 0 : 1;
        postWithTag(url, requestParams, SelectingSuppliersServerResult.class, requestCode);
    }

    public void requestBargaining(Map<String, Object> requestParams) {
        String url = ServerUrls.getInstance().getDemandUrl();
        // The act key selects the server operation at the demand URL.
        requestParams.put("act", "add_bargaining");
        requestParams.putAll(HttpHelper.getCommonParams());
        postWithTag(url, requestParams, DiscussPriceSubmitServerResult.class, 4);
    }

    public void requestCustomOrder(Map<String, Object> requestParams) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        // Uses the same quotation-order URL as recommendSupplier; only the act value and the
        // parameters differ.
        requestParams.put("act", "add_quotation_order");
        requestParams.putAll(HttpHelper.getCommonParams());
        postWithTag(url, requestParams, CustomPriceOrderDataSeverResult.class, 3);
    }

    public void requestOrderedList(Map<String, Object> params) {
        String url = ServerUrls.getInstance().getSupplierPriceUrl();
        params.putAll(HttpHelper.getCommonParams());
        postWithTag(url, params, DiscussPriceOrderedServerResult.class, 2);
    }

    public void recommendSupplier(String name, String contacts, String phone) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        // Starts from the common parameter map itself, then adds the act and the three supplier
        // fields.
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "recommend_supplier");
        params.put("supplier_name", name);
        params.put("supplier_contacts", contacts);
        params.put("supplier_phone", phone);
        postWithTag(url, params, CommonServerResult.class, 0);
    }


}
