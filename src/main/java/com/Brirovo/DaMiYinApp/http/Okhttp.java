package com.Brirovo.DaMiYinApp.http;

import android.app.Activity;
import android.content.Context;

import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 旧页面使用的请求工具：参数的处理与 RequestSender 相同，结果交给 setOnSuccess 设置的回调
 */
public class Okhttp {

    private static OkhttpBack callback;

    /**
     * 设置接收结果的回调（在收到结果时读取，所以可以在发请求之后设置）
     */
    public static void setOnSuccess(OkhttpBack okhttpBack) {
        callback = okhttpBack;
    }

    /**
     * 提交，请求过程中显示加载框
     */
    public void OnHttps(String url, Context context, Activity activity, Map<String, Object> params, final int requestCode) {
        new RequestSender().setCallback(new ResponseForwarder()).post(url, context, activity, params, requestCode);
    }

    /**
     * 提交，不显示加载框
     */
    public void OnHttps1(String url, Context context, Activity activity, Map<String, Object> params, final int requestCode) {
        new RequestSender().setCallback(new ResponseForwarder()).postQuietly(url, activity, params, requestCode);
    }

    /**
     * 请求失败
     */
    public static void ParseError(Context context, Response<String> response) {
        RequestSender.handleFailure(context, response);
    }

    /**
     * 返回的数据解析失败，显示服务端的提示
     */
    public static void OkgoError(Context context, Response<String> response) {
        RequestSender.handleResponse(context, response);
    }

    /**
     * 补全图片等资源的地址
     */
    public static String JudgmentURL(String url) {
        return RequestSender.resolveUrl(url);
    }

    private static class ResponseForwarder implements com.Brirovo.DaMiYinApp.view.ResponseCallback {
        @Override
        public void onSuccess(int tag, Response<String> response) {
            if (callback != null) {
                callback.onSuccess(tag, response);
            }
        }

        @Override
        public void onError(int tag, Response<String> response) {
            if (callback != null) {
                callback.onError(tag, response);
            }
        }
    }
}
