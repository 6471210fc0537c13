/*
 * Sends form posts through OkGo and routes the results to a ResponseCallback, tagged with the
 * caller's requestCode. post adds the app version to the parameters, keeps file-like values as
 * separate parts and encrypts all the others into one JSON "param" field. It shows an optional
 * loading dialog while the request runs. The static helpers show server messages, pass failures to
 * BaseRequestHelper, and turn relative or mismatched image URLs into ones that match the scheme of
 * ApiConfig.baseUrl.
 */
package com.Brirovo.DaMiYinApp.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.util.AesCrypto;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ProgressDialogUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RequestSender{
    /**
     * Only one listener is held, and each setCallback or with call replaces the previous one. It
     * is read when the response arrives, not when post is called.
     */
    private ResponseCallback listener;
    // 请求过程中是否显示加载框
    private boolean showLoading = true;

    //设置接口回调
    public RequestSender setCallback(ResponseCallback listener) {
        this.listener = listener;
        return this;
    }

    public RequestSender with(ResponseCallback listener) {
        return setCallback(listener);
    }

    /**
     * 提交，不显示加载框
     */
    public void postQuietly(String url, final Activity activity, Map<String, Object> params, final int requestCode) {
        // showLoading is read when post builds its LoadingCallback, which happens synchronously
        // inside the call, so resetting it to true right after only affects later requests.
        showLoading = false;
        post(url, activity, activity, params, requestCode);
        showLoading = true;
    }

    /**
     * 提交
     */
    public void post(String url, final Context context, final Activity activity, Map<String, Object> params, final int requestCode) {
        BaseRequestHelper.logRequest(url,params);
        HttpHelper.configureForParams(params);
        // This writes into the caller's map, so the version entry stays in params after the call.
        params.put("version", NumberFormatUtil.getVersion(activity));

        String paramStr = "";
        // paramStr is built only for the log line below, as key=value pairs joined by '&', with
        // null values written as empty; it is not what gets sent.
        for (Map.Entry entry : params.entrySet()) {
            String key = entry.getKey().toString();
            String value = entry.getValue() != null ? entry.getValue().toString() : "";
            if (TextUtils.isEmpty(paramStr)) {
                paramStr = key + "=" + value;
            } else {
                paramStr = paramStr + "&" + key + "=" + value;
            }
        }
        Logger.logError("Test", "URL=" + url+"?"+paramStr);
        //=====================================================================================================
        // 文件类参数单独放，其余参数加密后作为 param 提交
        Map fileParams=new HashMap<>();
        Map params2=new HashMap<>();
        for (Map.Entry entry : params.entrySet()) {
            // File, InputStream and byte[] values are sent unencrypted as their own parts; every
            // other value goes into params2.
            if(entry.getValue() instanceof File || entry.getValue() instanceof InputStream || entry.getValue() instanceof byte[])
                {
                    fileParams.put(entry.getKey(),entry.getValue());
                }
            else{
                    params2.put(entry.getKey(),entry.getValue());
                }
            }
        // params2 is serialized to JSON, encrypted with AesCrypto and hex encoded, then sent under
        // the key "param". This overwrites any caller entry of that name among the file parts.
        fileParams.put("param", AesCrypto.encryptToHex(JsonUtils.toJson2(params2).toString(), "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"));
        //=====================================================================================================
        Logger.logError("Test", "URL=" + fileParams);
        Logger.logError("connectTimeoutMillis", ""+OkGo.getInstance().getOkHttpClient().connectTimeoutMillis());
        // Tagging the request with the activity lets OkGo cancel all of that activity's requests
        // by tag.
        OkGo.<String>post(url).tag(activity).params(fileParams).execute(new LoadingCallback<String>(activity, showLoading) {
            @Override
            public void onSuccess(Response<String> response) {
                String respnseStr = response.body();
                Logger.logError("Test","错误111="+respnseStr);
                Logger.logError("webrequest",respnseStr);
                if(listener != null){
                    listener.onSuccess(requestCode,response);
            }
            }
            @Override
            public void onError(final Response<String> response) {
                // The separate ProgressDialogUtil is closed before the listener and the shared
                // error handling run.
                ProgressDialogUtil.onFinish();
                if(listener != null){
                    listener.onError(requestCode, response);
                }
                BaseRequestHelper.handleError(response);
            }
        });
    }





    public static void handleResponse(final Context context, final Response<String> response){
        // A body that does not parse yields null, and nothing is shown. Error 1 shows a fixed
        // format-error text instead of the server message.
        CommonalityDTO dto = JsonUtils.fromJson2(response.body(),CommonalityDTO.class);
        if (dto != null) {
            if(dto.getError()==1){
                ToastUtils.showShortToast(context, "数据格式错误");
        }else{
                ToastUtils.showShortToast(context, dto.getMessage());
            }
        }
    }

    public static void handleFailure(final Context context, final Response<String> response){
        BaseRequestHelper.handleError(response);
    }

    public static void handleResponseException(final Context context, final Response<String> response){
        handleFailure(context, response);
    }

    public static String getImageUrl(String url) {
        return resolveUrl(url);
    }

    public static String resolveUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return url;
        }
        if(!contains(url,ApiConfig.baseUrl)){// 资源不在本机服务器
            if(contains(url,"https://")){//传的https
                if(!contains(ApiConfig.baseUrl,"https://")){//服务器baseurl没有https
                    url = url.replaceFirst("https","http");
                }
            }else if(contains(url,"http")){//传的http
                if(contains(ApiConfig.baseUrl,"https://")){//服务器baseurl是https
                    url = url.replaceFirst("http","https");
                }
            }else if(contains(url,"printshop.example")){
                url = "https://"+url;
            }else{
                url = ApiConfig.baseUrl + "/" + url;
            }
        }
        return url;
    }

    /**
     * url must not be null; resolveUrl guarantees this by returning early on empty input.
     */
    public static boolean contains(String url,String findStr){
        return url.contains(findStr);
    }


}
