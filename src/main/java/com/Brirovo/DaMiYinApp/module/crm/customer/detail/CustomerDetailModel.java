/*
 * Builds and posts the CRM customer and contact requests, all to the salesman URL. Each method
 * starts from the common parameter map, adds an "act" value and any id, and the add and edit
 * methods then copy every item's field key and its getParamValue() into the same map. postWithTag
 * sends the map along with a result class and an integer tag, and the presenter's onSuccess and
 * onFailure branch on that tag. The tags are 0 for customer detail, 5 for contact detail and 1 for
 * field definitions. They are 2 for add customer, 4 for edit customer, 6 for edit contact and 3
 * for delete customer, while delete contact and add contact both use 7.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDatailServerResult;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;

import java.util.ArrayList;
import java.util.Map;

public class CustomerDetailModel extends BaseRequestHelper {
    protected CustomerDetailModel(RequestCallback callback) {
        super(callback);
    }

    public void requestCustomer(String customerId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "viewnew");
        params.put("customerid", customerId);
        // Tag 0 is parsed as a detail result, and the presenter appends its items to detailDatas
        // so that a later field request can be filled with these values.
        postWithTag(url, params, CustomerDatailServerResult.class, 0);
    }

    public void requestContact(String contactId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "contactsview");
        params.put("contacts_id", contactId);
        postWithTag(url, params, CustomerDatailServerResult.class, 5);
    }

    /**
     * Takes no id, so it returns only field definitions, and the presenter fills their values from
     * earlier detail loads.
     */
    public void requestFields() {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "fields");
        postWithTag(url, params, CustomerDatailServerResult.class, 1);

    }

    public void requestAddCustomer(ArrayList<CustomerDetailItemDataBean> datas) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "addnew");
        // Item fields share one map with the fixed keys, so a later put with the same key wins. An
        // empty list sends only the common params and "act".
        for (int index = 0; index < datas.size(); index++) {
            CustomerDetailItemDataBean bean = datas.get(index);
            params.put(bean.getField(), bean.getParamValue());
        }
        postWithTag(url, params, CommonServerResult.class, 2);

    }

    public void requestEditCustomer(String customerId, ArrayList<CustomerDetailItemDataBean> datas) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "editnew");
        // The key is put before the loop, so an item whose field is "customerid" would replace it.
        params.put("customerid", customerId);
        for (int index = 0; index < datas.size(); index++) {
            CustomerDetailItemDataBean bean = datas.get(index);
            params.put(bean.getField(), bean.getParamValue());
        }
        postWithTag(url, params, CommonServerResult.class, 4);

    }

    public void requestEditContact(String contactId, ArrayList<CustomerDetailItemDataBean> datas) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "editcontacts");
        params.put("contacts_id", contactId);
        for (int index = 0; index < datas.size(); index++) {
            CustomerDetailItemDataBean bean = datas.get(index);
            params.put(bean.getField(), bean.getParamValue());
        }
        postWithTag(url, params, CommonServerResult.class, 6);

    }

    public void requestDeleteCustomer(String customerId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "customer_delete");
        // Delete uses the key "customer_id", while view and edit use "customerid".
        params.put("customer_id", customerId);
        postWithTag(url, params, CommonServerResult.class, 3);

    }

    public void requestDeleteContact(String contactId) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "contacts_delete");
        params.put("contacts_id", contactId);
        postWithTag(url, params, CommonServerResult.class, 7);
    }

    public void requestAddContact(String customerId, ArrayList<CustomerDetailItemDataBean> datas) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "addcontacts");
        for (int index = 0; index < datas.size(); index++) {
            CustomerDetailItemDataBean bean = datas.get(index);
            params.put(bean.getField(), bean.getParamValue());
        }
        // The key is put after the loop, so it overrides any item that also carries a
        // "customer_id" field.
        params.put("customer_id", customerId);

        // Shares tag 7 with requestDeleteContact, so the presenter handles both results in the
        // same way.
        postWithTag(url, params, CommonServerResult.class, 7);
    }
}
