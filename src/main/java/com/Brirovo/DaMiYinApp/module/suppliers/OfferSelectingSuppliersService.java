/*
 * Builds request maps for the supplier screen and posts them, each tagged with a request type and
 * a result class for parsing. Every method adds WebRequestUtil's base parameters. The list,
 * discuss-price, custom-price and order calls write into the caller's map, so that map is changed
 * by the call.
 */
package com.Brirovo.DaMiYinApp.module.suppliers;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.SelectingSuppliersServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;
import com.Brirovo.DaMiYinApp.module.suppliers.add.AddSupplierContract;

import java.util.Map;

/**
 * 供应商服务层
 */

public class OfferSelectingSuppliersService extends BaseWebService
        implements OfferSelectSuppliersContract.IModel, AddSupplierContract.IModel {

    public OfferSelectingSuppliersService(IServerResultCallback serverResultCallback) {
        super(serverResultCallback);
    }

    @Override
    public void getSupplierList(int pageIndex, Map<String, Object> parames) {
        String getSupplier = RequestApiManager.getInstance().getRtqUrl();
        // putAll runs after page is set, so a base parameter with the same key would replace the
        // page entry.
        parames.put("page", pageIndex);
        parames.putAll(WebRequestUtil.getBaseParams());
        // Page 1 is tagged GetSupplierList and any other page LoadMoreSupplier, so a presenter
        // page of 3 comes back through the load-more branch.
        int requestType = pageIndex == 1 ? OfferSelectSuppliersContract.RequestType.GetSupplierList : OfferSelectSuppliersContract.RequestType.LoadMoreSupplier;
        post(getSupplier, parames, SelectingSuppliersServerResult.class, requestType);
    }

    @Override
    public void submitDiscussPrice(Map<String, Object> pParams) {
        String getSupplier = RequestApiManager.getInstance().getDiscussPriceApi();
        pParams.put("act","add_bargaining");
        pParams.putAll(WebRequestUtil.getBaseParams());
        post(getSupplier, pParams, DiscussPriceSubmitServerResult.class, OfferSelectSuppliersContract.RequestType.SubmitDiscussPrice);

    }

    @Override
    public void submitCustomPrice(Map<String, Object> pParams) {
        String url = RequestApiManager.getInstance().getQuotationOrderApi();
        // Shares the quotation order endpoint with addSupplier and differs from it in the act
        // value.
        pParams.put("act","add_quotation_order");
        pParams.putAll(WebRequestUtil.getBaseParams());
        post(url, pParams, CustomPriceOrderDataSeverResult.class, OfferSelectSuppliersContract.RequestType.SubmitCustomOrder);
    }

    @Override
    public void submitOrder(Map<String, Object> parames) {
        String getSupplier = RequestApiManager.getInstance().getSupplierPriceApi();
        parames.putAll(WebRequestUtil.getBaseParams());
        post(getSupplier, parames, DiscussPriceOrderedServerResult.class, OfferSelectSuppliersContract.RequestType.SubmitOrder);
    }

    @Override
    public void addSupplier(String supplierName, String contacts, String telephone) {
        String addSupplier = RequestApiManager.getInstance().getQuotationOrderApi();
        // Extends the map returned by getBaseParams rather than a map from the caller.
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "recommend_supplier");
        params.put("supplier_name", supplierName);
        params.put("supplier_contacts", contacts);
        params.put("supplier_phone", telephone);
        // Tagged with 0, the same value GetSupplierList has in OfferSelectSuppliersContract, and
        // parsed as a CommonServerResult.
        post(addSupplier, params, CommonServerResult.class, 0);
    }
}
