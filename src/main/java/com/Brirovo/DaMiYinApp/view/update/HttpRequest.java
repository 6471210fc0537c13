package com.Brirovo.DaMiYinApp.view.update;

import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.view.TimeCompareSizes;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

public class HttpRequest {
	private static HttpUtils http = new HttpUtils();
	
	public interface RequestCallBackListener {
		/**
		 * 方法请求失败是调用
		 * 
		 * @param msg
		 */
		abstract void onFailure(String msg);
		
		/**
		 * 请求成功调用
		 * 
		 * @param result
		 */
		abstract void onSuccess(String result);
	}
	
	/**
	 * Post 请求
	 * 
	 * @param url
	 * @param requestCallBackListener
	 */
	public static void post(String url, RequestCallBackListener requestCallBackListener) {
		// This sends a POST with no parameters and hands the raw body string to
		// the listener.
		TimeCompareSizes.time();
		OkGo.<String>post(url).execute(new StringCallback() {
									   @Override
									   public void onSuccess(Response<String> response) {
										   Logger.logError("Test", "会员登陆="+response.body());
										   
										   requestCallBackListener.onSuccess(response.body());
									   }
									   
									   // Only the message string reaches the listener; the
									   // HttpException itself is dropped.
									   public void onError(Response<String> response) {
										   requestCallBackListener.onFailure(response.getException() == null ? null : response.getException().getMessage());
									   }
								   }
				);
	}
}
