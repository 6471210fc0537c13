/*
 * Builds request maps for the bank card top-up screen and posts them to the user API. Each method
 * starts from WebRequestUtil's base parameters and adds an act name and its fields. It then tags
 * the post with the result class to parse and the request code that the presenter's onSuccess
 * switches on.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;

import java.util.Map;

public class BankCardChargeService extends BaseWebService implements BankCardChargeContract.IModel {

	/**
	 * Protected, so only this package or subclasses can create it; the presenter passes itself as
	 * the callback.
	 */
	protected BankCardChargeService(IServerResultCallback callback) {
		super(callback);
	}

	@Override
	public void getaBankCardAccount() {
		String api = RequestApiManager.getInstance().getUserApi();
		Map<String, Object> param = WebRequestUtil.getBaseParams();
		param.put("act", "account_info");
		param.put("type", 1);
		post(api, param, BankCardInformationResult.class, BankCardChargeContract.RequestType.BankCardInfo);
	}

	@Override
	public void sendRequest(String acount,String id) {
		String api = RequestApiManager.getInstance().getUserApi();
		Map<String, Object> param = WebRequestUtil.getBaseParams();
		param.put("act", "substitute_account_add");
		param.put("amount", acount);
		param.put("accountnumber", id);
		post(api, param, RechargeDetailsSernerResult.class, BankCardChargeContract.RequestType.SendRequest);
	}
}
