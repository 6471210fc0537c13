/*
 * Declares the view callbacks and model calls for the recharge detail screen. RequestType holds
 * the request codes the presenter switches on.
 */
package com.Brirovo.DaMiYinApp.module.asset.details;

import com.Brirovo.DaMiYinApp.module.asset.bean.GenerateOrdersBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

public class RechargeDetailsContract {
	
	interface Presenter extends BasePresenter2<View> {
	
	}

	interface View extends BaseView {
		
		void showDetails(RechargeDetailsBean data);
		void showGenerateOrders(GenerateOrdersBean data);
		
	}

	/**
	 * These values are the tags passed with requests: 0 for the detail request, 1 for generating
	 * an order.
	 */
	interface RequestType {
		int Retrieve = 0;//充值详情
		int Recharge = 1;//生成订单
	}

	/**
	 * RechargeDetailsModel does not implement this interface; it offers requestDetail instead.
	 */
	interface IModel extends IMvpModel {
		void getRechargeDetails(String accountID);
		void OnlineRecharge(String accountID);
	}
}
