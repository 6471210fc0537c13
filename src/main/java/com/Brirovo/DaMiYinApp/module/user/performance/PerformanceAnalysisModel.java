/*
 * Builds and posts salesman requests to the salesman URL from ServerUrls. Each method starts from
 * HttpHelper's common parameters, sets an "act" value and its own fields, then posts together with
 * the result class the response is parsed into. Responses are reported to the RequestCallback
 * given to the constructor.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;

import java.util.Map;

public class PerformanceAnalysisModel extends BaseRequestHelper {
	public PerformanceAnalysisModel(RequestCallback mRequestCallback) {
		super(mRequestCallback);
	}

	/**
	 * 请求数据
	 */
	public void requestPerformance(String date) {
		String httpUrl = ServerUrls.getInstance().getSalesmanUrl();
		// 请求参数
		Map<String, Object> params = HttpHelper.getCommonParams();
		params.put("act", "salesman_deparment_performance");

		// Receives the year-month string the activity builds, such as a month value of "03".
		params.put("targetmonth", date);
		post(httpUrl, params, PerformanceAnalysisServerResult.class);
	}

	public void requestSetTarget(String salesmanId) {
		String httpUrl = ServerUrls.getInstance().getSalesmanUrl();
		// 请求参数
		Map<String, Object> params = HttpHelper.getCommonParams();
		params.put("act", "salesman_set_target");
		params.put("salesman", salesmanId);
		post(httpUrl, params, CommonServerResult.class);
	}
	public void requestSalesmen(String date){
		String httpUrl = ServerUrls.getInstance().getSalesmanUrl();
		// 请求参数
		Map<String, Object> params = HttpHelper.getCommonParams();
		params.put("act", "department_salesman");

		// Asks for page 1 with a page size of 10000, so one call covers up to that many salesmen.
		params.put("page", 1);
		params.put("targetmonth", date);
		params.put("pagesize", "10000");
		post(httpUrl, params, SettingTargetServerResult.class);
	}
}
