/*
 * Builds and posts the address requests for list, set default, delete and add-or-update, each to
 * the address URL with its own act and tag. A list reply is parsed as AddressListServerResult,
 * which AddressPresenter recognises by type. The other replies are parsed as CommonServerResult
 * and told apart by their number. Replies go to the RequestCallback given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressListServerResult;

import java.util.Map;

public class AddressModel extends BaseRequestHelper {

    public AddressModel(RequestCallback requestCallback) {
        super(requestCallback);
    }
    /**
     * 请求收货地址列表
     */
    public void loadAddresses() {
        String url = ServerUrls.getInstance().getAddressUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "address_list");
        // Tag 0; AddressActivity's setLoadComplete stops the refresh spinner under case 0.
        postWithTag(url, params, AddressListServerResult.class, 0);
    }

    /**
     * 设置默认收货地址
     */
    public void setDefaultAddress(AddressDataBean value) {
        String url = ServerUrls.getInstance().getAddressUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // Reuses the new_address action and sends every field of the item, with the default flag
        // forced on. Tag 2 makes AddressPresenter reload the list on success.
        params.put("act", "new_address");
        params.put("province", value.getProvince());
        params.put("city", value.getCity());
        params.put("district", value.getDistrict());
        // Sent as a boolean here, while updateAddress sends the string "1" or "0" under the same
        // key.
        params.put("is_default", true);
        params.put("mobile", value.getMobile());
        params.put("consignee", value.getConsignee());
        params.put("address_id", value.getAddressId());
        params.put("address", value.getAddress());
		postWithTag(url, params, CommonServerResult.class,
					2);
    }

    /**
     * 删除收货地址
     */
    public void deleteAddress(AddressDataBean value) {
        String url = ServerUrls.getInstance().getAddressUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "del_address");
        params.put("address_id", value.getAddressId());
        // Tag 1; AddressActivity removes the row locally once this succeeds.
        postWithTag(url, params, CommonServerResult.class, 1);
    }

	/**
	 * 新增修改收货地址
	 */
	public void updateAddress(AddressDataBean value) {
		String url = ServerUrls.getInstance().getAddressUrl();
		Map<String, Object> params = HttpHelper.getCommonParams();
		// The same new_address action covers adding and editing, and the item's address_id is sent
		// in both cases.
		params.put("act", "new_address");
		params.put("province", value.getProvince());
		params.put("city", value.getCity());
		params.put("district", value.getDistrict());
		params.put("is_default", value.isDefaultAddress() ? "1" : "0");
		params.put("mobile", value.getMobile());
		params.put("consignee", value.getConsignee());
		params.put("address_id", value.getAddressId());
		params.put("address", value.getAddress());
		// Tag 4, with the reply parsed as CommonServerResult.
		postWithTag(url, params, CommonServerResult.class, 4);
	}

}
