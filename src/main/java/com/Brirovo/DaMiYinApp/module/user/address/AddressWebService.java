/*
 * Sends the address requests for both the list screen and the edit screen to the address API. Each
 * method starts from the shared base parameters, names the operation in "act" and posts with a
 * result class and an action number. The numbers are 0 for the list, 1 for delete, 2 for
 * set-default and 4 for save. The callback given to the constructor is passed on to
 * BaseWebService.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressListServerResult;
import com.Brirovo.DaMiYinApp.module.user.address.edit.AddressEditContract;

import java.util.Map;

public class AddressWebService extends BaseWebService
        implements AddressContract.IModel, AddressEditContract.IModel {

    public AddressWebService(IServerResultCallback serverCallBack) {
        super(serverCallBack);
    }

    @Override
    public void getAddressList() {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "address_list");
        // Action 0 is the number the list screen treats as a finished load.
        post(url, params, AddressListServerResult.class, 0);
    }

    @Override
    public void setDefaultAddress(AddressDataBean dataBean) {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Setting a default sends the full address through the same new_address operation as a
        // save, with address_id naming the row and is_default forced on as a boolean.
        params.put("act", "new_address");
        params.put("province", dataBean.getProvince());
        params.put("city", dataBean.getCity());
        params.put("district", dataBean.getDistrict());
        params.put("is_default", true);
        params.put("mobile", dataBean.getMobile());
        params.put("consignee", dataBean.getConsignee());
        params.put("address_id", dataBean.getAddressId());
        params.put("address", dataBean.getAddress());
        post(url, params, CommonServerResult.class, 2);
    }

    @Override
    public void deleteAddress(AddressDataBean dataBean) {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "del_address");
        params.put("address_id", dataBean.getAddressId());
        // A delete sends only the id.
        post(url, params, CommonServerResult.class, 1);
    }

    @Override
    public void saveAddress(AddressDataBean dataBean) {
        String url = RequestApiManager.getInstance().getAddressApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "new_address");
        params.put("province", dataBean.getProvince());
        params.put("city", dataBean.getCity());
        params.put("district", dataBean.getDistrict());
        // Here the default flag is sent as the string "1" or "0".
        params.put("is_default", dataBean.isDefaultAddress() ? "1" : "0");
        params.put("mobile", dataBean.getMobile());
        params.put("consignee", dataBean.getConsignee());
        params.put("address_id", dataBean.getAddressId());
        params.put("address", dataBean.getAddress());
        // Action 4 tells a save apart from a set-default (2), though both use new_address.
        post(url, params, CommonServerResult.class, 4);
    }
}
