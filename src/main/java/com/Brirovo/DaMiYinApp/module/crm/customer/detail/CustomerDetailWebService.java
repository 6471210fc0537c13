/*
 * Sends customer and contact requests as POSTs to the salesman API endpoint, each starting from
 * the shared base parameters and choosing the action through the "act" key. The three lookups
 * (customer, contact, edit fields) parse into CustomerDatailServerResult. The add, edit and delete
 * calls parse into CommonServerResult. Every call passes a distinct RequestType, so the callback
 * given to the constructor can tell which response arrived.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailContract.IModel;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailContract.RequestType;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDatailServerResult;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;

import java.util.ArrayList;
import java.util.Map;

public class CustomerDetailWebService extends BaseWebService implements IModel  {
    /**
     * Protected, so only this package or subclasses can create it. The callback is passed to
     * BaseWebService, which delivers the results.
     */
    protected CustomerDetailWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getCustomerInfo(String id) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","viewnew");
        params.put("customerid",id);
        // This lookup sends the id as "customerid". The delete call uses "customer_id" instead.
        this.post(url,params,CustomerDatailServerResult.class,RequestType.GetUserInfo);
    }

    @Override
    public void getContactsInfo(String id) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","contactsview");
        params.put("contacts_id",id);
        this.post(url,params,CustomerDatailServerResult.class,RequestType.GetContactsInfo);
    }

    @Override
    public void getEditFields() {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Asks for the editable field list without any id. Its rows feed the add and edit forms.
        params.put("act","fields");
        this.post(url,params,CustomerDatailServerResult.class,RequestType.GetEditFields);
    }

    @Override
    public void addCustomer(ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","addnew");
        // Each row adds one parameter, keyed by its field name, with its getParamValue as the
        // value. Keys put into the map earlier, such as "act", can be replaced by a row whose
        // field has the same name. With two rows that share a field name, the later row wins.
        for(int index = 0; index<dataBeans.size(); index++){
            CustomerDetailItemDataBean dataBean = dataBeans.get(index);
            params.put(dataBean.getField(),dataBean.getParamValue());
        }
        this.post(url,params,CommonServerResult.class,RequestType.AddCustomer);
    }

    @Override
    public void editCustomer(String mCustomerId, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","editnew");
        // customerid is set before the loop, so a row field named "customerid" would replace it.
        params.put("customerid",mCustomerId);
        for(int index = 0; index<dataBeans.size(); index++){
            CustomerDetailItemDataBean dataBean = dataBeans.get(index);
            params.put(dataBean.getField(),dataBean.getParamValue());
        }
        this.post(url,params,CommonServerResult.class,RequestType.EditCustomer);
    }

    @Override
    public void editContacts(String mContactId, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","editcontacts");
        params.put("contacts_id",mContactId);
        for(int index = 0; index<dataBeans.size(); index++){
            CustomerDetailItemDataBean dataBean = dataBeans.get(index);
            params.put(dataBean.getField(),dataBean.getParamValue());
        }
        this.post(url,params,CommonServerResult.class,RequestType.EditContactsInfo);
    }

    @Override
    public void deleteCustomer(String customerId) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","customer_delete");
        params.put("customer_id",customerId);
        this.post(url,params,CommonServerResult.class,RequestType.DeleteCustomer);
    }

    @Override
    public void deleteContacts(String customerId) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","contacts_delete");
        params.put("contacts_id",customerId);
        this.post(url,params,CommonServerResult.class,RequestType.DeleteContactsInfo);
    }

    @Override
    public void addContacts(String mCustomerId, ArrayList<CustomerDetailItemDataBean> dataBeans) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act","addcontacts");
        for(int index = 0; index<dataBeans.size(); index++){
            CustomerDetailItemDataBean dataBean = dataBeans.get(index);
            params.put(dataBean.getField(),dataBean.getParamValue());
        }
        // Put after the loop, so this customer_id wins over any row field with the same name.
        params.put("customer_id",mCustomerId);
        this.post(url,params,CommonServerResult.class,RequestType.AddContactsInfo);
    }
}
